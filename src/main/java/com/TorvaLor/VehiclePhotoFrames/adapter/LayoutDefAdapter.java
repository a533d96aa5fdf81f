/*
 * Shows LayoutDefinition entries in a RecyclerView. Each entry draws itself into its row's image
 * at a pixel size read from a dimension resource. One row, held in selectedPosition, gets an
 * accent outline and every other row gets a light one. Tapping a row's frame hands that row's
 * definition to the callback, makes it the selected row and rebinds every row. Both
 * setSelectedPosition and the click handler write the selection.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinition;
import com.TorvaLor.VehiclePhotoFrames.ui.BaseCollageFragment;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {
    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context context;
    private ICallBack iCallBack;
    /**
     * This is an index into layoutDefinitions. It starts at 0, so the first row is outlined until
     * setSelectedPosition or a tap changes it.
     */
    private int selectedPosition;
    private BaseCollageFragment frag;
    private int size;

    public LayoutDefAdapter(Context context,
                            ArrayList<LayoutDefinition> layoutDefinitions,
                            BaseCollageFragment frag,
                            ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        // getDimension returns the dp85 resource in pixels as a float. It is truncated to an int
        // here and passed to setImage on every bind.
        size = (int) context.getResources().getDimension(R.dimen.dp85);
        this.frag = frag;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        layoutDefinition.setImage(holder.imageView, context,size);
        // The outline is set in both branches because holders are recycled. A row that was
        // selected earlier must lose its accent outline.
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_color_accent);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The frame holds two tags. The default tag is the definition, which goes to the callback.
        // The R.string.action_settings key holds the position, which onClick reads back to move
        // the selection.
        holder.frame.setTag(layoutDefinition);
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
            // The scale type is the same for every row, so it is set once when the holder is
            // created and not on each bind.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The callback runs before the selection changes. For example, with row 0 selected,
            // tapping row 3 passes definition 3 to the callback and sets selectedPosition to 3.
            // notifyDataSetChanged then rebinds all rows, so row 3 gets the accent outline and row
            // 0 goes back to light.
            iCallBack.onComplete(view.getTag());
            selectedPosition = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
