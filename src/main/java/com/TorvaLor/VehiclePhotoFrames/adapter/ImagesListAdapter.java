/*
 * Shows a texture picker and outlines the selected row, which starts as the first. The first row
 * is the image at path, and the rest are the resource ids from DataHelper.bgs. A tap reports the
 * row's texture value through ICallBack, then moves the selection and rebinds all rows.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {
    private Context context;
    private ICallBack iCallBack;
    private int selectedItem = 0;

    private RequestOptions requestOptions;
    private List<Integer> textures;
    private String path;

    public ImagesListAdapter(Context context, String path, ICallBack iCallBack) {
        this.context = context;

        this.path = path;

        // The path image takes position 0, so each bgs entry sits one place later; for example,
        // bgs[0] appears in row 1.
        textures = new ArrayList<Integer>();
        textures.add(0);//0 stands for the image at path
        textures.addAll(Arrays.asList(DataHelper.bgs));

        this.iCallBack = iCallBack;

        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_texture_image, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int data = textures.get(position);
        // A 0 entry loads from the path string instead of from a resource id, and Glide accepts
        // both for the same ImageView.
        if (data == 0) {
            Glide.with(context).load(path).apply(requestOptions).into(holder.viewColor);
        } else {
            Glide.with(context).load(data).apply(requestOptions).into(holder.viewColor);
        }

        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }

        // The tag is the boxed texture value, which onClick hands to the callback as an Integer.
        holder.cont.setTag(textures.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return textures.size();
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

            // Set in code on each new holder, so it overrides any scale type the row layout gives
            // viewColor.
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The callback receives the texture value, not the position, and runs before the
            // selection changes. For example, tapping row 0 reports 0.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);

            notifyDataSetChanged();
        }
    }
}
