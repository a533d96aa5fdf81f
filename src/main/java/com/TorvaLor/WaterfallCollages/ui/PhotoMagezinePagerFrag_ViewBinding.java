/*
 * Binds the frames library screen of a PhotoMagezinePagerFrag: its view pager, tab strip, title
 * and the back and done buttons, which both forward to the fragment's onClick(View). All binding
 * happens once in the constructor. unbind clears the fragment's fields and detaches the two
 * listeners, and it may run only once.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.WaterfallCollages.R;

/**
 * Binds the library pager, its tabs and the top bar, and sends back and done clicks to onClick.
 */
public class PhotoMagezinePagerFrag_ViewBinding implements Unbinder {
  private PhotoMagezinePagerFrag target;

  private View fabDoneView;
  private View fabBackView;

  /**
   * Each lookup fails at once when the layout is missing an id, so every bound field is non-null
   * while bound.
   */
  @UiThread
  public PhotoMagezinePagerFrag_ViewBinding(final PhotoMagezinePagerFrag target, View source) {
    this.target = target;

    View view;
    target.vpFrames = Utils.findRequiredViewAsType(source, R.id.vpFrames, "field 'vpFrames'", ViewPager.class);
    target.tlFramesCat = Utils.findRequiredViewAsType(source, R.id.tlFramesCat, "field 'tlFramesCat'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    // Debounced, so a fast double tap on done or back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoMagezinePagerFrag target = this.target;
    // target is cleared first, so a repeated unbind throws instead of using views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFrames = null;
    target.tlFramesCat = null;
    target.fabDone = null;
    target.fabBack = null;
    target.tvTitle = null;

    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
  }
}
