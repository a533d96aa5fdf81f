/*
 * Runs the sticker layer of a photo editor: a StickerView canvas plus panels shown and hidden by
 * visibility. These are a tabbed pager of sticker categories, a text-entry panel over a blurred
 * copy of a bitmap, and a tools area with an opacity bar and font, colour and texture pickers.
 * onCreate caches the utility singletons, then onViewCreated wires the pager, the sticker
 * listener, the opacity bar and the pickers. Every picker and the bar change only stickerView's
 * current sticker, then call replace on it. The fields isStickerLayout and isNewText choose which
 * panel showAddItemsCont reopens and whether confirmed text adds a sticker or edits the selected
 * one.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.ColorsListAdapter;
import com.TorvaLor.VehiclePhotoFrames.adapter.FontsListAdapter;
import com.TorvaLor.VehiclePhotoFrames.adapter.StickerPagerAdapter;
import com.TorvaLor.VehiclePhotoFrames.adapter.TexturesListAdapter;
import com.TorvaLor.VehiclePhotoFrames.component.BlurBuilder;
import com.TorvaLor.VehiclePhotoFrames.model.Category;
import com.TorvaLor.VehiclePhotoFrames.model.DataHelper;
import com.TorvaLor.VehiclePhotoFrames.model.FontsHelper;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.TorvaLor.VehiclePhotoFrames.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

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
    @BindView(R.id.sbStickerOpacity)
    StartPointSeekBar sbStickerOpacity;
    @BindView(R.id.contSbStickerOpacity)
    View contSbStickerOpacity;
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
     * Blurred background of the text panel, made in showTextCont(Bitmap, boolean); the previous
     * bitmap is recycled there before a new one is made.
     */
    private Bitmap blurBitmap;
    protected final int selectedColor = R.color.colorAccent;
    protected final int normalColor = R.color.black;
    /**
     * Set by showTextCont; when true, addTextSticker() creates a new TextSticker, otherwise it
     * rewrites the text of the current sticker.
     */
    private boolean isNewText;
    /**
     * True after showStickerCont() and false after showTextCont, so showAddItemsCont reopens
     * whichever panel was opened last.
     */
    protected boolean isStickerLayout;
    /**
     * Tool icon last picked through setSelectionOfTabs; the colour callback writes the shadow
     * colour when this is ivShadow and the text colour otherwise.
     */
    private ImageView selectedTab;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUtility = ImageUtility.getInstance();
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tabs and pager are built first, so the first category is already selected when the
        // rest of the setup runs.
        setTabAdapter();

        stickerView.setOnStickerOperationListener(stickerOperationListener);

        sbStickerOpacity.setOnSeekBarChangeListener(sbStickerChangeListener);
        sbStickerOpacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // The opacity bar and text tools stay hidden until a sticker is added, clicked, dragged or
        // zoomed.
        showSbStickerOpacity(false);

        // Each picker is a one-row horizontal grid; the font adapter returns an asset path, which
        // is loaded as a Typeface on each pick.
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        rvFonts.setAdapter(new FontsListAdapter(getActivity(), FontsHelper.fonts, new ICallBack() {
            @Override
            public void onComplete(Object obj) {
                Sticker sticker = stickerView.getCurrentSticker();
                // instanceof is false for null, so a font pick does nothing when no sticker is
                // selected or when a drawable sticker is selected.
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
                    // The colour list serves two tools: with the shadow icon selected it sets the
                    // shadow colour, with any other tool it sets the text colour.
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
            public void onComplete(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    // The texture callback hands back an int, which setTextPattern resolves
                    // against the fragment's resources.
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
        // The text tools open on the fonts list, with the fonts icon tinted as the selected tool.
        showTextView(ivFonts, rvFonts);
    }

    /**
     * Fills the pager with one page per category in DataHelper.categories and links the tab strip
     * to it.
     */
    private void setTabAdapter() {
        // Create the adapter that returns a fragment for each sticker category.
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), DataHelper.categories);

        // Set up the ViewPager with the sections adapter.
        vpSticker.setAdapter(pagerAdapter);
        // setupWithViewPager makes the tabs from the adapter's pages, so they exist before
        // setupTabIcons looks them up by index.
        tlStickerCat.setupWithViewPager(vpSticker);
        setupTabIcons();
        tlStickerCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab makes the pager visible again if it was hidden; a reselect does
                // the same but leaves the tint unchanged.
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

    /**
     * Gives each tab a custom view with the category's icon and name, and tints the first tab as
     * selected and every other tab as unselected.
     */
    private void setupTabIcons() {
        int dimen = appUtilityMethods.getActionBarHeight(getActivity());
        int padding = appUtilityMethods.dipToPixels(getActivity(), 2f);
        dimen = dimen - padding;
        // Indexes tabs by category position, which relies on the pager adapter giving one page per
        // entry in DataHelper.categories, in the same order.
        for (int i = 0; i < DataHelper.categories.length; i++) {
            TabLayout.Tab tab = tlStickerCat.getTabAt(i);
            Category category = DataHelper.categories[i];

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView ivTab = view.findViewById(R.id.ivTab);
            TextView tvTab = view.findViewById(R.id.tvTab);
            // The custom view must be attached before setTabLayoutIconTint, because that method
            // reads the label from tab.getCustomView().
            tab.setCustomView(view);
            ivTab.setImageResource(category.catRes);
            tvTab.setText(category.catName);

            if (i == 0){
                tab.select();
                setTabLayoutIconTint(true, tab);
            } else {
                setTabLayoutIconTint(false, tab);
            }
        }
    }

    /**
     * Maps the selection state to the accent colour or black, then hands it to the overload that
     * applies it.
     */
    private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
        int tabIconColor;
        if (isSelected) {
            tabIconColor = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        } else {
            tabIconColor = ContextCompat.getColor(getActivity(), R.color.black);
        }
        setTabLayoutIconTint(tab, tabIconColor);
    }

    /**
     * Applies the colour to the tab's label text.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
        ImageView view = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(tabIconColor);
    }

    /**
     * Builds a centred TextSticker in white with a black shadow and the first font in
     * FontsHelper.fonts; empty or null text adds nothing.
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
     * Confirms the text panel: it hides the keyboard and trims the input. Blank input leaves
     * through the activity's back handling. Otherwise the tools view is shown, and the text either
     * replaces the current TextSticker's text or becomes a new sticker, as isNewText says.
     */
    protected void addTextSticker() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        String text = textSelected.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            getActivity().onBackPressed();
        } else {
            showStickerCont(false);
            if (!isNewText) { //Update sticker
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) sticker;
                    textSticker.setText(text);
                    // The sticker is resized after its text changes, then replaced and invalidated
                    // so the canvas redraws with the new size.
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
     * Takes a drawable resource id, closes the category panel through showStickerCont(false) and
     * puts the drawable on the canvas as a new sticker.
     */
    public void addDrawableSticker(int res) {
        showStickerCont(false);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), res);
        DrawableSticker sticker = new DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }

    /**
     * Keeps the opacity bar and text tools in step with the selection. They are shown after an
     * add, click, drag or zoom and hidden on delete or a tap outside. A double tap on a text
     * sticker opens the text panel in edit mode.
     */
    private StickerView.OnStickerOperationListener stickerOperationListener = new StickerView.OnStickerOperationListener() {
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
            if (sticker instanceof TextSticker)
                showTextCont(false);
        }

        @Override
        public void onClickOutside() {
            showSbStickerOpacity(false);
        }
    };

    /**
     * When showing, loads the current sticker's alpha into the bar and shows the text tools only
     * for a TextSticker; with no current sticker, only the bar container appears. Hiding hides all
     * three containers.
     */
    private void showSbStickerOpacity(boolean show) {
        if (show) {
            if (contSbStickerOpacity.getVisibility() != View.VISIBLE)
                contSbStickerOpacity.setVisibility(View.VISIBLE);
            //Set Value of Current Sticker
            if (stickerView.getCurrentSticker() != null) {
                setSbStickerOpacity(stickerView.getCurrentSticker().getAlpha());

                //Set Tools Sticker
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
     * true shows the category pager and hides the tools. false unlocks the canvas, hides the pager
     * and the text panel, shows the tools and resets the bar to 255, full opacity on the 0–255
     * alpha scale.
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

    private void setSbStickerOpacity(int progress) {
        sbStickerOpacity.setProgress(progress);
    }

    /**
     * Enters sticker mode: it records the mode for showAddItemsCont, then shows the category
     * pager.
     */
    protected void showStickerCont() {
        isStickerLayout = true;
        if (contSticker.getVisibility() != View.VISIBLE)
            contSticker.setVisibility(View.VISIBLE);
        showStickerCont(true);
    }

    /**
     * Returns false when a panel was open and the canvas still holds stickers; in that case it
     * only falls back to the tools view. Returns true once the panels and tools are hidden and the
     * canvas is locked, meaning the sticker layer is closed.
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
        // Locking the canvas stops sticker edits until showStickerCont(false) unlocks it again.
        stickerView.setLocked(true);
        return true;
    }

    /**
     * Recycles any earlier blur, then blurs a mutable copy of bitmap at radius 25, so the caller's
     * bitmap is not the one passed to BlurBuilder.
     */
    protected void showTextCont(Bitmap bitmap, boolean isNewText) {
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        blurBitmap = BlurBuilder.blur(getActivity(), bitmap.copy(bitmap.getConfig(), true), 25);
        ivTextBG.setImageBitmap(blurBitmap);
        showTextCont(isNewText);
    }

    /**
     * The body runs only when the panel is hidden, so a repeat call does not reset the text being
     * typed. New text clears the field, while edit mode preloads the current TextSticker's text
     * with the cursor at the end.
     */
    private void showTextCont(boolean isNewText) {
        isStickerLayout = false;
        this.isNewText = isNewText;
        if (contText.getVisibility() != View.VISIBLE) {
            contText.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);
            if (isNewText)
                textSelected.setText("");
            else {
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
     * Hides all three picker lists and then shows showView, so of the three only the chosen one
     * stays visible.
     */
    protected void showTextView(ImageView view, View showView) {
        setSelectionOfTabs(view);
        rvFonts.setVisibility(View.GONE);
        rvColors.setVisibility(View.GONE);
        rvTextures.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all four tool icons to white, then tints the chosen one with the accent colour; a
     * null view leaves all of them white.
     */
    private void setSelectionOfTabs(ImageView view) {
        selectedTab = view;
        ivFonts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivColors.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivShadow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivTexture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        if (view != null) {
            view.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        }
    }

    private StartPointSeekBar.OnSeekBarChangeListener sbStickerChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {
            // Writes the bar value to the current sticker's alpha, truncated by the int cast, so
            // 127.6 becomes 127. It does nothing when no sticker is selected.
            if (seekBar == StickerParentFrag.this.sbStickerOpacity) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null) {
                    sticker.setAlpha((int) value);
                    stickerView.replace(sticker);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {

        }
    };

    /**
     * Reopens whichever panel was used last; the text branch always starts a new sticker, never an
     * edit.
     */
    protected void showAddItemsCont() {
        if (isStickerLayout) {
            showStickerCont(true);
        } else {
            showTextCont(true);
        }
    }
}
