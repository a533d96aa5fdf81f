/*
 * Connects a DoneFragment to its inflated layout. The constructor looks up three views by id into
 * the fragment's fields. It also gives seven buttons a listener that passes the clicked view to
 * the fragment's single onClick, which therefore has to tell the buttons apart. unbind reverses
 * both steps and may run only once.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.BillboardPhotoFrames.R;

/**
 * Binds the saved image, its path and the share bar, and sends the back, home and share clicks to
 * onClick through debouncing listeners.
 */
public class DoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null here to detect a second call.
   */
  private DoneFragment target;

  /**
   * The fragment has no fields for these seven; they are kept only so unbind can remove their
   * listeners.
   */
  private View viewFabBack;
  private View viewFabHome;
  private View viewShare;
  private View viewShareFacebook;
  private View viewShareInsta;
  private View viewShareTwitter;
  private View viewSharewhatsapp;

  /**
   * Must run on the UI thread with source already inflated; a missing id or a view of the wrong
   * type throws here, and the description string names the field or method.
   */
  @UiThread
  public DoneFragment_ViewBinding(final DoneFragment target, View source) {
    this.target = target;

    View view;
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    // The listener reaches the fragment through the final constructor parameter, not the target
    // field, so it still works after unbind nulls that field; unbind therefore removes each
    // listener.
    view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
    viewFabBack = view;
    // The debouncing base drops a click that follows another too quickly, so a double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabHome, "method 'onClick'");
    viewFabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    viewShareFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    viewShareInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    viewShareTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    viewSharewhatsapp = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so if a later step throws, another unbind still throws instead of running the
    // work again.
    this.target = null;

    target.bottomlayout = null;
    target.imageView = null;
    target.tvPath = null;

    // Each listener is removed before its field is dropped, since the field is the only handle to
    // that view here.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabHome.setOnClickListener(null);
    viewFabHome = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewShareFacebook.setOnClickListener(null);
    viewShareFacebook = null;
    viewShareInsta.setOnClickListener(null);
    viewShareInsta = null;
    viewShareTwitter.setOnClickListener(null);
    viewShareTwitter = null;
    viewSharewhatsapp.setOnClickListener(null);
    viewSharewhatsapp = null;
  }
}
