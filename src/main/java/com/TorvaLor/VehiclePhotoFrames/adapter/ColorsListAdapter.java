/*
 * Shows the colors of the rainbow integer-array resource as a RecyclerView of swatches and
 * outlines one as selected, starting with the first. Tapping a swatch reports its color value
 * through ICallBack. It then makes that position the selection and rebinds all rows.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    private Context context;
    private ICallBack iCallBack;
    private int selectedItem = 0;

    private int[] colors;

    public ColorsListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        // The colors are read once here, so the row count stays fixed for the adapter's life.
        colors = context.getResources().getIntArray(R.array.rainbow);

        this.iCallBack = iCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int data = colors[position];

        Drawable bg = holder.viewColor.getBackground();
        // SRC mode draws the filter color in place of the background's own pixels, so the swatch
        // shows exactly colors[position].
        bg.setColorFilter(data, PorterDuff.Mode.SRC);

        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke_light);
        }

        // The plain tag holds the ARGB color that onClick passes to the callback. The keyed tag
        // holds the position that onClick stores as the selection.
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
            // The callback runs before selectedItem changes, so during the callback the adapter
            // still holds the previous selection.
            iCallBack.onComplete(view.getTag());
            selectedItem = (int) view.getTag(R.string.action_settings);

            notifyDataSetChanged();
        }
    }
}
