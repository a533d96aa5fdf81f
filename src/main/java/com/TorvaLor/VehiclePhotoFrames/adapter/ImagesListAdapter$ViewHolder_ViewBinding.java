/*
 * Connects an ImagesListAdapter.ViewHolder to its row view. The constructor looks up the three
 * views by id into the holder's fields and forwards debounced clicks on cont to the holder's
 * onClick. unbind clears those fields and the listener.
 */
package com.TorvaLor.VehiclePhotoFrames.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.VehiclePhotoFrames.R;

public class ImagesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ViewHolder target;

  /**
   * Kept separately so unbind can still remove the click listener after it has nulled target's
   * cont field.
   */
  private View contView;

  @UiThread
  public ImagesListAdapter$ViewHolder_ViewBinding(ImagesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when source lacks the id, so a row layout without these ids
    // fails here, when the holder is built.
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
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
    ImagesListAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    // Removing the listener drops the anonymous class's reference to this binding.
    contView.setOnClickListener(null);
    contView = null;
  }
}
