/*
 * Shows a list of layout definitions as thumbnails in a RecyclerView and keeps one row selected.
 * onBindViewHolder draws each item's image at a fixed size, gives the selected position an accent
 * outline and every other row a light one, and stores the item and its position as tags on the
 * row's frame. A frame click hands the item to the ICallBack, makes the tapped position the new
 * selection, and redraws every row so the outline moves.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinition;
import com.TorvaLor.NaturalPhotoFrame.ui.BaseCollageFragment;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder>{
    private Context context;
    private ICallBack iCallBack;
    public ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Thumbnail edge length in pixels, read from the dp85 dimension and passed to each item's
     * setImage.
     */
    private int size;
    /**
     * Defaults to 0, so the first row is outlined until setSelectedPosition or a click changes it.
     */
    private int selectedPosition;
    private BaseCollageFragment frag;

    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions,
                            BaseCollageFragment frag, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        this.size = (int) context.getResources().getDimension(R.dimen.dp85);
        this.frag = frag;
    }

    /**
     * Only stores the value; nothing is redrawn here, so the outline moves only when the list is
     * next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LayoutDefinition item = layoutDefinitions.get(position);
        item.setImage(holder.imageView, context, size);
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_color_accent);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }

        // The plain tag carries the item for the callback and the tag keyed by the action_settings
        // id carries the position, so onClick needs no lookup in the adapter.
        holder.frame.setTag(item);
        holder.frame.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        FrameLayout frame;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            // Reads back the position stored by onBindViewHolder; notifyDataSetChanged then
            // rebinds all rows, because both the old and the new selection need new backgrounds.
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
