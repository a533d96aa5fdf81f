/*
 * Shows a tabbed library of frame categories: a ViewPager fed by FramesPagerAdapter is linked to a
 * TabLayout, and the first seven tabs get custom icon-and-label views from DataHelper, with the
 * selected tab's label in the accent color and the rest in black. setLayout stores the chosen
 * LayoutDefinition and asks the activity for a permission check tagged "MAGEZINE". openGallery
 * then requests as many images as that layout has frames, and goToPhotoMagzineFrag passes the
 * picked paths and the same layout to PhotoMagezineFrag. The stored layout is shared state, so
 * setLayout must run before either of the other two.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.FramesPagerAdapter;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.model.DataHelper;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinition;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezinePagerFrag extends Fragment {
    private AppUtilityMethods appUtilityMethods;
    /**
     * Color resource ids that setTabLayoutIconTint resolves to real colors; the selected tab uses
     * the first and every other tab the second.
     */
    protected final int selectedColor = R.color.colorAccent;
    protected final int normalColor = R.color.black;
    @BindView(R.id.vpFrames)
    ViewPager vpFrames;
    @BindView(R.id.tlFramesCat)
    TabLayout tlFramesCat;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Set only by setLayout; openGallery and goToPhotoMagzineFrag dereference it, so it stays null
     * until a layout is chosen.
     */
    private LayoutDefinition selectedLayoutDef;
    /**
     * Kept across view recreation, so coming back to this fragment reuses the same adapter instead
     * of building a new one.
     */
    private FramesPagerAdapter pagerAdapter;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity; any other activity falls into the else
        // branch and fails the cast.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).showaddView(true);
        }else {
            ((SubActivity) getActivity()).showaddView(true);
        }
        View view = inflater.inflate(R.layout.frag_photo_mag_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);

        // Only the back button stays visible; the done button is hidden, though onClick would
        // treat it the same as back.
        fabDone.setVisibility(View.GONE);

        setTabAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(vpFrames);
    }

    private void setTabAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(), getActivity());
        }

        vpFrames.setAdapter(pagerAdapter);

        // Linking has to follow setAdapter, because setupWithViewPager creates one tab per adapter
        // page and setupTabIcons then fetches those tabs by index.
        tlFramesCat.setupWithViewPager(vpFrames);

        setupTabIcons();

        // Registered after setupTabIcons, so selecting the first tab there does not reach this
        // listener, and that tab's tint is applied by hand instead.
        tlFramesCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override public void onTabSelected(TabLayout.Tab tab) {
                if(vpFrames.getVisibility() != View.VISIBLE){
                    vpFrames.setVisibility(View.VISIBLE);
                }
                setTabLayoutIconTint(true, tab);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                setTabLayoutIconTint(false, tab);
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
                if(vpFrames.getVisibility() != View.VISIBLE){
                    vpFrames.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Assumes the adapter produced at least seven pages and that DataHelper.preFrames and
     * preFramesName hold at least seven entries; with fewer tabs getTabAt returns null and
     * setCustomView throws.
     */
    private void setupTabIcons() {
        int iconHeight = appUtilityMethods.getActionBarHeight(getActivity());
        int padding = appUtilityMethods.dipToPixels(getActivity(), 2);
        iconHeight = iconHeight - padding;

        for (int index = 0; index < 7; index++) {
            TabLayout.Tab tab = tlFramesCat.getTabAt(index);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView ivTab = view.findViewById(R.id.ivTab);
            TextView tvTab = view.findViewById(R.id.tvTab);

            tab.setCustomView(view);

            ivTab.setImageResource(DataHelper.preFrames[index]);
            tvTab.setText(DataHelper.preFramesName[index]);

            // Tab 0 starts selected and gets the accent color; tabs 1 to 6 get the normal color.
            if (index == 0) {
                tab.select();
                setTabLayoutIconTint(true, tab);
            } else {
                setTabLayoutIconTint(false, tab);
            }
        }
    }

    private void setTabLayoutIconTint(boolean isSelected, TabLayout.Tab tab) {
        int tabIconColor = 0;
        if (isSelected) {
            tabIconColor = ContextCompat.getColor(getActivity(), selectedColor);
        } else {
            tabIconColor = ContextCompat.getColor(getActivity(), normalColor);
        }

        setTabLayoutIconTint(tab, tabIconColor);
    }

    /**
     * Applies the resolved color to the tab's label text; the tab must already have a custom view,
     * which setupTabIcons sets for the first seven tabs.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
        ImageView view = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(tabIconColor);
    }

    /**
     * Both buttons leave the screen through the activity's back handling.
     */
    @OnClick({ R.id.fabBack, R.id.fabDone }) void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
        }

    }

    /**
     * Stores the picked layout before the permission check tagged "MAGEZINE", so openGallery and
     * goToPhotoMagzineFrag can read it afterwards.
     */
    public void setLayout(LayoutDefinition layout) {
        selectedLayoutDef = layout;
        ((BaseActivity) getActivity()).checkPermission("MAGEZINE");
    }

    /**
     * Requests framesCount images, and the last flag is false only for a one-frame layout. For
     * example, a 4-frame layout passes (4, true, true) and a single-frame one passes (1, true,
     * false).
     */
    public void openGallery() {
        ((BaseActivity) getActivity()).openGallery(selectedLayoutDef.framesCount, true,
                selectedLayoutDef.framesCount != 1);
    }

    /**
     * Opens PhotoMagezineFrag with the chosen paths and the stored layout, also passing HomeFrag's
     * class name to replaceFragment.
     */
    public void goToPhotoMagzineFrag(ArrayList<String> list) {
        ((BaseActivity) getActivity()).replaceFragment(PhotoMagezineFrag.class.getName(),
                HomeFrag.class.getName(), PhotoMagezineFrag.getBundle(list, selectedLayoutDef));
    }
}
