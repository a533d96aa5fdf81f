/*
 * Attaches a debouncing click listener to each of HomeFrag's seven buttons, all forwarding to the
 * fragment's onClick. It keeps each button so unbind can later detach that button's listener.
 * Unlike the other bindings it writes no field of the fragment, so unbind only clears its own
 * references.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.VehiclePhotoFrames.R;

/**
 * Sends clicks on the seven home buttons to onClick. Every button is required; unbind may run
 * only once.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * Used only as the bound-or-cleared marker; null after unbind.
   */
  private HomeFrag target;
  /**
   * One reference per button, each needed by unbind to remove the listener it set.
   */
  private View btnGridView;
  private View btnFramesView;
  private View btnMyWorkView;
  private View btnShopView;
  private View btnPrivacyView;
  private View btnRateView;
  private View btnShareView;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // The description string only names the binding in the error thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btnGrid, "method 'onClick'");
    btnGridView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, before the
    // re-enable it posts has run, across all such listeners; this swallows a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button lands in the same onClick, which branches on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFrames, "method 'onClick'");
    btnFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyWork, "method 'onClick'");
    btnMyWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShop, "method 'onClick'");
    btnShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "method 'onClick'");
    btnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRate, "method 'onClick'");
    btnRateView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The bindings are marked cleared before the views are touched, so a second call throws at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the references to the fragment that the views held through
    // them.
    btnGridView.setOnClickListener(null);
    btnGridView = null;
    btnFramesView.setOnClickListener(null);
    btnFramesView = null;
    btnMyWorkView.setOnClickListener(null);
    btnMyWorkView = null;
    btnShopView.setOnClickListener(null);
    btnShopView = null;
    btnPrivacyView.setOnClickListener(null);
    btnPrivacyView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
