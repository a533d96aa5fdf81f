/*
 * Extends the sticker parent binding so one object binds both levels of the fragment. The parent
 * constructor runs first and binds its own views. This constructor then fills EditFrag's twelve
 * view fields and sets a listener on each click id that passes the clicked view to EditFrag's
 * onClick, keeping each view in a field. unbind works in the opposite order: it clears this
 * level's fields and listeners and only then calls the parent's unbind. A second unbind throws.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Binds EditFrag's own views on top of the StickerParentFrag bindings, and sends the clicks of the
 * sixteen @OnClick ids to onClick through a debouncing listener. The text tool tabs (ivFonts,
 * ivEdit, ivColors, ivShadow, ivTexture) are fields of the parent binding, so only their clicks are
 * bound here.
 */
public class EditFrag_ViewBinding extends StickerParentFrag_ViewBinding {
  /**
   * Typed as EditFrag for this level's fields; null after unbind, which is how a second call is
   * detected.
   */
  private EditFrag target;

  /**
   * Each field keeps one clickable view only so unbind can remove its listener. The constructor
   * decides which view goes where: fabBack goes in view2131296384 and fabDone in view2131296385,
   * the reverse of the declaration order.
   */
  private View view2131296385;
  private View view2131296384;
  private View view2131296414;
  private View view2131296418;
  private View view2131296420;
  private View view2131296416;
  private View view2131296424;
  private View view2131296427;
  private View view2131296362;
  private View view2131296542;
  private View view2131296522;
  private View view2131296374;
  private View view2131296533;
  private View view2131296528;
  private View view2131296294;
  private View view2131296312;

  /**
   * Runs on the UI thread; because super binds first, a missing parent id throws before any
   * EditFrag field is set.
   */
  @UiThread
  public EditFrag_ViewBinding(final EditFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    // Bound as a plain View with no type check, unlike the typed lookups around it.
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    // One lookup serves both the field and the click: castView checks that the view is an
    // ImageView, then the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    view2131296384 = view;
    // Every listener here forwards to the same onClick through the final constructor parameter, so
    // it keeps reaching the fragment after unbind nulls the target field; unbind therefore
    // detaches each one. The debouncing base drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The layout must hold an ImageGLSurfaceView under ivMain; any other view type throws here.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", StartPointSeekBar.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.bottomTools = Utils.findRequiredViewAsType(source, R.id.bottomTools, "field 'bottomTools'", HorizontalScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.seekBarsCont = Utils.findRequiredView(source, R.id.seekBarsCont, "field 'seekBarsCont'");
    // From here on the views are bound for clicks only; no field is set for them in this class.
    view = Utils.findRequiredView(source, R.id.ivAddSticker, "method 'onClick'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivEdit, ivFonts, ivColors, ivShadow and ivTexture are looked up again here only for the
    // listener; setOnClickListener replaces any listener the same view already had.
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClick'");
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFonts, "method 'onClick'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivColors, "method 'onClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShadow, "method 'onClick'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTexture, "method 'onClick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop, "method 'onClick'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tilt, "method 'onClick'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.squareFit, "method 'onClick'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effects, "method 'onClick'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabText, "method 'onClick'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stickers, "method 'onClick'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust, "method 'onClick'");
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bTextDone, "method 'onClick'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditFrag target = this.target;
    // Throws before anything is cleared, so fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest, so if a later step throws, another unbind still throws rather than
    // repeating the work.
    this.target = null;

    // Clears every field the constructor set, fabBack and fabDone included, so the fragment keeps
    // no views of this layout.
    target.ivOverlay = null;
    target.flMain = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.ivMain = null;
    target.sbValue = null;
    target.ivCompare = null;
    target.rvFilters = null;
    target.bottomTools = null;
    target.progressBar = null;
    target.seekBarsCont = null;

    // The order among views does not matter; each listener is removed before its only handle here
    // is dropped.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;

    // The parent's bindings are released last, the reverse of the constructor, which bound them
    // first.
    super.unbind();
  }
}
