/*
 * Lists filter effects with a preview image and a name, highlights the selected one, and reports
 * choices through the callback. Each bind installs a click listener that ignores taps while the
 * shared progress indicator is visible. Otherwise the listener acts only on a different position,
 * unless reApplyFilter lets the current one be chosen again. setSelected moves the highlight
 * without reporting, while setSelectedPos also reports the effect, so code can trigger the same
 * result as a tap.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.gpuImagePlusHelper.Effect;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    /**
     * Read only when a holder is created, so it must be set before rows are first created. Rows
     * that already exist keep their text color.
     */
    public boolean blackText;
    /**
     * When true, tapping the already selected effect reports it to the callback again.
     */
    public boolean reApplyFilter;
    private Effect[] filters;
    /**
     * Index into filters of the highlighted effect. getSelectedItem indexes with it directly, so
     * it must stay within the array.
     */
    private int selected = 0;

    private ICallBack iCallBack;
    private Context context;
    private AVLoadingIndicatorView progressBar;

    public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] filters, ICallBack iCallBack) {
        this.filters = filters;
        this.context = context;
        this.iCallBack = iCallBack;
        this.progressBar = progressBar;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        final Effect effect = filters[position];
        holder.thumbImage.setImageResource(effect.preRes);
        holder.filterName.setText(effect.name);
        if (position == selected) {
            holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
        } else {
            // Resource 0 clears the background, so a recycled row does not keep an old highlight.
            holder.thumbSelected.setBackgroundResource(0);
        }
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With selected at 2 and reApplyFilter false, a tap on row 2 does nothing and a
                // tap on row 3 selects and reports effect 3. Any tap is dropped while the progress
                // bar shows.
                if (progressBar.getVisibility() != View.VISIBLE && (selected != position || reApplyFilter)) {
                    // The highlight moves before the callback runs, so the callback already sees
                    // the new selection through getSelectedItem.
                    setSelected(position);
                    iCallBack.onComplete(effect);
                }

            }
        });
    }

    public void setSelected(int selected) {
        this.selected = selected;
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
     * Selects position i and reports that effect just as an accepted tap would, but without the
     * progress and same-position checks.
     */
    public void setSelectedPos(int i) {
        setSelected(i);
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
            if (blackText)
                filterName.setTextColor(Color.BLACK);
        }
    }
}
