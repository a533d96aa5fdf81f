/*
 * Shows border images in a RecyclerView and tracks which one is selected. Each row loads its
 * drawable with Glide and outlines the selected row with a stronger stroke. A tap reads the row
 * position stored in the container's keyed tag and reports that position, not the border resource,
 * through the callback. It then rebinds every row so the highlight moves.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BordersListAdapter extends RecyclerView.Adapter<BordersListAdapter.ViewHolder> {
    /**
     * Position of the highlighted row, taken from the constructor and replaced on each tap. It is
     * not range-checked, so a value outside the array highlights no row.
     */
    private int selectedItem;
    private int[] borders;
    private Context context;
    private ICallBack iCallBack;
    private RequestOptions requestOptions;

    public BordersListAdapter(Context context, int[] borders, int selectedItem, ICallBack iCallBack) {
        this.context = context;
        this.borders = borders;
        this.selectedItem = selectedItem;
        this.iCallBack = iCallBack;
        requestOptions = new RequestOptions().placeholder(R.color.transparent);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_border_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int border = borders[position];
        // Zero marks the "no border" slot, so the row shows the none icon rather than loading
        // resource id 0.
        if (border == 0) {
            Glide.with(context).load(R.mipmap.none).apply(requestOptions).into(holder.viewColor);

        } else {

            Glide.with(context).load(border).apply(requestOptions).into(holder.viewColor);
        }
        if (selectedItem == position)
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        else
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        // The plain tag holds the border resource and the keyed tag holds the position. onClick
        // reads only the position.
        holder.cont.setTag(borders[position]);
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
            // The keyed tag stores the adapter position at bind time, so a tap on row 3 sets
            // selectedItem to 3.
            selectedItem = (int) view.getTag(R.string.action_settings);

            iCallBack.onComplete(selectedItem);
            // Rebinds all rows so that the previously selected row falls back to the light stroke.
            notifyDataSetChanged();
        }
    }
}
