/*
 * Connects a TexturesListAdapter row holder to its views. These are the texture ImageView, the
 * plain selector View whose background marks the chosen row, and the container whose clicks go to
 * the holder's onClick. unbind nulls all three fields, detaches the listener, and throws if the
 * binding was already cleared.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.WaterfallCollages.R;

public class TexturesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TexturesListAdapter.ViewHolder target;

  private View contView;

  @UiThread
  public TexturesListAdapter$ViewHolder_ViewBinding(final TexturesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    // No type is requested for the selector, because the holder only needs a View to set
    // backgrounds on.
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
    // The debouncing listener ignores a click that follows another too soon, so a rapid double tap
    // picks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TexturesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
