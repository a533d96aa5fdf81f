/*
 * Attaches a debouncing click listener to each of HomeFrag's seven buttons, all forwarding to the
 * fragment's one onClick, which tells buttons apart by view id. No view is stored in the fragment;
 * the views are kept only here so unbind can remove their listeners and stop them holding the
 * fragment.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.BillboardPhotoFrames.R;

/**
 * Sends clicks on the seven home buttons to onClick. Every button is required; unbind may run
 * only once.
 */
public class HomeFrag_ViewBinding implements Unbinder {
  /**
   * Used only as the cleared marker in unbind; no fragment fields are set through it.
   */
  private HomeFrag target;
  /**
   * One field per button, kept only for listener removal; HomeFrag has no fields for these views.
   */
  private View viewBtnGrid;
  private View viewBtnFrames;
  private View viewBtnMyWork;
  private View viewBtnShop;
  private View viewBtnPrivacy;
  private View viewBtnRate;
  private View viewBtnShare;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field is bound; it appears in the exception
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnGrid, "method 'onClick'");
    viewBtnGrid = view;
    // Each button gets its own listener instance, so debouncing and removal happen per button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFrames, "method 'onClick'");
    viewBtnFrames = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyWork, "method 'onClick'");
    viewBtnMyWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShop, "method 'onClick'");
    viewBtnShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "method 'onClick'");
    viewBtnPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRate, "method 'onClick'");
    viewBtnRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
    viewBtnShare = view;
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
    // The target is not copied to a local because no fields on the fragment need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before the reference is dropped; nulling the field alone would
    // leave the listener attached to the view.
    viewBtnGrid.setOnClickListener(null);
    viewBtnGrid = null;
    viewBtnFrames.setOnClickListener(null);
    viewBtnFrames = null;
    viewBtnMyWork.setOnClickListener(null);
    viewBtnMyWork = null;
    viewBtnShop.setOnClickListener(null);
    viewBtnShop = null;
    viewBtnPrivacy.setOnClickListener(null);
    viewBtnPrivacy = null;
    viewBtnRate.setOnClickListener(null);
    viewBtnRate = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
