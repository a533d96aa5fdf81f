/*
 * Fills the fragment's view fields from a view hierarchy by resource ID and clears them again
 * later. The constructor looks up and, where a subtype is declared, casts each view, failing with
 * an exception naming the field if one is missing. unbind nulls every field and may be called only
 * once, because it clears target first.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

public class StickerParentFrag_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private StickerParentFrag target;

  /**
   * Must run on the UI thread, and before the fragment's onViewCreated reads any of these fields.
   */
  @UiThread
  public StickerParentFrag_ViewBinding(StickerParentFrag target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the ID is absent or the view
    // has the wrong type.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.vpSticker = Utils.findRequiredViewAsType(source, R.id.vpSticker, "field 'vpSticker'", ViewPager.class);
    target.tlStickerCat = Utils.findRequiredViewAsType(source, R.id.tlStickerCat, "field 'tlStickerCat'", TabLayout.class);
    // Fields declared as plain View need no type check, so the untyped lookup is used.
    target.contSticker = Utils.findRequiredView(source, R.id.contSticker, "field 'contSticker'");
    target.contStickerTools = Utils.findRequiredView(source, R.id.contStickerTools, "field 'contStickerTools'");
    target.contSbStickerOpacity = Utils.findRequiredView(source, R.id.contSbStickerOpacity, "field 'contSbStickerOpacity'");
    target.sbStickerOpacity = Utils.findRequiredViewAsType(source, R.id.sbStickerOpacity, "field 'sbStickerOpacity'", StartPointSeekBar.class);
    target.contText = Utils.findRequiredView(source, R.id.contText, "field 'contText'");
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.ivTextBG = Utils.findRequiredViewAsType(source, R.id.ivTextBG, "field 'ivTextBG'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
    target.contTextTools = Utils.findRequiredView(source, R.id.contTextTools, "field 'contTextTools'");
    target.contTextToolsBar = Utils.findRequiredView(source, R.id.contTextToolsBar, "field 'contTextToolsBar'");
    target.ivFonts = Utils.findRequiredViewAsType(source, R.id.ivFonts, "field 'ivFonts'", ImageView.class);
    target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.ivTexture = Utils.findRequiredViewAsType(source, R.id.ivTexture, "field 'ivTexture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerParentFrag target = this.target;
    // A second unbind call throws here rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that state is already marked unbound as the views are released.
    this.target = null;

    // After this the fragment holds no references to these views; any later use of them in
    // StickerParentFrag would throw a NullPointerException.
    target.stickerView = null;
    target.vpSticker = null;
    target.tlStickerCat = null;
    target.contSticker = null;
    target.contStickerTools = null;
    target.contSbStickerOpacity = null;
    target.sbStickerOpacity = null;
    target.contText = null;
    target.textSelected = null;
    target.ivTextBG = null;
    target.ivEdit = null;
    target.rvFonts = null;
    target.rvColors = null;
    target.rvTextures = null;
    target.contTextTools = null;
    target.contTextToolsBar = null;
    target.ivFonts = null;
    target.ivColors = null;
    target.ivShadow = null;
    target.ivTexture = null;
  }
}
