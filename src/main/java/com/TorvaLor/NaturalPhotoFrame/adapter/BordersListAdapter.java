/*
 * Shows a row of border images in a RecyclerView and tracks which one is selected. Each row loads
 * its border drawable with Glide, or a fixed "none" image when the entry is 0. It gets a strong or
 * light outline depending on whether its position equals selectedItem. A tap reads the position
 * back from the container's tag, makes it the selection, reports it through the callback, and
 * rebinds every row so the outline moves.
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
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BordersListAdapter extends RecyclerView.Adapter<BordersListAdapter.ViewHolder> {

    private int[] borders;
    private Context context;
    /**
     * Position of the highlighted row. The caller seeds it through the constructor, and each tap
     * replaces it.
     */
    private int selectedItem;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;

    public BordersListAdapter(Context context, int[] bordersList, int selectedOverlayPosition, ICallBack iCallBack) {
        this.context = context;
        borders = bordersList;
        selectedItem = selectedOverlayPosition;
        this.iCallBack = iCallBack;
        // Transparent placeholder that Glide shows while a row's image loads, in place of whatever
        // the recycled ImageView last held.
        requestOptions = new RequestOptions().placeholder(R.color.transparent);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_border_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final int border = borders[position];
        // An entry of 0 carries no drawable id, so the shared "none" image is shown for that row.
        if (border == 0) {
            Glide.with(context).load(R.mipmap.none).apply(requestOptions).into(holder.viewColor);
        } else {
            Glide.with(context).load(border).apply(requestOptions).into(holder.viewColor);
        }

        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        holder.cont.setTag(borders[position]);
        // The position is stored under a second key so onClick can recover it. The plain tag holds
        // the border resource id, which onClick does not use.
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return borders.length;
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
            // The callback receives the Integer position, not the border id. For example, tapping
            // the third row reports 2.
            selectedItem = (Integer) view.getTag(R.string.action_settings);
            iCallBack.onComplete(selectedItem);
            // Rebinding every row clears the strong outline from the previous selection and draws
            // it on the new one.
            notifyDataSetChanged();
        }

    }
}
