/*
 * Binds each of StickerParentFrag's view fields to the view with the matching id under a given
 * root view, and sets them all back to null on unbind. The constructor fills the fields in a
 * single pass, and the only state kept is the target reference. Once unbind has cleared that
 * reference, the binding is spent.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

public class StickerParentFrag_ViewBinding implements Unbinder {
  private StickerParentFrag target;

  @UiThread
  public StickerParentFrag_ViewBinding(StickerParentFrag target, View source) {
    this.target = target;

    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.vpSticker = Utils.findRequiredViewAsType(source, R.id.vpSticker, "field 'vpSticker'", ViewPager.class);
    target.tlStickerCat = Utils.findRequiredViewAsType(source, R.id.tlStickerCat, "field 'tlStickerCat'", TabLayout.class);
    // Container fields are bound as plain View, so no type check is made on them.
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
    // Copying target to a local variable and then nulling the field makes a second unbind throw
    // instead of running twice.
    StickerParentFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer references its views, so any fragment method that touches
    // them would meet null until it is bound again.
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
