/*
 * Shows the background textures from DataHelper.bgs as a selectable RecyclerView list. Each row
 * loads its texture resource with Glide and outlines the selected row with a different stroke
 * drawable from the rest. The container view carries the texture id and the position as tags; a
 * click passes the id to the ICallBack, stores the position as the new selection, and redraws the
 * whole list.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.model.DataHelper;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder>{
    private Context context;
    private Integer[] textures;
    /**
     * Starts at 0, so the first texture shows as selected before any click.
     */
    private int selectedItem = 0;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;

    public TexturesListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        // Binding and getItemCount both read this array, so its length sets the number of rows.
        this.textures = DataHelper.bgs;
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions()
                .placeholder(R.color.transparent);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int texture = textures[position];
        Glide.with(context).load(texture).apply(requestOptions).into(holder.viewColor);

        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // textures holds Integer values, so the plain tag is a boxed Integer, and onClick hands it
        // on unchanged.
        holder.cont.setTag(textures[position]);
        holder.cont.setTag(R.string.action_settings, position);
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
            iCallBack.onComplete(view.getTag());
            // Reads the position tag set in onBindViewHolder; redrawing all rows moves the outline
            // from the old selection to the new one.
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
