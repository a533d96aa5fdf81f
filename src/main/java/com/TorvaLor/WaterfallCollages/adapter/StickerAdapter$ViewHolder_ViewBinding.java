/*
 * Connects a StickerAdapter row holder to its inflated views. It stores the image view and the
 * RelativeLayout frame in the holder and sends frame clicks to the holder's onClick; unbind clears
 * both fields and the listener, and throws if called a second time.
 */
package com.TorvaLor.WaterfallCollages.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.WaterfallCollages.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerAdapter.ViewHolder target;

  private View frameView;

  @UiThread
  public StickerAdapter$ViewHolder_ViewBinding(final StickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // castView fails with the given description if the frame is not a RelativeLayout.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
    frameView = view;
    // Clicks that arrive in quick succession are collapsed into one, so a double tap reports one
    // sticker.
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
    StickerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;

    // Dropping the listener frees the anonymous class that keeps a reference to the holder.
    frameView.setOnClickListener(null);
    frameView = null;
  }
}
