/*
 * Connects a PhotoViewFragment to its layout. The pager, the two bars and the position text are
 * stored on the fragment. Four buttons are bound for clicks only: back, delete, share and edit all
 * call the same onClick, which must tell them apart by the view it receives. The binding keeps the
 * only references to those buttons, so unbind uses these references to remove their listeners.
 * unbind may run once; a second call throws.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.VehiclePhotoFrames.R;

/**
 * Binds the photo view's pager, both bars and the position counter; back, delete, share and edit
 * clicks go to onClick through a debouncing listener.
 */
public class PhotoViewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PhotoViewFragment target;

  /**
   * The four button references exist only for unbind, since the fragment has no fields for these
   * buttons.
   */
  private View btnBackView;
  private View btnDeleteView;
  private View btnShareView;
  private View btnEditView;

  @UiThread
  public PhotoViewFragment_ViewBinding(final PhotoViewFragment target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    // Both bars are bound as plain View with no cast, so the layout may use any view type for
    // them.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbarBottom = Utils.findRequiredView(source, R.id.toolbarBottom, "field 'toolbarBottom'");
    target.txtPhotoPos = Utils.findRequiredViewAsType(source, R.id.txtPhotoPos, "field 'txtPhotoPos'", TextView.class);
    // A click-only binding. The message names the method, which is what a missing btnBack view
    // reports.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each button passes itself as p0, so onClick can switch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEditView = view;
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
    PhotoViewFragment target = this.target;
    // Checked before anything is cleared, so a failed second call leaves no partial state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.toolbar = null;
    target.toolbarBottom = null;
    target.txtPhotoPos = null;

    // Each listener is removed before its reference is dropped, so the layout's views no longer
    // call into the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
