/*
 * Shows color swatches read from the rainbow integer-array resource and rings the selected swatch.
 * Each bind tints the swatch background with its color. A tap sends the color value, not the
 * position, to the ICallBack, then records the position as the selection and rebinds all rows. The
 * selection starts at the first swatch.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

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

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    private int[] colors;
    private Context context;
    private int selectedItem = 0;
    private ICallBack iCallBack;

    public ColorsListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        colors = context.getResources().getIntArray(R.array.rainbow);
        this.iCallBack = iCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = colors[position];
        Drawable drawable = holder.viewColor.getBackground();
        // The filter is set again on every bind, so a recycled row shows its new color. SRC mode
        // draws the filter color in place of the drawable's own colors.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC);

        // Holders are reused, so every row that is not selected is reset to the light ring.
        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke_light);
        }
        // The plain tag carries the color int that the click handler sends. The keyed tag carries
        // the position used for the selection.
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

        @BindView(R.id.cont)
        View cont;

        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // The callback receives the boxed color int. For example, tapping row 3 sends
            // colors[3], and selectedItem becomes 3 before every row rebinds.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }
}
