/*
 * Binds an ImagesListAdapter.ViewHolder to its row views. The constructor finds the ImageView, the
 * selector outline and the tappable container by id and stores them in the holder. Clicks on the
 * container go to the holder's onClick through ButterKnife's DebouncingOnClickListener. unbind
 * clears the fields and detaches the listener once, and any later call throws
 * IllegalStateException.
 */
package com.TorvaLor.NaturalPhotoFrame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.NaturalPhotoFrame.R;

public class ImagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ViewHolder target;

  private View view2131296347;

  @UiThread
  public ImagesListAdapter$ViewHolder_ViewBinding(final ImagesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Cast to ImageView because the holder sets a scale type on it and Glide loads into it.
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    // Kept separately so unbind can detach the listener even after target.cont is cleared.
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
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
