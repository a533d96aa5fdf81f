/*
 * Lists photo effects as thumbnails with names and gives the selected one the accent color. A tap
 * is ignored while the shared progress indicator is visible. Otherwise, if the tap picks a new
 * effect or reApplyFilter is set, the adapter selects it, rebinds all rows and passes the Effect
 * to ICallBack. setSelectedPos selects an effect and fires the callback without a tap.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.gpuImagePlusHelper.Effect;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    /**
     * Read only in the FilterHolder constructor, so it affects only holders created after it is
     * set.
     */
    public boolean blackText;
    /**
     * When true, tapping the effect that is already selected fires the callback again instead of
     * doing nothing.
     */
    public boolean reApplyFilter;
    private Effect[] filters;
    private Context context;
    /**
     * An index into filters, starting at 0; getSelectedItem needs filters to hold at least one
     * entry.
     */
    private int selected = 0;
    private ICallBack iCallBack;
    private AVLoadingIndicatorView progressBar;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] effects, ICallBack iCallBack) {
        this.filters = effects;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar = progressBar;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);

        return new FilterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Effect effect = filters[position];

        holder.thumbImage.setImageResource(effect.preRes);
        holder.filterName.setText(effect.name);

        if (position == selected) {
            holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
        } else {
            // Resource 0 clears the background, so a recycled holder loses an earlier highlight.
            holder.thumbSelected.setBackgroundResource(0);
        }

        // A new listener is set on each bind because it captures this row's position and effect.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible progress indicator works as a busy flag, and taps are dropped while
                // it shows.
                if (progressBar.getVisibility() == View.VISIBLE)
                    return;

                // For example, with selected at 2, tapping row 2 does nothing unless reApplyFilter
                // is true, while tapping row 4 selects 4 and reports filters[4].
                if (selected != position || reApplyFilter) {
                    setSelected(position);
                    iCallBack.onComplete(effect);
                }
            }
        });
    }

    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public Effect getSelectedItem() {
        return filters[selected];
    }

    @Override
    public int getItemCount() {
        // A null filters array gives an empty list instead of throwing.
        return filters == null ? 0 : filters.length;
    }

    /**
     * Unlike setSelected, this also reports the effect, and it does so even when selectedPos
     * already equals selected.
     */
    public void setSelectedPos(int selectedPos) {
        setSelected(selectedPos);
        iCallBack.onComplete(getSelectedItem());
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private TextView filterName;
        private FrameLayout filterRoot;
        private View thumbSelected;

        public FilterHolder(View itemView) {
            super(itemView);

            thumbImage = itemView.findViewById(R.id.filter_thumb_image);
            filterName = itemView.findViewById(R.id.filter_thumb_name);
            filterRoot = itemView.findViewById(R.id.filter_root);
            thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);

            if (blackText) {
                filterName.setTextColor(Color.BLACK);
            }
        }
    }
}
