/*
 * Shows each asset font as a tappable "Abc" sample and keeps one selected index.
 * onCreateViewHolder builds plain TextViews in code. onBindViewHolder loads and caches the
 * Typeface for the position, then colours the selected row with the accent. The holder's click
 * updates selectedItem, rebinds every row and passes the font path to the callback.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;

import java.util.List;

/**
 * A row of font samples, each "Abc" written in the font. The fonts are asset paths, and a tap
 * reports the tapped path to the callback. The first font is selected until the user taps another.
 */
public class FontsListAdapter extends RecyclerView.Adapter<FontsListAdapter.ViewHolder> {
    private Context context;
    private List<String> fonts;
    /**
     * One cached Typeface per font, at the same indexes as fonts. The array is sized once in the
     * constructor, so fonts must keep its length while the adapter uses it.
     */
    private Typeface[] typefaces;
    private int selectedItem = 0;
    private ICallBack iCallBack;

    public FontsListAdapter(Context context, List<String> fonts, ICallBack iCallBack) {
        this.context = context;
        this.fonts = fonts;
        this.iCallBack = iCallBack;
        typefaces = new Typeface[fonts.size()];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 12 dp of side padding converted to pixels: at density 2.0 this is 24 px, and the cast
        // drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The row's height fills the list while its width wraps the sample text, so each sample is
        // only as wide as "Abc" in its own font.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(20);
        textView.setText("Abc");
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each font is read from the assets once, when its row is first shown.
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fonts.get(position));
        }
        holder.textView.setTypeface(typefaces[position]);
        // The colour is set on every bind, so a recycled view never keeps the highlight of the row
        // it showed before.
        holder.textView.setTextColor(ContextCompat.getColor(context,
                selectedItem == position ? R.color.colorAccent : R.color.white));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // notifyDataSetChanged rebinds every row, which is what takes the accent colour off
            // the previously selected sample.
            selectedItem = getAdapterPosition();
            notifyDataSetChanged();
            // The callback gets the asset path string, not the cached Typeface.
            iCallBack.onComplete(fonts.get(selectedItem));
        }
    }
}
