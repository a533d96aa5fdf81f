/*
 * Extends the sticker parent binding. The parent constructor runs first and binds the shared
 * views, then this constructor binds EditFrag's own fields and sixteen click targets. unbind
 * mirrors that, clearing this class's fields and listeners before calling the parent's unbind.
 * Every click target, from tool tabs to the done and back buttons, goes to the one onClick, so
 * adding a tool means adding its id here and a case there. Only fabDone and fabBack are stored
 * both as fragment fields and as listener holders; the other targets are kept only here.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.VehiclePhotoFrames.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Binds EditFrag's own views on top of the StickerParentFrag bindings, and sends each tool's clicks
 * to onClick through a debouncing listener. The text tool tabs (ivFonts, ivEdit, ivColors, ivShadow,
 * ivTexture) are fields of the parent binding, so only their clicks are bound here.
 */
public class EditFrag_ViewBinding extends StickerParentFrag_ViewBinding {
  /**
   * A typed reference to the same fragment the parent receives, so EditFrag fields can be assigned
   * without casting; unbind also uses it to detect a repeated call.
   */
  private EditFrag target;

  /**
   * Each View field from here down is kept solely so unbind can remove the listener it was given.
   */
  private View ivAddStickerView;
  private View ivFontsView;
  private View ivEditView;
  private View ivColorsView;
  private View ivShadowView;
  private View ivTextureView;
  private View tiltView;
  private View adjustView;
  private View cropView;
  private View squareFitView;
  private View fabDoneView;
  private View fabBackView;
  private View effectsView;
  private View stickersView;
  private View tabTextView;
  private View bTextDoneView;

  @UiThread
  public EditFrag_ViewBinding(final EditFrag target, View source) {
    // Must run first, so the parent's views are bound before this class adds its own; the matching
    // super.unbind runs last.
    super(target, source);

    this.target = target;

    View view;
    // A missing view, or one of another type, throws here and stops the whole binding; the quoted
    // text names the field in the error.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottomTools, "field 'bottomTools'", HorizontalScrollView.class);
    // Found once and used twice: cast into the fragment's fabDone field and given the click
    // listener. The quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    // castView checks the type of the view already found, so the id lookup is not repeated.
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    // flMain and seekBarsCont are bound as plain View, so no cast or type check is done for them.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAddSticker, "method 'onClick'");
    ivAddStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A View holds only one click listener, so the listener set here replaces any earlier one on
    // the same view.
    view = Utils.findRequiredView(source, R.id.ivFonts, "method 'onClick'");
    ivFontsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivColors, "method 'onClick'");
    ivColorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShadow, "method 'onClick'");
    ivShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTexture, "method 'onClick'");
    ivTextureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No fragment field is assigned for tilt, adjust, crop or squareFit; they get only listeners.
    view = Utils.findRequiredView(source, R.id.tilt, "method 'onClick'");
    tiltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust, "method 'onClick'");
    adjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
    cropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.squareFit, "method 'onClick'");
    squareFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effects, "method 'onClick'");
    effectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stickers, "method 'onClick'");
    stickersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabText, "method 'onClick'");
    tabTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last target; any click target added later also needs its own listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.bTextDone, "method 'onClick'");
    bTextDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Ends by calling super.unbind so the parent's bindings are released as well.
   */
  @Override
  public void unbind() {
    EditFrag target = this.target;
    // A second call throws here, before any field is touched, so no listener is removed twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve fragment fields this class assigned are nulled here; the fields the parent
    // assigned are left to super.unbind.
    target.ivMain = null;
    target.ivOverlay = null;
    target.rvFilters = null;
    target.sbValue = null;
    target.bottomTools = null;
    target.fabDone = null;
    target.ivCompare = null;
    target.fabBack = null;
    target.progressBar = null;
    target.flMain = null;
    target.seekBarsCont = null;
    target.tvTitle = null;

    ivAddStickerView.setOnClickListener(null);
    ivAddStickerView = null;
    ivFontsView.setOnClickListener(null);
    ivFontsView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivColorsView.setOnClickListener(null);
    ivColorsView = null;
    ivShadowView.setOnClickListener(null);
    ivShadowView = null;
    ivTextureView.setOnClickListener(null);
    ivTextureView = null;
    tiltView.setOnClickListener(null);
    tiltView = null;
    adjustView.setOnClickListener(null);
    adjustView = null;
    cropView.setOnClickListener(null);
    cropView = null;
    squareFitView.setOnClickListener(null);
    squareFitView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    effectsView.setOnClickListener(null);
    effectsView = null;
    stickersView.setOnClickListener(null);
    stickersView = null;
    tabTextView.setOnClickListener(null);
    tabTextView = null;
    bTextDoneView.setOnClickListener(null);
    bTextDoneView = null;

    // Runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
