/*
 * Shows the given border ids in a RecyclerView, loading each into its row with Glide, and outlines
 * one selected row. A tap stores the tapped position as the selection, reports that position
 * through ICallBack and rebinds all rows so the outline moves.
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
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Grid of border textures with one highlighted row. borders holds drawable resource ids, and an
 * entry of 0 shows the none image.
 */
public class BordersListAdapter extends RecyclerView.Adapter<BordersListAdapter.ViewHolder> {

    private Context context;
    private ICallBack iCallBack;
    /**
     * Only ViewHolder.onClick changes this after construction.
     */
    private int selectedItem;

    /**
     * One options object is shared by every Glide load, so each row shows the transparent color
     * until its image arrives.
     */
    private RequestOptions requestOptions;

    private int[] borders;


    /**
     * selectedItem is a position into borders. A value outside 0..length-1 highlights no row.
     */
    public BordersListAdapter(Context context, int[] borders, int selectedItem, ICallBack iCallBack) {
        this.context = context;
        this.borders = borders;
        this.selectedItem = selectedItem;
        this.iCallBack = iCallBack;

        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_border_image, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int data = borders[position];
        if (data == 0) {
            Glide.with(context).load(R.mipmap.none).apply(requestOptions).into(holder.viewColor);
        } else {
            Glide.with(context).load(data).apply(requestOptions).into(holder.viewColor);
        }

        // Both branches set the background because a recycled holder keeps the outline of the row
        // it showed before.
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }

        // The plain tag holds the border id. The keyed tag holds the position that onClick reads
        // back.
        holder.cont.setTag(borders[position]);
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return borders.length;
    }

    /**
     * Inner, not static, so a click can write the adapter's selectedItem and call
     * notifyDataSetChanged.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields and attaches the @OnClick handler; those fields are null
            // until this call.
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // This reads the keyed position tag, not the border id, so the callback gets an index
            // into borders. For example, tapping the third row reports 2, not a drawable id.
            selectedItem = (int) view.getTag(R.string.action_settings);

            iCallBack.onComplete(selectedItem);

            // Rebinds every row so that both the old and the new selection get their new outline.
            notifyDataSetChanged();
        }
    }
}
