/*
 * Wires a GalleryFragment to its layout. The constructor looks up each required view, stores it in
 * the fragment's field, and gives the three click targets a listener that forwards to onClick. A
 * lookup fails with the quoted field name if the layout lacks that id. unbind nulls the fields,
 * detaches the listeners through this class's own saved references, and throws if it is called
 * twice.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.WaterfallCollages.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds My Work's list, empty text, progress and bar views; back, delete and empty-text clicks go to
 * onClick through a debouncing listener.
 */
public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  /**
   * Saved apart from the fragment's fields, which unbind clears before it removes the listeners.
   */
  private View fabBackView;
  private View fabDoneView;
  private View txtEmptyView;

  @UiThread
  public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    // txtEmpty is both a field and a click target. It is found, cast to TextView, and only then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.txtEmpty, "field 'txtEmpty' and method 'onClick'");
    target.txtEmpty = Utils.castView(view, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    txtEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is recycler_view while the field is recyclerView. findRequiredViewAsType also
    // checks the view is a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.progressBar = null;
    target.txtEmpty = null;
    target.recyclerView = null;
    target.fabDone = null;
    target.fabBack = null;
    target.tvTitle = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    txtEmptyView.setOnClickListener(null);
    txtEmptyView = null;
  }
}
