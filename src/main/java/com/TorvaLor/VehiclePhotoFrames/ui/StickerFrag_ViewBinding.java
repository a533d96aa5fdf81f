/*
 * Connects a StickerFrag to its layout. The grid, the progress bar, the back image and the sample
 * image are stored on the fragment, and taps on the back image go to onClick. unbind clears those
 * fields and detaches the listener through a reference the binding keeps for itself. unbind may be
 * called only once.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.VehiclePhotoFrames.R;

/**
 * Binds a sticker page's grid, progress, back and sample views; back clicks go to onClick through a
 * debouncing listener.
 */
public class StickerFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a later unbind throws IllegalStateException.
   */
  private StickerFrag target;

  /**
   * Kept so the listener can be removed even after target.ivBack is null.
   */
  private View ivBackView;

  @UiThread
  public StickerFrag_ViewBinding(final StickerFrag target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // One lookup feeds both the ivBack field and the click listener. A missing view throws, naming
    // both uses.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field binding only; no click handling is attached here.
    target.ivSample1 = Utils.findRequiredViewAsType(source, R.id.ivSample1, "field 'ivSample1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.ivBack = null;
    target.ivSample1 = null;

    // Without this, the back view would keep a listener that calls into a fragment that is no
    // longer bound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
