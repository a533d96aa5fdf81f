/*
 * Shows the texture resource ids from DataHelper.bgs as a RecyclerView list, with Glide loading
 * each one into its row image. The row whose position matches selectedItem gets a stronger
 * outline. Tapping a row sends its resource id to the callback, makes that row selected and
 * rebinds every row.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.model.DataHelper;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {
    private Context context;
    /**
     * This field holds the same array as DataHelper.bgs, because assigning an array copies the
     * reference, not the elements.
     */
    private Integer[] textures;
    private ICallBack iCallBack;
    /**
     * selectedItem starts at 0, so the first texture is outlined until a tap changes it. Only
     * onClick writes it.
     */
    private int selectedItem = 0;
    private RequestOptions requestOptions;

    public TexturesListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        textures = DataHelper.bgs;
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions()
                .placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The Integer element is unboxed to an int here, so a null entry in the array would throw.
        int res = textures[position];

        Glide.with(context)
                .load(res)
                .apply(requestOptions)
                .into(holder.viewColor);
        // Both outline cases are set on every bind because holders are recycled between rows.
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The default tag carries the resource id for the callback. The R.string.action_settings
        // key carries the position, which onClick reads back.
        holder.cont.setTag(textures[position]);
        holder.cont.setTag(R.string.action_settings,position);
    }

    @Override
    public int getItemCount() {
        return textures.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The callback gets the id before the selection moves. notifyDataSetChanged then
            // rebinds all rows, so the old outline goes light and the tapped row gets the stroke.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
