/*
 * Connects a ColorsListAdapter row's swatch, selector ring and container to the ViewHolder, and
 * routes container taps through a debouncing listener to the holder's onClick. The binding keeps
 * the container so that unbind can remove that listener. unbind nulls the holder's fields and
 * throws if it is called a second time, because target has already been cleared.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.WaterfallCollages.R;

public class ColorsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorsListAdapter.ViewHolder target;

  private View contView;

  @UiThread
  public ColorsListAdapter$ViewHolder_ViewBinding(final ColorsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // viewColor is bound as a plain View because ColorsListAdapter only tints its background and
    // never loads an image into it.
    target.viewColor = Utils.findRequiredView(source, R.id.viewColor, "field 'viewColor'");
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    contView = view;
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
    ColorsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
