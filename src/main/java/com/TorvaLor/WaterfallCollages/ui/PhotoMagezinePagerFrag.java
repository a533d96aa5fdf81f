/*
 * Shows a library of collage layouts as a tabbed pager: a ViewPager filled by FramesPagerAdapter
 * through the child fragment manager, linked to a TabLayout whose seven tabs get custom
 * icon-and-label views from DataHelper. Selecting a tab colors its label with the accent color and
 * the others black, and the back and done buttons both pop back. Once a layout is chosen,
 * setLayout stores it and asks the hosting BaseActivity for permission. openGallery then requests
 * that many photos, and goToPhotoMagzineFrag hands the picked paths and the stored layout to
 * PhotoMagezineFrag.
 */
package com.TorvaLor.WaterfallCollages.ui;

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

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.FramesPagerAdapter;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.model.DataHelper;
import com.TorvaLor.WaterfallCollages.model.LayoutDefinition;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezinePagerFrag extends Fragment {

    @BindView(R.id.tlFramesCat)
    TabLayout tlFramesCat;
    @BindView(R.id.vpFrames)
    ViewPager vpFrames;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Kept across view recreation: setTabAdapter builds it only once and attaches the same
     * instance to each new pager.
     */
    private FramesPagerAdapter pagerAdapter;
    /**
     * These are color resource ids, not color values; setTabLayoutIconTint resolves them with
     * ContextCompat before use.
     */
    protected final int selectedColor = R.color.colorAccent;
    protected final int normalColor = R.color.black;
    private AppUtilityMethods appUtilityMethods;
    /**
     * Set by setLayout and read by openGallery and goToPhotoMagzineFrag; it stays null until
     * setLayout runs, so calling openGallery first would throw.
     */
    private LayoutDefinition selectedLayoutDef;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity; any other activity fails the cast in the
        // else branch.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }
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
        // The done button stays hidden here, though onClick still handles it the same way as back.
        fabDone.setVisibility(View.GONE);
        setTabAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(vpFrames);
    }

    private void setTabAdapter() {
        if (pagerAdapter == null) {
            // The child fragment manager is used because the pager's pages are fragments nested in
            // this one.
            pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(), getActivity());
        }
        vpFrames.setAdapter(pagerAdapter);
        tlFramesCat.setupWithViewPager(vpFrames);
        // Custom tab views can only be set after setupWithViewPager, which creates the tabs.
        setupTabIcons();

        // This listener is added after setupTabIcons, so selecting tab 0 there does not reach it;
        // that is why setupTabIcons colors each tab itself.
        tlFramesCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
        int padding = appUtilityMethods.dipToPixels(getActivity(), 2f);
        int i = size - padding;

        // Fixed at seven tabs: the adapter must supply at least seven pages, and
        // DataHelper.preFrames and preFramesName need at least seven entries, or getTabAt returns
        // null or the array index fails.
        for (int index = 0; index < 7; index++) {

            TabLayout.Tab tab = tlFramesCat.getTabAt(index);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            final ImageView ivTab = view.findViewById(R.id.ivTab);
            TextView tvTab = view.findViewById(R.id.tvTab);
            tab.setCustomView(view);
            ivTab.setImageResource(DataHelper.preFrames[index]);
            tvTab.setText(DataHelper.preFramesName[index]);

            if (index == 0) {
                tab.select();
                setTabLayoutIconTint(true, tab);
            } else {
                setTabLayoutIconTint(false, tab);
            }
        }
    }

    /**
     * Chooses the accent color for a selected tab and black otherwise, then resolves the resource
     * to a color int for the overload below.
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
     * Applies the color only to the label text of the tab's custom view, so setCustomView must
     * already have run for this tab.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor) {
        ImageView view = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(tabIconColor);
    }

    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.fabDone:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the chosen layout before the permission check, so that later calls to openGallery and
     * goToPhotoMagzineFrag can read it.
     */
    public void setLayout(LayoutDefinition definition) {
        selectedLayoutDef = definition;
        ((BaseActivity) getActivity()).checkPermission("MAGEZINE");
    }

    /**
     * Requests as many photos as the layout has frames, with multiple selection on unless the
     * count is 1: a 4-frame layout asks for 4 photos with multi-select, while a 1-frame layout
     * asks for a single pick.
     */
    public void openGallery() {

        ((BaseActivity) getActivity()).openGallery(selectedLayoutDef.framesCount, true, selectedLayoutDef.framesCount != 1);
    }


    /**
     * Replaces this screen with PhotoMagezineFrag, passing the picked paths together with the
     * stored layout, and HomeFrag's class name as the other argument.
     */
    public void goToPhotoMagzineFrag(ArrayList<String> paths) {
        ((BaseActivity) getActivity()).replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(), PhotoMagezineFrag.getBundle(paths, selectedLayoutDef));

    }

}
