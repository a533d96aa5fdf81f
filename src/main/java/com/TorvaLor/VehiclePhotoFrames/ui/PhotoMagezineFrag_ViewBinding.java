/*
 * Binds PhotoMagezineFrag's frame-collage views on top of the base bindings: the frames category
 * list, bar buttons and title, edit bar, frames container, category container, swap button and
 * swap dialog text. Eight views get listeners that call the fragment's onClick; five of them are
 * click-only, with no fragment field. unbind clears the fields, then the listeners, then calls the
 * base unbind, and throws if run twice.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorvaLor.VehiclePhotoFrames.R;

/**
 * Binds the frame collage views on top of the base bindings and sends the bar, edit-bar and
 * frames-strip clicks to onClick through debouncing listeners.
 */
public class PhotoMagezineFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Typed as PhotoMagezineFrag so this class can write the frame-specific fields.
   */
  private PhotoMagezineFrag target;

  /**
   * Kept so unbind can detach each listener; the fragment never sees the click-only views.
   */
  private View fabBackView;
  private View fabDoneView;
  private View bSwapView;
  private View bGalleryView;
  private View bCloseView;
  private View bEditView;
  private View btnCloseView;
  private View btnServerFramesView;

  @UiThread
  public PhotoMagezineFrag_ViewBinding(final PhotoMagezineFrag target, View source) {
    // The superclass binds the shared collage views before anything here runs.
    super(target, source);
    this.target = target;

    View view;
    // Typed lookup: the layout must hold a RecyclerView at rvFramesCategory or the binding throws.
    target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rvFramesCategory, "field 'rvFramesCategory'", RecyclerView.class);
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // These three are bound as plain View, so the layout may use any view class for them.
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    target.rvFramesCont = Utils.findRequiredView(source, R.id.rvFramesCont, "field 'rvFramesCont'");
    target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
    // Cast to TextView although it also acts as a button.
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    bSwapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    // From here on the bindings are click-only: bGallery, bClose, bEdit, btnClose and
    // btnServerFrames.
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    bGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    bCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    bEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnServerFrames, "method 'onClick'");
    btnServerFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class ends in the same onClick, which must branch on the view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared through it after this.target is nulled.
    PhotoMagezineFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing, so a second call throws at the check above.
    this.target = null;

    target.rvFramesCategory = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;
    target.bottomBarEditImage = null;
    target.rvFramesCont = null;
    target.contCat = null;
    target.bSwap = null;
    target.txtSwapDialog = null;

    // Listeners come off only after the fields are nulled; each view was kept in this object's own
    // fields for this step.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    bSwapView.setOnClickListener(null);
    bSwapView = null;
    bGalleryView.setOnClickListener(null);
    bGalleryView = null;
    bCloseView.setOnClickListener(null);
    bCloseView = null;
    bEditView.setOnClickListener(null);
    bEditView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnServerFramesView.setOnClickListener(null);
    btnServerFramesView = null;

    // The base unbind runs last, after all of this class's references are released.
    super.unbind();
  }
}
