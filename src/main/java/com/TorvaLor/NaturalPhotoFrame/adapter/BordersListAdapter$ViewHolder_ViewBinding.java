/*
 * Binds a BordersListAdapter.ViewHolder to its row views. The constructor looks up three required
 * views in the source view by id, stores them in the holder's fields, and sends clicks on the
 * container view to the holder's onClick through ButterKnife's DebouncingOnClickListener. unbind
 * reverses this once: it clears the fields and detaches the listener, and a second call throws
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

public class BordersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BordersListAdapter.ViewHolder target;

  private View view2131296347;

  @UiThread
  public BordersListAdapter$ViewHolder_ViewBinding(final BordersListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // viewColor is cast to ImageView here because the holder loads images into it with Glide.
    target.viewColor = Utils.findRequiredViewAsType(source, R.id.viewColor, "field 'viewColor'", ImageView.class);
    target.viewColorSelector = Utils.findRequiredView(source, R.id.viewColorSelector, "field 'viewColorSelector'");
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    // Kept in its own field so unbind can still detach the listener after target.cont has been
    // nulled.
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
    BordersListAdapter.ViewHolder target = this.target;
    // Nulling target first makes unbind single-use, so a repeated call fails loudly instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewColor = null;
    target.viewColorSelector = null;
    target.cont = null;

    view2131296347.setOnClickListener(null);
    view2131296347 = null;
  }
}
