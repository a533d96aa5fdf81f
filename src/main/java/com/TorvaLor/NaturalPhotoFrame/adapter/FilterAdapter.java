/*
 * Shows a strip of filter effects, each with a thumbnail resource and a name, and highlights the
 * selected position with the accent colour. A row tap is ignored while the shared progress
 * indicator is visible. Otherwise the tap selects the row and reports its Effect through the
 * callback, but only if the row changed or reApplyFilter is set. setSelectedPos gives outside
 * callers the same select-and-report path without those checks.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.gpuImagePlusHelper.Effect;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
  private Effect[] filters;
  private int selected = 0;
  private Context context;
  private ICallBack iCallBack;
  private AVLoadingIndicatorView progressBar;

  /**
   * blackText is read only when a holder is constructed, so it must be set before the RecyclerView
   * creates its rows. reApplyFilter lets a tap on the already selected row report again.
   */
  public boolean blackText, reApplyFilter;

  public void setSelected(int selected) {
    this.selected = selected;
    notifyDataSetChanged();
  }

  /**
   * Throws if filters is null or selected is outside the array, for example when the array is
   * empty.
   */
  public Effect getSelectedItem() {
    return filters[selected];
  }

  public FilterAdapter(Context context, AVLoadingIndicatorView progressBar, Effect[] filters,
      ICallBack iCallBack) {
    this.filters = filters;
    this.context = context;
    this.iCallBack = iCallBack;
    this.progressBar = progressBar;
  }

  @Override public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
    return new FilterHolder(view);
  }

  @Override public void onBindViewHolder(FilterHolder holder, final int position) {
    final Effect effect = filters[position];
    holder.thumbImage.setImageResource(effect.preRes);
    holder.filterName.setText(effect.name);
    if (position == selected) {
      holder.thumbSelected.setBackgroundResource(R.color.colorAccent);
    } else {
      // Resource id 0 removes the background, which clears the highlight from a recycled row.
      holder.thumbSelected.setBackgroundResource(0);
    }
    holder.filterRoot.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The progress indicator's visibility serves as the busy flag, which keeps a second filter
        // from starting while one is being applied.
        if (progressBar.getVisibility() == View.VISIBLE) {
          // ignore taps while a filter is still being applied
        } else {
          // With selected at 2, tapping row 2 does nothing unless reApplyFilter is true. Tapping
          // row 3 selects it and reports filters[3].
          if (selected != position || reApplyFilter) {
            setSelected(position);
            iCallBack.onComplete(effect);
          }
        }
      }
    });
  }

  @Override public int getItemCount() {
    // A null array counts as an empty list, so the RecyclerView shows no rows instead of crashing.
    return filters == null ? 0 : filters.length;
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

  public void setSelectedPos(int position) {
    // Selection is updated first, so getSelectedItem returns the effect at the new position.
    setSelected(position);
    iCallBack.onComplete(getSelectedItem());
  }
}
