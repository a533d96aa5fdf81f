/*
 * Binding for PhotoGridFrag built on the base collage binding. The superclass constructor runs
 * first, then this one binds the grid-specific views and eight click targets, each with a
 * debouncing listener that forwards to the fragment's onClick. Some click targets are also
 * fragment fields; the rest are stored only here so their listeners can be removed. unbind nulls
 * this class's fields and listeners first and hands over to the superclass last, and a second call
 * throws before anything is cleared.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

/**
 * Binds the grid collage views on top of the base bindings and sends the bar and edit-bar clicks to
 * onClick through debouncing listeners. unbind clears them, then the base bindings.
 */
public class PhotoGridFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Separate from the superclass's target and typed as PhotoGridFrag, so grid fields can be
   * assigned without casts.
   */
  private PhotoGridFrag target;

  /**
   * One field per clicked view; unbind needs them after the fragment fields are nulled.
   */
  private View viewFabBack;
  private View viewFabDone;
  private View viewBSwap;
  private View viewBEdit;
  private View viewBGallery;
  private View viewBColorSbOpen;
  private View viewBCloseColorSB;
  private View viewBClose;

  @UiThread
  public PhotoGridFrag_ViewBinding(final PhotoGridFrag target, View source) {
    // Java requires the super call first, so the base bindings are in place before any of these
    // lookups.
    super(target, source);
    this.target = target;

    View view;
    // Assigned as a plain View with no type check, so any view type under these ids is accepted.
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    target.contBottomBar = Utils.findRequiredView(source, R.id.contBottomBar, "field 'contBottomBar'");
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    viewFabBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    viewFabDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // castView throws if the view under bSwap is not a TextView.
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    viewBSwap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contBg = Utils.findRequiredView(source, R.id.contBg, "field 'contBg'");
    target.rvBgs = Utils.findRequiredViewAsType(source, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.contBgColor = Utils.findRequiredView(source, R.id.contBgColor, "field 'contBgColor'");
    target.sbCont = Utils.findRequiredView(source, R.id.sbCont, "field 'sbCont'");
    // Both seek bars must be StartPointSeekBar instances; a different view type under these ids
    // fails the cast.
    target.sbBorderRadius = Utils.findRequiredViewAsType(source, R.id.sbBorderRadius, "field 'sbBorderRadius'", StartPointSeekBar.class);
    target.sbBorderMargin = Utils.findRequiredViewAsType(source, R.id.sbBorderMargin, "field 'sbBorderMargin'", StartPointSeekBar.class);
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    // bEdit, bGallery, bColorSbOpen, bCloseColorSB and bClose are click-only: the fragment gets no
    // field for them, only this class keeps the view.
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    viewBEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    viewBGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bColorSbOpen, "method 'onClick'");
    viewBColorSbOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bCloseColorSB, "method 'onClick'");
    viewBCloseColorSB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    viewBClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears this class's state completely before calling the base unbind at the end.
   */
  @Override
  public void unbind() {
    PhotoGridFrag target = this.target;
    // Checked before anything is touched, so a repeated call throws without clearing anything
    // further.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBarEditImage = null;
    target.contBottomBar = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.bSwap = null;
    target.contBg = null;
    target.rvBgs = null;
    target.rvColors = null;
    target.contBgColor = null;
    target.sbCont = null;
    target.sbBorderRadius = null;
    target.sbBorderMargin = null;
    target.txtSwapDialog = null;
    target.bottomNavigationView = null;

    // Listeners are removed so the views stop calling onClick on a fragment whose bound fields are
    // now null.
    viewFabBack.setOnClickListener(null);
    viewFabBack = null;
    viewFabDone.setOnClickListener(null);
    viewFabDone = null;
    viewBSwap.setOnClickListener(null);
    viewBSwap = null;
    viewBEdit.setOnClickListener(null);
    viewBEdit = null;
    viewBGallery.setOnClickListener(null);
    viewBGallery = null;
    viewBColorSbOpen.setOnClickListener(null);
    viewBColorSbOpen = null;
    viewBCloseColorSB.setOnClickListener(null);
    viewBCloseColorSB = null;
    viewBClose.setOnClickListener(null);
    viewBClose = null;

    // Runs last, so the base class clears its own bindings only after the subclass is done.
    super.unbind();
  }
}
