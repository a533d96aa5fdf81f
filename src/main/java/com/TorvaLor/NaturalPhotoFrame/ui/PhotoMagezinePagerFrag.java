/*
 * Shows a tabbed library of frame layouts: a ViewPager fed by FramesPagerAdapter is linked to a
 * TabLayout whose first seven tabs get custom icon-and-label views from DataHelper, and the
 * selected tab's label is drawn in the accent colour. Tab callbacks keep the pager visible and
 * recolour the labels as the selection moves. When a layout is chosen, setLayout stores it and
 * asks the host for a permission. openGallery and goToPhotoMagzineFrag both read that stored
 * layout, so setLayout must run before either of them.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.FramesPagerAdapter;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.model.DataHelper;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinition;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezinePagerFrag extends Fragment
{
    //region Fields
    private FramesPagerAdapter pagerAdapter;
    /**
     * Set only by setLayout; openGallery and goToPhotoMagzineFrag dereference it.
     */
    private LayoutDefinition selectedLayoutDef;
    @BindView(R.id.vpFrames)
    ViewPager vpFrames;
    @BindView(R.id.tlFramesCat)
    TabLayout tlFramesCat;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Both colours are resource ids, not colour values; they are resolved through
     * ContextCompat.getColor each time a tab is tinted.
     */
    protected final int selectedColor = R.color.colorAccent;
    protected final int normalColor = R.color.black;
    private AppUtilityMethods appUtilityMethods;
    //endregion


    //region Methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The onCreateView cast below treats any host that is not MainActivity as a SubActivity.
        appUtilityMethods = AppUtilityMethods.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        if(getActivity()instanceof  MainActivity) {
            ((MainActivity)getActivity()).showaddView(true);
        }else{
            ((SubActivity)getActivity()).showaddView(true);
        }

        View view=inflater.inflate(R.layout.frag_photo_mag_pager,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        fabDone.setVisibility(View.GONE);
        setTabAdapter();
        OverScrollDecoratorHelper.setUpOverScroll(vpFrames);
    }

    private void setTabAdapter()
    {
        // The adapter field outlives the view, so when the view is recreated the same adapter is
        // set on the new pager.
        if(pagerAdapter == null)
        {
            pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(),getActivity());
        }
        vpFrames.setAdapter(pagerAdapter);
        // Linking the tabs to the pager creates one tab per adapter page, so this must come before
        // setupTabIcons looks the tabs up.
        tlFramesCat.setupWithViewPager(vpFrames);
        setupTabIcons();


        // Registered after setupTabIcons has already selected tab 0, so that first selection does
        // not reach this listener and is tinted by hand there.
        tlFramesCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                if(vpFrames.getVisibility()!=View.VISIBLE){
                    vpFrames.setVisibility(View.VISIBLE);
                }
                setTabLayoutIconTint(true , tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                setTabLayoutIconTint(false , tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if(vpFrames.getVisibility()!=View.VISIBLE){
                    vpFrames.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupTabIcons()
    {
        int size = appUtilityMethods.getActionBarHeight(getActivity());

        int padding = appUtilityMethods.dipToPixels(getActivity(),2.0f);
        // Tabs 0 to 6 are read without a null check, so the adapter must supply at least seven
        // pages; the icon and name arrays are read at the same indices.
        int iconSize = size-padding;
        for(int index = 0; index < 7; index++)
        {
            TabLayout.Tab tab = tlFramesCat.getTabAt(index);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat,null);
            ImageView ivTab = view.findViewById(R.id.ivTab);
            TextView tvTab = view.findViewById(R.id.tvTab);
            tab.setCustomView(view);
            ivTab.setImageResource(DataHelper.preFrames[index]);
            tvTab.setText(DataHelper.preFramesName[index]);
            if (index == 0)
            {
                // At this point no selection listener exists yet, so the tint call below is what
                // colours the first label.
                tab.select();
                setTabLayoutIconTint(true , tab);
            }
            else
            {
                setTabLayoutIconTint(false , tab);
            }
        }
    }

    /**
     * Chooses the accent colour for a selected tab and black for any other, then passes the
     * resolved colour value on.
     */
    private void setTabLayoutIconTint(boolean isSelected , TabLayout.Tab tab)
    {
        int tabIconColor;
        if(isSelected)
        {
            tabIconColor = ContextCompat.getColor(getActivity(), selectedColor);
        }
        else
        {
            tabIconColor = ContextCompat.getColor(getActivity(), normalColor);
        }
        setTabLayoutIconTint(tab, tabIconColor);
    }

    /**
     * Colours only the label text of the custom view set in setupTabIcons; getCustomView would be
     * null on a tab that method skipped.
     */
    private void setTabLayoutIconTint(TabLayout.Tab tab, int tabIconColor)
    {
        ImageView view = tab.getCustomView().findViewById(R.id.ivTab);
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(tabIconColor);
    }

    @OnClick({R.id.fabDone,R.id.fabBack})
    void onClick(View v){
        // Back and Done both return through the activity's back handling; Done is hidden in
        // onViewCreated.
        switch (v.getId()){
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;

            case R.id.fabDone:
                getActivity().onBackPressed();
                break;
        }
    }


    /**
     * The string passed to checkPermission identifies this flow to BaseActivity.
     */
    public void setLayout(LayoutDefinition layout){
        selectedLayoutDef= layout;
        ((BaseActivity) getActivity()).checkPermission("MAGEZINE");
    }

    /**
     * The third argument is true for any frame count other than one, e.g. framesCount 3 gives (3,
     * true, true) and framesCount 1 gives (1, true, false).
     */
    public void openGallery(){
        ((BaseActivity) getActivity()).openGallery(selectedLayoutDef.framesCount,true,selectedLayoutDef.framesCount!=1?true:false);
    }
    /**
     * The bundle carries the picked file paths together with the stored layout; HomeFrag's class
     * name is passed as the second argument of replaceFragment.
     */
    public void goToPhotoMagzineFrag(ArrayList<String> filePathList) {
        ((BaseActivity)getActivity()).replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(), PhotoMagezineFrag.getBundle(filePathList,selectedLayoutDef));
    }

}
