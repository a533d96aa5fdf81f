/*
 * Lists colour swatches read from the rainbow int array resource. Each row tints its background
 * drawable with its colour and draws a strong or light circle outline depending on whether it is
 * the selected position. A tap reports the colour value, not the position, through the callback.
 * It then moves the selection and rebinds every row.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;

public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {

    private int[] colors;
    /**
     * Starts on the first swatch; the constructor takes no initial selection.
     */
    private int selectedItem = 0;
    private ICallBack iCallBack;
    private Context context;

    public ColorsListAdapter(Context context, ICallBack iCallBack) {
        this.context = context;
        // The length of this array fixes the item count.
        colors = context.getResources().getIntArray(R.array.rainbow);
        this.iCallBack = iCallBack;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final int color = colors[position];
        final Drawable background = holder.viewColor.getBackground();
        // SRC mode replaces the drawable's pixels with the solid colour, so whatever colour the
        // layout gave the swatch does not show through.
        background.setColorFilter(color, PorterDuff.Mode.SRC);

        if (selectedItem == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke_light);
        }
        // The plain tag holds the colour that is passed to the callback. The keyed tag holds the
        // position used for the selection.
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
            // The callback runs before selectedItem changes, so at that moment the adapter still
            // reports the previous selection.
            iCallBack.onComplete(view.getTag());
            selectedItem = (Integer) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }

    }

}
