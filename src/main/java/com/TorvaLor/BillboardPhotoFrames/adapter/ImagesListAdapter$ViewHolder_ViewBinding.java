/*
 * Binds an ImagesListAdapter row holder. The constructor finds the image, selector and container
 * views by id and stores them on the holder, then routes container taps to onClick. unbind nulls
 * the fields and removes the listener, and it throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.TorvaLor.BillboardPhotoFrames.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.BillboardPhotoFrames.R;

public class ImagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ViewHolder target;

  /**
   * Retained only so that unbind can remove the click listener from the container.
   */
  private View view2131296347;

  @UiThread
  public ImagesListAdapter$ViewHolder_ViewBinding(final ImagesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The image view is checked to be an ImageView as it is looked up, so a layout with another
    // view type under this id fails here.
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    view2131296347 = view;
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
    ImagesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind call throw.
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
