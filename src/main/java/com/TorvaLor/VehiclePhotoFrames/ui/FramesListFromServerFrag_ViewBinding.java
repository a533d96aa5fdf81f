/*
 * Created by ButterKnife.bind in onCreateView. It assigns the fragment's seven view fields and
 * attaches listeners to the two buttons. Each button is found once, cast into the fragment's field
 * and kept here, so unbind can null the fields and then detach those listeners. A second unbind
 * throws because target is already null.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the layouts list, its empty text, progress and top bar, and sends back and done clicks to
 * onClick.
 */
public class FramesListFromServerFrag_ViewBinding implements Unbinder {
  /**
   * Set only by the constructor and nulled by unbind.
   */
  private FramesListFromServerFrag target;

  private View fabBackView;
  private View fabDoneView;

  @UiThread
  public FramesListFromServerFrag_ViewBinding(final FramesListFromServerFrag target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the fabBack field and its click listener; the message names both in
    // case the id is missing.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings with no listener; a missing id or a wrong type throws here during
    // onCreateView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txtNoItems, "field 'txtNoItems'", TextView.class);
    // Bound as a plain View with no type check; the fragment only changes its visibility.
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FramesListFromServerFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.txtNoItems = null;
    target.actionBar = null;

    // The listeners are removed after all fields are nulled, through the views still held here.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
  }
}
