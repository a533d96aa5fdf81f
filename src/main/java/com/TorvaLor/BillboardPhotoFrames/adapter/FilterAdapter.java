/*
 * Lists image-filter effects as thumbnails with names and marks the selected one with an accent
 * background. While the shared progress indicator is visible, taps are ignored. Otherwise a tap on
 * a different filter, or on any filter when reApplyFilter is set, becomes the selection and sends
 * its Effect to the ICallBack. setSelectedPos does the same from code, while setSelected only
 * moves the highlight. Holders read blackText when they are constructed, so it must be set before
 * the rows are inflated.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.gpuImagePlusHelper.Effect;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    /**
     * Read only in the FilterHolder constructor, so a later change affects only holders created
     * afterwards.
     */
    public boolean blackText;
    /**
     * When true, tapping the filter that is already selected reports it again instead of doing
     * nothing.
     */
    public boolean reApplyFilter;
    private Effect[] filters;
    /**
     * getSelectedItem uses this index directly on filters, so it must stay within the array.
     */
    private int selected = 0;
    private Context context;
    private ICallBack iCallBack;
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
            // Resource 0 removes the background, so a recycled row loses any earlier highlight.
            holder.thumbSelected.setBackgroundResource(0);
        }

        // A new listener is attached on every bind so that the captured position and effect match
        // the row's current data.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress indicator acts as a busy state. For example, with selected at
                // 2 and reApplyFilter false, tapping row 2 sends nothing, while tapping row 4
                // selects it and sends filters[4].
                if (progressBar.getVisibility() != View.VISIBLE)
                    if (selected != position || reApplyFilter) {
                        setSelected(position);
                        iCallBack.onComplete(effect);
                    }
            }
        });
    }

    /**
     * Moves the highlight and rebinds all rows. It does not notify the callback.
     */
    public void setSelected(int position) {
        selected = position;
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
     * Unlike a tap, this skips the progress-indicator and same-position checks and always reports
     * the newly selected Effect.
     */
    public void setSelectedPos(int position) {
        setSelected(position);
        iCallBack.onComplete(getSelectedItem());
    }


    class FilterHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImage;
        private View thumbSelected;
        private FrameLayout filterRoot;
        private TextView filterName;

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
