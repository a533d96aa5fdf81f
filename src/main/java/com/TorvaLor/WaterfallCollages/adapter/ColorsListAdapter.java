/*
 * Shows a palette read from the rainbow integer array as tinted swatches and tracks the selected
 * one. Binding tints each row's background drawable with its color and marks the selected row with
 * a stronger circle stroke. A tap first sends the color value from the container's plain tag to
 * the callback. It then records the tapped position and rebinds every row to move the highlight.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first swatch is ringed before any tap is reported.
     */
    private int selectedItem = 0;
    private int[] colors;
    private Context context;
    private ICallBack iCallBack;

    public ColorsListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        colors = context.getResources().getIntArray(R.array.rainbow);
        this.iCallBack = iCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = colors[position];
        // tint the swatch background with this row's color
        Drawable drawable = holder.viewColor.getBackground();
        // SRC mode makes the filter color replace the drawable's own pixels instead of blending
        // with them, so the swatch shows exactly this color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC);
        if (selectedItem == position)
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
        else
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke_light);
        // The plain tag carries the color int that the callback receives, and the keyed tag
        // carries the position used for the highlight.
        holder.cont.setTag(colors[position]);
        holder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewColor)
        View viewColor;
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
            // Unlike the borders list, this passes the color value itself and not its position.
            // The callback runs before selectedItem changes.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
