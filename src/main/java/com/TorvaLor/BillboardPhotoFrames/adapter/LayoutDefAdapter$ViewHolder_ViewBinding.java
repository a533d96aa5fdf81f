package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.BillboardPhotoFrames.R;

/**
 * Binds a LayoutDefAdapter row holder. The constructor finds the image view and the frame by id,
 * casts the frame to FrameLayout, stores both on the holder and routes taps on the frame to
 * onClick. unbind clears both fields and the listener, and it throws if it runs a second time.
 */
public class LayoutDefAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapter.ViewHolder target;

  /**
   * Holds the frame so that unbind can detach its click listener after the holder's fields are
   * cleared.
   */
  private View view2131296397;

  @UiThread
  public LayoutDefAdapter$ViewHolder_ViewBinding(final LayoutDefAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // castView checks the type, so a view with this id that is not a FrameLayout fails here.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    view2131296397 = view;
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
    LayoutDefAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;

    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
