/*
 * Lets the user decorate a picture on a StickerView with drawable stickers picked from a category
 * pager and with text stickers typed into an edit box. A selected text sticker can then be
 * restyled through font, colour (text or shadow) and texture lists, and any selected sticker's
 * alpha can be set with a seek bar. State is mostly carried by the visibility of the picker panel,
 * the text editor, the tools bar and the opacity/text-tool rows, plus isStickerLayout, isNewText
 * and selectedTab. The bound view fields must be filled in by StickerParentFrag_ViewBinding before
 * onViewCreated runs. onCreate must also run first, because it sets appUtilityMethods, which
 * setupTabIcons uses.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.ColorsListAdapter;
import com.TorvaLor.NaturalPhotoFrame.adapter.FontsListAdapter;
import com.TorvaLor.NaturalPhotoFrame.adapter.StickerPagerAdapter;
import com.TorvaLor.NaturalPhotoFrame.adapter.TexturesListAdapter;
import com.TorvaLor.NaturalPhotoFrame.component.BlurBuilder;
import com.TorvaLor.NaturalPhotoFrame.model.Category;
import com.TorvaLor.NaturalPhotoFrame.model.DataHelper;
import com.TorvaLor.NaturalPhotoFrame.model.FontsHelper;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.TorvaLor.NaturalPhotoFrame.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * A simple {@link Fragment} subclass.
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


    @BindView(R.id.contText)
    View contText;

    @BindView(R.id.contSbStickerOpacity)
    View contSbStickerOpacity;

    @BindView(R.id.sbStickerOpacity)
    StartPointSeekBar sbStickerOpacity;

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

    /**
     * Last tool icon passed to setSelectionOfTabs; the colour callback sends a picked colour to
     * the shadow only when this is ivShadow, otherwise to the text fill.
     */
    private ImageView selectedTab;

    /**
     * True when the text editor was opened to create a new sticker; false means committing the
     * editor rewrites the current text sticker.
     */
    private boolean isNewText;
    /**
     * Blurred copy shown behind the text editor; it is recycled before being replaced so only one
     * is held at a time.
     */
    private Bitmap blurBitmap;
    /**
     * Set true by showStickerCont() and false by showTextCont, so showAddItemsCont can reopen
     * whichever panel was opened last.
     */
    protected boolean isStickerLayout;
    protected ImageUtility imageUtility;
    protected AppUtilityMethods appUtilityMethods;


    /**
     * Colour resource IDs, not colour ints; they need ContextCompat.getColor to become usable
     * colours.
     */
    protected final int selectedColor = R.color.colorAccent;
    protected final int normalColor = R.color.black;

    public StickerParentFrag() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are fetched here so they exist before onViewCreated, where setupTabIcons
        // calls appUtilityMethods.
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTabAdapter();

        stickerView.setOnStickerOperationListener(stickerOperationListener);
        // The opacity bar stays hidden until the StickerView reports a sticker being added,
        // clicked, dragged or zoomed.
        sbStickerOpacity.setOnSeekBarChangeListener(sbStickerChangeListener);
        sbStickerOpacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        showSbStickerOpacity(false);

        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // The callback receives an asset path string and builds a new Typeface from assets on each
        // pick; replace hands the same edited sticker back so the view redraws it.
        rvFonts.setAdapter(new FontsListAdapter(getActivity(), FontsHelper.fonts, new ICallBack() {
            @Override
            public void onComplete(Object obj) {
                Sticker sticker = stickerView.getCurrentSticker();
                // instanceof is false for null, so when no sticker is selected the pick is
                // ignored.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), (String) obj));
                    stickerView.replace(sticker);
                }
            }
        }));
        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object obj) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    int color = (int) obj;
                    // The same colour list serves two tools; which property changes depends only
                    // on the last tool icon selected.
                    if (selectedTab != null && selectedTab == ivShadow)
                        ((TextSticker) sticker).setTextShadow(color);
                    else
                        ((TextSticker) sticker).setTextColor(color);
                    stickerView.replace(sticker);
                }
            }
        });
        rvColors.setAdapter(colorsListAdapter);

        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        TexturesListAdapter texturesListAdapter = new TexturesListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object obj) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    // The value is unboxed from an Integer texture resource ID; any other object
                    // type would throw ClassCastException.
                    int textureID = (int) obj;
                    ((TextSticker) sticker).setTextPattern(getResources(), textureID);
                    stickerView.replace(sticker);
                }
            }
        });
        rvTextures.setAdapter(texturesListAdapter);


        // Adds a bounce effect when each horizontal list is scrolled past its ends.
        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvTextures, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        // Starts the text tools on the font list, with the font icon highlighted.
        showTextView(ivFonts, rvFonts);
    }


    /*Region For Tabs*/

    private void setTabAdapter() {
        // setupWithViewPager creates one tab per adapter page, so setupTabIcons must run after it;
        // getTabAt(i) assumes the adapter has at least DataHelper.categories.length pages.
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), DataHelper.categories);
        vpSticker.setAdapter(pagerAdapter);
        tlStickerCat.setupWithViewPager(vpSticker);
        setupTabIcons();
        // The listener is added after setupTabIcons, so the first tab's tint set there is not
        // repeated here; selecting or reselecting any tab also reveals the pager if it was hidden.
        tlStickerCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (vpSticker.getVisibility() != View.VISIBLE)
                    vpSticker.setVisibility(View.VISIBLE);
                setTabLayoutIconTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpSticker.getVisibility() != View.VISIBLE)
                    vpSticker.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupTabIcons() {
        int tabIconSize = appUtilityMethods.getActionBarHeight(getActivity());
        int tabIconPadding = appUtilityMethods.dipToPixels(getActivity(), 2.0f);
        int tabIconSizePadding = tabIconSize - tabIconPadding;
        // Each category gets a custom view with its icon and name; a missing tab at index i would
        // make setCustomView throw a NullPointerException.
        for (int i = 0; i < DataHelper.categories.length; i++) {
            TabLayout.Tab tab = tlStickerCat.getTabAt(i);
            Category category = DataHelper.categories[i];

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView ivTab = view.findViewById(R.id.ivTab);
            TextView tvTab = view.findViewById(R.id.tvTab);

            tab.setCustomView(view);
            ivTab.setImageResource(category.catRes);
            tvTab.setText(category.catName);

            /*To set the initial tint of selected tab icon*/
            if (i == 0) {
                // Tab 0 is selected and tinted by hand because no selection listener is attached
                // yet.
                tab.select();
                setTabLayoutIconTint(true, tab);
            } else {
                setTabLayoutIconTint(false, tab);
            }
        }
    }


    /**
     * Maps the selected state to accent or black; for example, an unselected tab gets
     * R.color.black resolved to a colour int.
     */
    private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
        int iconTint;
        if (isSelected)
            iconTint = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        else
            iconTint = ContextCompat.getColor(getActivity(), R.color.black);
        setTabLayoutIconTint(tab, iconTint);
    }

    /**
     * Only the label's text colour is changed. This relies on the custom view set in
     * setupTabIcons, because getCustomView returns null on a tab without one.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int iconTint) {
        ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(iconTint);
    }
    /*Region End For Tabs*/


    /*Region Textual Stickers*/
    private void addTextSticker(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextSticker stickerText = new TextSticker(getActivity());
            stickerText.setText(text);
            stickerText.setTextColor(Color.WHITE);
            stickerText.setTextShadow(Color.BLACK);
            stickerText.resizeText();

            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), FontsHelper.fonts.get(0));
            stickerText.setTypeface(typeface);
            stickerText.setTextAlign(Layout.Alignment.ALIGN_CENTER);

            stickerView.addSticker(stickerText);
        }

    }

    /**
     * Commits the editor: "  hi " is trimmed to "hi". Empty text after trimming leaves through the
     * activity's back handling. Otherwise the panels close and, depending on isNewText, the
     * current text sticker is rewritten or a new one is added.
     */
    protected void addTextSticker() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        String text = textSelected.getText().toString().trim();
        if (TextUtils.isEmpty(text))
            getActivity().onBackPressed();
        else {
            // Unlocks the sticker view, hides the picker and editor, shows the tools bar and puts
            // the opacity bar at 255 before the text is applied.
            showStickerCont(false);
            if (!isNewText) {
                // The edit only happens if the current sticker is still a text sticker; otherwise
                // the typed text is dropped.
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker stickerText = (TextSticker) sticker;
                    stickerText.setText(text);
                    // The text is resized after every edit, so a longer string still fits the
                    // sticker.
                    stickerText.resizeText();
                    stickerView.replace(stickerText);
                    stickerView.invalidate();
                }
            } else {
                addTextSticker(text);
            }
        }
    }
    /*Region Ends Textual Stickers*/


    /*Region For Drawable Stickers*/

    public void addDrawableSticker(int drawableID) {
        // The picker is closed before adding. Adding fires onStickerAdded, which shows the opacity
        // bar for the new sticker.
        showStickerCont(false);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableID);
        DrawableSticker stickerDrawable = new DrawableSticker(drawable);
        stickerView.addSticker(stickerDrawable);

    }
    /*Region Ends For Drawable Stickers*/


    /*Stickers Operation Listener inside StickerView*/
    private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {

        // Add, click, drag end and zoom end show the opacity bar synced to the current sticker.
        // Delete and taps outside any sticker hide it.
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

        @Override
        public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            // Double-tapping a text sticker opens the editor in edit mode, prefilled with that
            // sticker's text. The private overload is used, so the blurred background is not
            // rebuilt.
            if (sticker instanceof TextSticker)
                showTextCont(false);
        }

        @Override
        public void onClickOutside() {
            showSbStickerOpacity(false);

        }
    };
    /*Stickers Operation Listener inside StickerView Ends*/


    /*Sticker Opacity Seekbar Listener for changing opacity of stickerview in Progress bar*/
    private StartPointSeekBar.OnSeekBarChangeListener sbStickerChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
            // The bar reference is checked before acting; the sticker alpha is then set to the
            // truncated value (for example, 127.8 becomes 127) and replace triggers a redraw.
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
     * When shown with a current sticker, the bar is moved to that sticker's alpha, and the text
     * tool rows appear only for text stickers. With no current sticker, only the bar container is
     * shown. Hiding hides all three rows.
     */
    private void showSbStickerOpacity(boolean isShow) {
        if (isShow) {
            if (contSbStickerOpacity.getVisibility() != View.VISIBLE)
                contSbStickerOpacity.setVisibility(View.VISIBLE);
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
            if (contSbStickerOpacity.getVisibility() != View.GONE)
                contSbStickerOpacity.setVisibility(View.GONE);
            if (contTextTools.getVisibility() != View.GONE)
                contTextTools.setVisibility(View.GONE);
            if (contTextToolsBar.getVisibility() != View.GONE)
                contTextToolsBar.setVisibility(View.GONE);

        }
    }

    /**
     * true swaps the tools bar for the sticker picker. false restores the editing state: the view
     * is unlocked, the picker and editor are hidden, and the bar is reset to 255.
     */
    private void showStickerCont(boolean show) {
        if (show) {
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

    private void setSbStickerOpacity(int opacity) {
        sbStickerOpacity.setProgress(opacity);
    }

    /*Region Ends for Sticker Opacity*/

    protected void showStickerCont() {
        // Recorded so showAddItemsCont reopens the sticker picker next time.
        isStickerLayout = true;
        if (contSticker.getVisibility() != View.VISIBLE)
            contSticker.setVisibility(View.VISIBLE);
        showStickerCont(true);
    }

    /**
     * Returns whether the caller should treat back as handled by leaving. If the picker or editor
     * is open and stickers exist, it only returns to the tools bar and gives false. Otherwise it
     * closes everything, locks the view and gives true; for example, an open editor with zero
     * stickers yields true.
     */
    protected boolean hideStickerCont() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        boolean isBack = false;
        if (contText.getVisibility() == View.VISIBLE || contSticker.getVisibility() == View.VISIBLE) {
            if (!stickerView.isNoneSticker()) {
                showStickerCont(false);
                return isBack;
            }
            contSticker.setVisibility(View.GONE);
            contText.setVisibility(View.GONE);
        }
        contStickerTools.setVisibility(View.GONE);
        stickerView.setLocked(true);
        isBack = true;
        return isBack;
    }

    /**
     * bitmap must be non-null. A mutable copy is blurred with radius 25, so the caller's bitmap is
     * not modified, and the previous blur is recycled first.
     */
    protected void showTextCont( Bitmap bitmap,boolean isStickerText) {
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        Bitmap tempBitmap = bitmap.copy(bitmap.getConfig(), true);
        blurBitmap=BlurBuilder.blur(getActivity(),tempBitmap,25);
        ivTextBG.setImageBitmap(blurBitmap);

        showTextCont(isStickerText);
    }

    /**
     * isStickerLayout and isNewText are updated on every call. The rest runs only if the editor is
     * not already visible, so a repeat call does not clear or refill the typed text.
     */
    private void showTextCont(boolean isStickerText) {
        isStickerLayout = false;
        this.isNewText = isStickerText;
        if (contText.getVisibility() != View.VISIBLE) {
            contText.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);

            if (isStickerText)
                textSelected.setText("");
            else {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    String text = ((TextSticker) sticker).getText();
                    if (text != null) {
                        textSelected.setText(text);
                        // Puts the cursor at the end of the existing text before the keyboard
                        // opens.
                        textSelected.setSelection(text.length());
                    }
                }
            }
            appUtilityMethods.showKeyboard(getActivity(), textSelected);

        }
    }

    /**
     * Hides all three style lists, then shows the given view, so exactly one list is visible when
     * showView is one of them.
     */
    protected void showTextView(ImageView imageView, View showView) {
        setSelectionOfTabs(imageView);
        rvFonts.setVisibility(View.GONE);
        rvColors.setVisibility(View.GONE);
        rvTextures.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all four tool icons to white, then tints the chosen one with the accent colour. A
     * null argument leaves none highlighted and makes the colour list act on the text fill.
     */
    private void setSelectionOfTabs(ImageView imageView) {
        selectedTab = imageView;
        ivFonts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivColors.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));

        ivShadow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivTexture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));

        if (imageView != null)
            imageView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    /**
     * Text reopens in new-text mode with no blur refresh, and does nothing if the editor is
     * already visible.
     */
    protected void showAddItemsCont() {
        if (isStickerLayout)
            showStickerCont(true);
        else
            showTextCont(true);
    }
}
