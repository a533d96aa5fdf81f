/*
 * Looks up views inside source and assigns three of them to the fragment's fields. It then
 * attaches a debouncing click listener to seven others, keeping references to those seven so
 * unbind can detach them. Every click goes to the same target.onClick, which has to tell the views
 * apart by id. unbind may run only once; it clears the fragment's fields and the listeners in the
 * same set.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.WaterfallCollages.R;

/**
 * Binds the saved image, its path and the share bar, and sends the back, home and share clicks to
 * onClick through debouncing listeners.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null then marks the bindings as cleared.
   */
  private DoneFragment target;

  /**
   * These seven views are kept only so unbind can remove their listeners; the fragment has no
   * fields for them.
   */
  private View fabBackView;
  private View fabHomeView;
  private View shareView;
  private View shareFacebookView;
  private View shareInstaView;
  private View shareTwitterView;
  private View sharewhatsappView;

  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error that findRequiredViewAsType raises when the id is
    // missing from the layout or has another type.
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    fabBackView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    fabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    sharewhatsappView = view;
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
    DoneFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its layout is gone.
    target.bottomlayout = null;
    target.imageView = null;
    target.tvPath = null;

    // Each anonymous listener references target, so it is removed from its view before the
    // reference is dropped.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabHomeView.setOnClickListener(null);
    fabHomeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    sharewhatsappView.setOnClickListener(null);
    sharewhatsappView = null;
  }
}
