/*
 * Runs a sticker and text editing surface on a StickerView: a tabbed pager of sticker categories,
 * an opacity seek bar, and a text entry panel with font, color and texture pickers. StickerView
 * events decide which tool panels are visible. Each picker or slider edits the StickerView's
 * current sticker and then calls replace so the view redraws it. The isStickerLayout and isNewText
 * flags record which panel was opened last, and whether confirming text creates a sticker or edits
 * the selected one.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.ColorsListAdapter;
import com.TorvaLor.BillboardPhotoFrames.adapter.FontsListAdapter;
import com.TorvaLor.BillboardPhotoFrames.adapter.StickerPagerAdapter;
import com.TorvaLor.BillboardPhotoFrames.adapter.TexturesListAdapter;
import com.TorvaLor.BillboardPhotoFrames.component.BlurBuilder;
import com.TorvaLor.BillboardPhotoFrames.model.Category;
import com.TorvaLor.BillboardPhotoFrames.model.DataHelper;
import com.TorvaLor.BillboardPhotoFrames.model.FontsHelper;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.TorvaLor.BillboardPhotoFrames.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Callers drive the editor through the protected and public methods such as addDrawableSticker,
 * showTextCont(Bitmap, boolean), addTextSticker() and hideStickerCont; the private helpers keep
 * panel visibility consistent.
 */
public class StickerParentFrag extends Fragment {

    @BindView(R.id.stickerView)
    StickerView stickerView;
    @BindView(R.id.vpSticker)
    ViewPager vpSticker;
    @BindView(R.id.tlStickerCat)
    TabLayout tlStickerCat;

    @BindView(R.id.contSticker)
    View contSticker;

    @BindView(R.id.contStickerTools)
    View contStickerTools;
    @BindView(R.id.contSbStickerOpacity)
    View contSbStickerOpacity;
    @BindView(R.id.sbStickerOpacity)
    StartPointSeekBar sbStickerOpacity;

