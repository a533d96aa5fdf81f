/*
 * Binds a StickerAdapter.ViewHolder to its row by looking up the image and frame views by id into
 * the holder's fields, and routes frame clicks to the holder's onClick; unbind undoes all of it
 * once.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.BillboardPhotoFrames.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerAdapter.ViewHolder target;

  private View view2131296397;

  @UiThread
  public StickerAdapter$ViewHolder_ViewBinding(final StickerAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
    view2131296397 = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops further clicks on bound
    // views until a re-enable posted to the main thread has run.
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
    // A second unbind fails fast, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;

    // Clearing the listener drops the last reference from the frame view back to the holder.
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
