/*
 * Lets the user place drawable and text stickers on a StickerView and restyle whichever sticker is
 * selected. Category tabs drive a ViewPager of stickers, and addDrawableSticker adds a drawable by
 * resource id. Text typed into contText goes through addTextSticker(), which edits the current
 * TextSticker or adds a new one, depending on the isNewText flag that showTextCont left behind.
 * Sticker events show or hide the opacity slider and text tools, while the font, colour and
 * texture lists restyle the current TextSticker. The visibility of contSticker, contText and
 * contStickerTools, together with isStickerLayout, is the state shared by the protected entry
 * points.
 */
package com.TorvaLor.WaterfallCollages.ui;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.ColorsListAdapter;
import com.TorvaLor.WaterfallCollages.adapter.FontsListAdapter;
import com.TorvaLor.WaterfallCollages.adapter.StickerPagerAdapter;
import com.TorvaLor.WaterfallCollages.adapter.TexturesListAdapter;
import com.TorvaLor.WaterfallCollages.component.BlurBuilder;
import com.TorvaLor.WaterfallCollages.model.Category;
import com.TorvaLor.WaterfallCollages.model.DataHelper;
import com.TorvaLor.WaterfallCollages.model.FontsHelper;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.TorvaLor.WaterfallCollages.utility.ImageUtility;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class StickerParentFrag extends Fragment {
    /**
     * Every handler reads the selected sticker from here through getCurrentSticker(); the bindings
     * fill this in before onViewCreated uses it.
     */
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

    /**
     * Written only by showTextCont(boolean) and read by addTextSticker() to choose between editing
     * the current sticker and adding a new one.
     */
    private boolean isNewText; // true if new text item otherwise false for editing
    /**
     * Set true by showStickerCont() and false by showTextCont(boolean); showAddItemsCont() uses it
     * to reopen whichever picker was used last.
     */
    protected boolean isStickerLayout; // true if sticker layout is visble otherwise false
    protected ImageUtility imageUtility;
    protected AppUtilityMethods appUtilityMethods;
    /**
     * Last icon passed to setSelectionOfTabs; the colour callback checks it to decide whether a
     * picked colour goes to the shadow or the text.
     */
    private ImageView selectedTab;
    /**
     * Kept so the blurred background shown in ivTextBG can be recycled before the next one is
     * built.
     */
    private Bitmap blurBitmap;

    /**
     * These hold colour resource ids, not colour values; setTabLayoutIconTint resolves them
     * through ContextCompat.getColor.
     */
    protected final int selectedColor =  R.color.colorAccent;
    protected final int normalColor =  R.color.black;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so both helpers exist before the tab setup measures
        // sizes with appUtilityMethods.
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
        // Until a sticker is added or clicked, the slider and the text tools stay hidden.
        showSbStickerOpacity(false);

        // set layout manager to Fonts recyclerview
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        // A span count of 1 with horizontal orientation gives a single scrolling row. The callback
        // receives an asset path and loads a new Typeface from it on each pick, and only when the
        // current sticker is text.
        rvFonts.setAdapter(new FontsListAdapter(getActivity(), FontsHelper.fonts, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), (String) object));
                    // After each style change the same sticker object is handed back through
                    // replace, the pattern every handler here uses so the view shows the change.
                    stickerView.replace(sticker);
                }
            }
        }));
        // set adapter to Colors recyclerview
        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        // The callback receives an Integer colour. When the shadow icon is the selected tab it
        // becomes the shadow colour; otherwise, including when no tab is selected, it becomes the
        // text colour.
        ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if(sticker != null && sticker instanceof TextSticker){
                    int color = (Integer) object;
                    if(selectedTab != null && selectedTab == ivShadow)
                        ((TextSticker) sticker).setTextShadow(color);
                    else
                        ((TextSticker) sticker).setTextColor(color);
                    stickerView.replace(sticker);
                }
            }
        });
        rvColors.setAdapter(colorsListAdapter);

        // set adapter to Textures recyclerview
        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        // The callback receives an Integer resource id, which setTextPattern loads through
        // getResources().
        TexturesListAdapter texturesListAdapter = new TexturesListAdapter(getActivity(), new ICallBack() {
            @Override
            public void onComplete(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if(sticker != null && sticker instanceof TextSticker){
                    int texture = (Integer) object;
                    ((TextSticker) sticker).setTextPattern(getResources(), texture);
                    stickerView.replace(sticker);
                }
            }
        });
        rvTextures.setAdapter(texturesListAdapter);
        // set overscroll effect on recyclerview
        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(rvTextures, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // show initially text font tab
        showTextView(ivFonts, rvFonts);
    }

    // StickerOperationListener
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
            // show text layout
            if(sticker instanceof TextSticker) {
                // Passing false means edit mode, so showTextCont prefills the field with the
                // sticker's current text.
                showTextCont(false);
            }
        }

        @Override
        public void onClickOutside() {
            showSbStickerOpacity(false);
        }
    };

    // sticker seekbar change listener
    private StartPointSeekBar.OnSeekBarChangeListener sbStickerChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {
            if(seekBar == sbStickerOpacity){
                Sticker sticker = stickerView.getCurrentSticker();
                if(sticker != null) {
                    sticker.setAlpha((int) progress);
                    stickerView.replace(sticker);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {

        }
    };

    // set sticker categoies in tablayout
    private void setTabAdapter(){
        // set adapter to sticker categories
        StickerPagerAdapter pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), DataHelper.categories);
        vpSticker.setAdapter(pagerAdapter);
        // This creates the tabs from the pager pages, so it must come before setupTabIcons, which
        // fetches each tab by index.
        tlStickerCat.setupWithViewPager(vpSticker);

        // set tab icons with icon & tab name
        setupTabIcons();

        // Add tablayout selected listener
        tlStickerCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting or reselecting any tab makes the pager visible if it is not.
                if(vpSticker.getVisibility() != View.VISIBLE)
                    vpSticker.setVisibility(View.VISIBLE);
                setTabLayoutIconTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(vpSticker.getVisibility() != View.VISIBLE)
                    vpSticker.setVisibility(View.VISIBLE);
            }
        });
    }

    // Setup tab icons in tablaout
    private void setupTabIcons() {
        int size = appUtilityMethods.getActionBarHeight(getActivity());
        int padding = appUtilityMethods.dipToPixels(getActivity(), 2);
        int i = size - padding;
        for (int tabPosition=0; tabPosition < DataHelper.categories.length; tabPosition++) {
            // get tablayout tab
            TabLayout.Tab tab = tlStickerCat.getTabAt(tabPosition);
            // get respective categorie
            Category category = DataHelper.categories[tabPosition];
            // inflate tab layout and set icon & name of category
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView ivTab = view.findViewById(R.id.ivTab);
            TextView tvTab = view.findViewById(R.id.tvTab);
            // The custom view must be attached before tinting, because setTabLayoutIconTint finds
            // the label through getCustomView().
            tab.setCustomView(view);
            ivTab.setImageResource(category.catRes);
            tvTab.setText(category.catName);
            // select initially first tab
            if(tabPosition == 0) {
                // The first tab is selected and given the accent colour; every other tab gets the
                // normal colour.
                tab.select();
                setTabLayoutIconTint(true, tab);
            }else
                setTabLayoutIconTint(false, tab);
        }
    }

    // set tablayout icon tint
    private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
        int tabIconColor;
        if (isSelected)
            tabIconColor = ContextCompat.getColor(getActivity(), selectedColor);
        else
            tabIconColor = ContextCompat.getColor(getActivity(), normalColor);
        setTabLayoutIconTint(tab, tabIconColor);
    }

    // set tablayout tab text color
    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
        ImageView view = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(tabIconColor);
    }

    // add text sticker
    private void addTextSticker(String text){
        if(!TextUtils.isEmpty(text)) {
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

    // add or edit text sticker
    protected void addTextSticker() {
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        String text = textSelected.getText().toString().trim();
        if (TextUtils.isEmpty(text))
            getActivity().onBackPressed();
        else {
            // This also shows the sticker tools, unlocks the StickerView and resets the slider to
            // 255.
            showStickerCont(false); // hide textcont
            if(!isNewText){
                // edit existing text sticker
                Sticker sticker = stickerView.getCurrentSticker();
                // In edit mode, text is applied only if the current sticker is a TextSticker; any
                // other selection leaves the text unused.
                if(sticker != null && sticker instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) sticker;
                    textSticker.setText(text);
                    textSticker.resizeText();
                    stickerView.replace(textSticker);
                    stickerView.invalidate();
                }
            }else {
                addTextSticker(text);
            }
        }
    }

    // add drawable sticker
    public void addDrawableSticker(int res) {
        showStickerCont(false); // hide sticker & text cont
        Drawable drawable = ContextCompat.getDrawable(getActivity(), res);
        DrawableSticker sticker = new DrawableSticker(drawable);
        stickerView.addSticker(sticker);
    }

    // manage sticker opacity count & text tools visibility
    private void showSbStickerOpacity(boolean show){
        // if show is true then show opacity sticker count
        if(show){
            if(contSbStickerOpacity.getVisibility() != View.VISIBLE)
                contSbStickerOpacity.setVisibility(View.VISIBLE);

            // set opacity count visibility and sticker opacity count
            if(stickerView.getCurrentSticker() != null) {
                setSbStickerOpacity(stickerView.getCurrentSticker().getAlpha());
                // set text tools container is text sticker is selected
                Sticker sticker = stickerView.getCurrentSticker();
                if(sticker instanceof TextSticker) {
                    contTextTools.setVisibility(View.VISIBLE);
                    contTextToolsBar.setVisibility(View.VISIBLE);
                }else {
                    contTextTools.setVisibility(View.GONE);
                    contTextToolsBar.setVisibility(View.GONE);
                }
            }
        } else {
            if(contSbStickerOpacity.getVisibility() != View.GONE)
                contSbStickerOpacity.setVisibility(View.GONE);
            // hide text tools
            if(contTextTools.getVisibility() != View.GONE)
                contTextTools.setVisibility(View.GONE);
            // hide text tools bar
            if(contTextToolsBar.getVisibility() != View.GONE)
                contTextToolsBar.setVisibility(View.GONE);
        }
    }

    // show/hide sticker cont
    private void showStickerCont(boolean show){
        if(show){
            // show sticker cont without tools
            contSticker.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);
        } else {
            stickerView.setLocked(false);
            contSticker.setVisibility(View.GONE);
            contText.setVisibility(View.GONE);
            contStickerTools.setVisibility(View.VISIBLE);
            // Full opacity, so the slider does not keep a value taken from an earlier sticker.
            setSbStickerOpacity(255);
        }
    }

    // set opacity seekbar value
    private void setSbStickerOpacity(int progress) {
        sbStickerOpacity.setProgress(progress);
    }

    // show stickers container view
    protected void showStickerCont(){
        isStickerLayout = true;
        if(contSticker.getVisibility() != View.VISIBLE)
            contSticker.setVisibility(View.VISIBLE);
        showStickerCont(true);
    }

    // hide stickers & text container view, returns false if a sticker exists while contSticker or contText is visible
    protected boolean hideStickerCont(){
        appUtilityMethods.hideKeyboard(getActivity(), textSelected);
        if (contText.getVisibility() == View.VISIBLE || contSticker.getVisibility() == View.VISIBLE) {
            // with stickers present, only go back to the sticker tools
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

    // show text cont in stickerparent frag
    protected void showTextCont(Bitmap bitmap, boolean isNewText){
        if(blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        Bitmap bmp = BlurBuilder.blur(getActivity(), bitmap.copy(bitmap.getConfig(), true), 25);
        blurBitmap = bmp;
        ivTextBG.setImageBitmap(bmp);
        showTextCont(isNewText);
    }

    // show editedittext & fill when editing stick
    private void showTextCont(boolean isNewText){
        isStickerLayout = false;
        this.isNewText = isNewText;
        if(contText.getVisibility() != View.VISIBLE) {
            contText.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE); // set tool visibility gone if text cont is unhide
            if(isNewText)
                textSelected.setText("");
            else {
                // set sticker text if its text sticker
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

    // show the given text tool view and select its tab
    protected void showTextView(ImageView iv, View showView){
        setSelectionOfTabs(iv);
        rvFonts.setVisibility(View.GONE);
        rvColors.setVisibility(View.GONE);
        rvTextures.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
    }

    // set selection of tabs with colours
    private void setSelectionOfTabs(ImageView ivTab){
        selectedTab = ivTab;
        ivFonts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivColors.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivShadow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        ivTexture.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        if(ivTab != null)
            ivTab.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    // show stickers or text cont accroding to isStickerlayout
    protected void showAddItemsCont(){
        if(isStickerLayout)
            showStickerCont(true);
        else
            showTextCont(true);
    }
}