    @BindView(R.id.contText)
    View contText;
    @BindView(R.id.textSelected)
    EditText textSelected;
    @BindView(R.id.ivTextBG)
    ImageView ivTextBG;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.rvTextures)
    RecyclerView rvTextures;

    @BindView(R.id.contTextTools)
    View contTextTools;
    @BindView(R.id.contTextToolsBar)
    View contTextToolsBar;

    @BindView(R.id.ivFonts)
    ImageView ivFonts;
    @BindView(R.id.ivColors)
    ImageView ivColors;
    @BindView(R.id.ivShadow)
    ImageView ivShadow;
    @BindView(R.id.ivTexture)
    ImageView ivTexture;

    protected AppUtilityMethods appUtilityMethods;
    protected ImageUtility imageUtility;

    /**
     * Holds the text-tool icon last passed to setSelectionOfTabs; the color picker compares it
     * with ivShadow to choose between shadow and fill color.
     */
    private ImageView selectedTab;
    /**
     * Set by showTextCont; when true, confirming the text panel adds a new TextSticker, otherwise
     * it rewrites the current one.
     */
    private boolean isNewText;
    /**
     * True after showStickerCont() and false after showTextCont, so showAddItemsCont reopens
     * whichever panel was used last.
     */
    protected boolean isStickerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because onViewCreated, through setupTabIcons, already needs
        // appUtilityMethods.
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTabAdapter();

        stickerView.setOnStickerOperationListener(stickerOperationListener);

        sbStickerOpacity.setOnSeekBarChangeListener(sbStickerChangeListener);
        sbStickerOpacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // Stays hidden until a sticker is added or selected; stickerOperationListener shows it
        // again.
        showSbStickerOpacity(false);

        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // The font callback receives an asset path for Typeface.createFromAsset and applies it
        // only when the current sticker is a TextSticker.
        rvFonts.setAdapter(new FontsListAdapter(getActivity(), FontsHelper.fonts, new ICallBack() {
            @Override
            public void onComplete(Object obj) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), (String) obj));
                    stickerView.replace(sticker);
                }
            }
        }));

        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    int color = (int) object;
                    // One color list serves two tools: with the shadow icon selected the color
                    // goes to the text shadow, otherwise to the text fill.
                    if (selectedTab != null && selectedTab == ivShadow) {
                        ((TextSticker) sticker).setTextShadow(color);
                    } else {
                        ((TextSticker) sticker).setTextColor(color);
                    }
                    stickerView.replace(sticker);
                }
            }
        });
        rvColors.setAdapter(colorsListAdapter);

        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        TexturesListAdapter texturesListAdapter = new TexturesListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    // The payload is used as a resource id and handed to setTextPattern along with
                    // this fragment's Resources.
                    int texture = (int) object;
                    ((TextSticker) sticker).setTextPattern(getResources(), texture);
                    stickerView.replace(sticker);
                }
            }
        });
        rvTextures.setAdapter(texturesListAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvTextures, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // Starts with the font tool highlighted, its list shown and selectedTab set to ivFonts.
        showTextView(ivFonts, rvFonts);
    }

    /**
     * Builds one page per DataHelper.categories entry. setupWithViewPager must run before
     * setupTabIcons, because it creates the tabs that setupTabIcons then fetches by index.
     */
    private void setTabAdapter() {
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), DataHelper.categories);
        vpSticker.setAdapter(pagerAdapter);
        tlStickerCat.setupWithViewPager(vpSticker);
        setupTabIcons();

        tlStickerCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting or reselecting any tab shows the pager again if it was hidden.
                if (vpSticker.getVisibility() != View.VISIBLE) {
                    vpSticker.setVisibility(View.VISIBLE);
                }
                setTabLayoutIconTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpSticker.getVisibility() != View.VISIBLE) {
                    vpSticker.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Replaces each tab's default view with a row_sticker_cat row showing the category icon and
     * name. getTabAt's result is used without a null check, so this needs one tab per category.
     */
    private void setupTabIcons() {
        int size = appUtilityMethods.getActionBarHeight(getActivity()), padding = appUtilityMethods.dipToPixels(getActivity(), 2);
        int viewSize = size - padding;
        for (int counter = 0; counter < DataHelper.categories.length; counter++) {
            TabLayout.Tab tab = tlStickerCat.getTabAt(counter);
            Category category = DataHelper.categories[counter];
            View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView ivTab = viewLayout.findViewById(R.id.ivTab);
            TextView tvTab = viewLayout.findViewById(R.id.tvTab);

            tab.setCustomView(viewLayout);
            ivTab.setImageResource(category.catRes);
            tvTab.setText(category.catName);

            // The tab listener is attached only after this loop, so it never sees this first
            // selection; the tints are therefore applied by hand here.
            if (counter == 0) {
                tab.select();
                setTabLayoutIconTint(true, tab);
            } else {
                setTabLayoutIconTint(false, tab);
            }
        }
    }

    /**
     * Maps the selected state to selectedColor or normalColor and resolves that resource id to a
     * color value.
     */
    private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
        int tabIconColor;
        if (isSelected) {
            tabIconColor = ContextCompat.getColor(getActivity(), selectedColor);
        } else {
            tabIconColor = ContextCompat.getColor(getActivity(), normalColor);
        }
        setTabLayoutIconTint(tab, tabIconColor);
    }

    /**
     * Colors the tab label. getCustomView is dereferenced directly, so the custom view set in
     * setupTabIcons must already exist.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
        ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);

        tvTab.setTextColor(tabIconColor);
    }

    /**
     * These are color resource ids, not color values; they go through ContextCompat.getColor
     * before use.
     */
    final protected int selectedColor = R.color.colorAccent;
    final protected int normalColor = R.color.black;

    /**
     * Adding, clicking, ending a drag and ending a zoom show the opacity bar and tools for the
     * current sticker; deleting and tapping outside hide them.
     */
    StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerAdded(@NonNull Sticker sticker) {
            showSbStickerOpacity(true);
        }

        @Override
        public void onStickerClicked(@NonNull Sticker sticker) {
            showSbStickerOpacity(true);
        }

        @Override
        public void onStickerDeleted(@NonNull Sticker sticker) {
            showSbStickerOpacity(false);
        }

        @Override
        public void onStickerDragFinished(@NonNull Sticker sticker) {
            showSbStickerOpacity(true);
        }

        @Override
        public void onStickerZoomFinished(@NonNull Sticker sticker) {
            showSbStickerOpacity(true);
        }

        @Override
        public void onStickerFlipped(@NonNull Sticker sticker) {
        }

        // Double-tapping a text sticker opens the text panel in edit mode, prefilled with that
        // sticker's text; the blurred background is left unchanged.
        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            if (sticker instanceof TextSticker) {
                showTextCont(false);
            }
        }

        @Override
        public void onClickOutside() {
            showSbStickerOpacity(false);
        }
    };

    StartPointSeekBar.OnSeekBarChangeListener sbStickerChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        // Bar values are cast to int and set directly as the current sticker's alpha;
        // showSbStickerOpacity loads that alpha back into the bar when a sticker is selected.
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
            if (bar == sbStickerOpacity) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null) {
                    sticker.setAlpha((int) value);
                    stickerView.replace(sticker);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float value) {
        }
    };

    /**
     * Creates a TextSticker with white text, a black shadow, the first font in FontsHelper.fonts
     * and centered alignment. Empty or null text adds nothing.
     */
    private void addTextSticker(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextSticker sticker = new TextSticker(getActivity());
            sticker.setText(text);
            sticker.setTextColor(Color.WHITE);
            sticker.setTextShadow(Color.BLACK);
            sticker.resizeText();

            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0));
            sticker.setTypeface(typeface);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.addSticker(sticker);
        }
    }

    /**
     * Confirms the text panel. The input is trimmed first, so whitespace-only text counts as empty
     * and triggers the activity's back handling instead of creating a sticker. Otherwise the
     * panels close and isNewText chooses between adding a sticker and rewriting the selected one.
     */
    protected void addTextSticker() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        String text = textSelected.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            getActivity().onBackPressed();
        } else {
            showStickerCont(false);

            if (!isNewText) {
                // In edit mode, if no sticker is selected or the selection is not a TextSticker,
                // the entered text is dropped.
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    textSticker.setText(text);
                    textSticker.resizeText();
                    stickerView.replace(textSticker);
                    stickerView.invalidate();
                }
            } else {
                addTextSticker(text);
            }
        }
    }

    /**
     * Closes the picker panels, resets the opacity bar to 255, and adds the drawable for res as a
     * new sticker.
     */
    public void addDrawableSticker(int res) {
        showStickerCont(false);

        Drawable drawable = ContextCompat.getDrawable(getActivity(), res);
        DrawableSticker sticker = new DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }

    /**
     * With true, shows the opacity bar; when a sticker is selected it also loads that sticker's
     * alpha and shows the text tools only for a TextSticker. With false, hides the bar and both
     * text-tool containers.
     */
    private void showSbStickerOpacity(boolean shouldShow) {
        if (shouldShow) {
            if (contSbStickerOpacity.getVisibility() != View.VISIBLE) {
                contSbStickerOpacity.setVisibility(View.VISIBLE);
            }

            // With no current sticker, the bar is shown but keeps its old value, and the text
            // tools keep their previous visibility.
            if (stickerView.getCurrentSticker() != null) {
                setSbStickerOpacity(stickerView.getCurrentSticker().getAlpha());
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker instanceof TextSticker) {
                    contTextTools.setVisibility(View.VISIBLE);
                    contTextToolsBar.setVisibility(View.VISIBLE);
                } else {
                    contTextTools.setVisibility(View.GONE);
                    contTextToolsBar.setVisibility(View.GONE);
                }
            }
        } else {
            if (contSbStickerOpacity.getVisibility() != View.GONE) {
                contSbStickerOpacity.setVisibility(View.GONE);
            }
            if (contTextTools.getVisibility() != View.GONE) {
                contTextTools.setVisibility(View.GONE);
            }
            if (contTextToolsBar.getVisibility() != View.GONE) {
                contTextToolsBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With true, shows the sticker picker and hides the tool row. With false, unlocks the
     * StickerView, hides both picker panels, shows the tool row and resets the bar to 255.
     */
    private void showStickerCont(boolean shouldShow) {
        if (shouldShow) {
            contSticker.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);
        } else {
            stickerView.setLocked(false);
            contSticker.setVisibility(View.GONE);
            contText.setVisibility(View.GONE);
            contStickerTools.setVisibility(View.VISIBLE);

            setSbStickerOpacity(255);
        }
    }

    private void setSbStickerOpacity(int value) {
        sbStickerOpacity.setProgress(value);
    }

    protected void showStickerCont() {
        // Marks the sticker picker as the last-used panel for showAddItemsCont.
        isStickerLayout = true;
        if (contSticker.getVisibility() != View.VISIBLE) {
            contSticker.setVisibility(View.VISIBLE);
        }
        showStickerCont(true);
    }

    /**
     * Back handling. Returns false when an open picker is closed over existing stickers, leaving
     * the tool row shown. Otherwise returns true after hiding everything and locking the
     * StickerView. Example: contSticker visible with one sticker placed returns false; contSticker
     * visible with no stickers returns true.
     */
    protected boolean hideStickerCont() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);

        if (contText.getVisibility() == View.VISIBLE || contSticker.getVisibility() == View.VISIBLE) {
            if (!stickerView.isNoneSticker()) {
                showStickerCont(false);
                return false;
            }
            contSticker.setVisibility(View.GONE);
            contText.setVisibility(View.GONE);
        }
        contStickerTools.setVisibility(View.GONE);
        stickerView.setLocked(true);
        return true;
    }

    /**
     * Blurred image shown behind the text panel; it is owned here and recycled before each
     * replacement.
     */
    private Bitmap blurBitmap;

    protected void showTextCont(Bitmap bitmap, boolean isNewText) {
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        // Blurs a mutable copy rather than the caller's bitmap itself; bitmap must not be null.
        blurBitmap = BlurBuilder.blur(getActivity(), bitmap.copy(bitmap.getConfig(), true), 25);
        ivTextBG.setImageBitmap(blurBitmap);
        showTextCont(isNewText);
    }

    /**
     * Mode and flags are always updated, but the panel setup and keyboard run only when contText
     * was not already visible. A repeat call therefore just changes isNewText.
     */
    private void showTextCont(boolean isNewText) {
        isStickerLayout = false;
        this.isNewText = isNewText;
        if (contText.getVisibility() != View.VISIBLE) {
            contText.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);

            // New text starts with an empty field; edit mode copies the sticker's text and places
            // the cursor at its end.
            if (isNewText) {
                textSelected.setText("");
            } else {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    String text = ((TextSticker) sticker).getText();

                    if (text != null) {
                        textSelected.setText(text);
                        textSelected.setSelection(text.length());
                    }
                }
            }
            appUtilityMethods.showKeyboard(getActivity(), textSelected);
        }
    }

    /**
     * Highlights icon, hides all three picker lists, then shows the given view.
     */
    protected void showTextView(ImageView icon, View recyclerView) {
        setSelectionOfTabs(icon);
        rvFonts.setVisibility(View.GONE);
        rvColors.setVisibility(View.GONE);
        rvTextures.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all four tool icons to white, then tints the chosen one with the accent color. A null
     * icon leaves all of them white and clears selectedTab, so colors then go to the text fill.
     */
    private void setSelectionOfTabs(ImageView icon) {
        selectedTab = icon;
        ivFonts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivColors.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivShadow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivTexture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        if (icon != null) {
            icon.setColorFilter(ContextCompat.getColor(getActivity(), selectedColor));
        }
    }


    /**
     * Reopens the last-used panel: the sticker picker, or the text panel for new text. The text
     * path keeps the previous blurred background.
     */
    protected void showAddItemsCont() {
        if (isStickerLayout) {
            showStickerCont(true);
        } else {
            showTextCont(true);
        }

    }

}
