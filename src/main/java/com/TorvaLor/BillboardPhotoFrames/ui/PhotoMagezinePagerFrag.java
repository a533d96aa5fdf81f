/*
 * Shows the frame-layout library as a tabbed ViewPager and hands the chosen layout on to the photo
 * picker and then the magazine editor. When its view is created it calls showaddView(true) on the
 * host, binds the views, and builds the pager, tabs and tab labels. Tab selection recolours the
 * tab labels and keeps the pager visible. The other code calls setLayout, then openGallery, then
 * goToPhotoMagzineFrag. setLayout must come first because the other two read selectedLayoutDef and
 * would fail on null.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.FramesPagerAdapter;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.model.DataHelper;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezinePagerFrag extends Fragment {

    @BindView(R.id.fabBack)
    ImageView fabBack;

    @BindView(R.id.fabDone)
    ImageView fabDone;

    @BindView(R.id.vpFrames)
    ViewPager vpFrames;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tlFramesCat)
    TabLayout tlFramesCat;

    private AppUtilityMethods appUtilityMethods;
    private FramesPagerAdapter pagerAdapter;
    private LayoutDefinition selectedLayoutDef;

    /**
     * Colour resource ids, not colour values: setTabLayoutIconTint(boolean, Tab) resolves them
     * through ContextCompat each time a tab changes state.
     */
    protected final int selectedColor = R.color.colorAccent, normalColor = R.color.black;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host must be a MainActivity or a SubActivity. Any other activity reaches the
        // SubActivity cast and throws ClassCastException.
        if(getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showaddView(true);
            else
            ((SubActivity) getActivity()).showaddView(true);


        View view = inflater.inflate(R.layout.frag_photo_mag_pager, container, false);
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        fabDone.setVisibility(View.GONE);

        setTabAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(vpFrames);
    }

    private void setTabAdapter() {

        // The adapter is created once per fragment instance and reused when the view is rebuilt.
        // It uses the child fragment manager, so its page fragments belong to this fragment.
        if (pagerAdapter == null) {
            pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(), getActivity());
        }

        vpFrames.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so setupTabIcons must run after it
        // or getTabAt would find no tabs.
        tlFramesCat.setupWithViewPager(vpFrames);
        setupTabIcons();

        //set listeners
        tlFramesCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The pager is unhidden whenever a tab is picked or picked again, so any code that
                // hides it is undone by the next tab tap.
                if (vpFrames.getVisibility() != View.VISIBLE) {
                    vpFrames.setVisibility(View.VISIBLE);
                }


                setTabLayoutIconTint(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                setTabLayoutIconTint(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpFrames.getVisibility() != View.VISIBLE) {
                    vpFrames.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void setupTabIcons() {

        int size = appUtilityMethods.getActionBarHeight(getActivity());
        int padding = appUtilityMethods.dipToPixels(getActivity(), 2);
        int iconSize = size - padding;
        // Seven tabs are fixed here. The adapter must give at least seven pages, or getTabAt
        // returns null. The DataHelper icon and name arrays must have at least seven entries, or
        // indexing them throws.
        for (int i = 0; i < 7; i++) {
            TabLayout.Tab tab = tlFramesCat.getTabAt(i);
            View customView = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView ivTab = customView.findViewById(R.id.ivTab);
            TextView tvTab = customView.findViewById(R.id.tvTab);
            tab.setCustomView(customView);
            ivTab.setImageResource(DataHelper.preFrames[i]);
            tvTab.setText(DataHelper.preFramesName[i]);
            // The first tab is selected and coloured as selected while the others get the normal
            // colour. The listener is added only after this loop, so these initial states are set
            // by hand.
            if (i == 0) {
                tab.select();
                setTabLayoutIconTint(true, tab);
            } else {
                setTabLayoutIconTint(false, tab);
            }
        }
    }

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
     * The colour goes only to the tab's label text.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
        ImageView ivTab = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(tabIconColor);
    }

    /**
     * Back and Done both do the same thing and pop back through the activity.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
            case R.id.fabDone:
                getActivity().onBackPressed();
                break;
        }
    }

    public void setLayout(LayoutDefinition layoutDef){
        // The layout is stored before the permission check so the later gallery and editor calls
        // can read it.
        selectedLayoutDef = layoutDef;
        ((BaseActivity) getActivity()).checkPermission("MAGEZINE");
    }

    /**
     * The layout's framesCount is the first argument. The third is true whenever more than one
     * frame is needed: for example 3 gives true and 1 gives false.
     */
    public void openGallery(){
        ((BaseActivity) getActivity()).openGallery(selectedLayoutDef.framesCount,
                true, selectedLayoutDef.framesCount != 1);
    }

    /**
     * Replaces this screen with PhotoMagezineFrag, passing HomeFrag's name as the second argument.
     * The bundle holds the picked photo paths and the stored layout.
     */
    public void goToPhotoMagzineFrag(ArrayList<String> photos) {
        ((BaseActivity) getActivity()).replaceFragment(PhotoMagezineFrag.class.getName(),
                HomeFrag.class.getName(),PhotoMagezineFrag.getBundle(photos, selectedLayoutDef));
    }
}
