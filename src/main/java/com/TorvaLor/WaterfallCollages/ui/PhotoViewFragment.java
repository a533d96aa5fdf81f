/*
 * Shows the gallery photos passed in the arguments as a full-screen pager, starting at the given
 * index and keeping a one-based "n/total" counter in step with the page in view.
 * selectedPhotoPosition is updated by the page listener and after deletions, and it is the index
 * that the edit, share and delete buttons act on. Tapping a photo slides the top and bottom
 * toolbars out of view or back. Each view creation picks one of three page transition styles at
 * random for FadePageTransformer.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.PhotoViewPagerAdapter;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.model.Gallery;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;
import com.TorvaLor.WaterfallCollages.utility.ImageUtility;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoViewFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    private PhotoViewPagerAdapter adapter;
    /**
     * Taken from the "list" argument and handed to the adapter; deletions remove entries from this
     * list.
     */
    private ArrayList<Gallery> photos;
    /**
     * Index into photos of the page that the buttons and the counter treat as current.
     */
    private int selectedPhotoPosition;
    private int pos;
    /**
     * Transition style read by FadePageTransformer; only 1, 2 and 3 have cases, and any other
     * value leaves pages untouched.
     */
    private int pagerStyle;
    private AppUtilityMethods appUtilityMethods;
    /**
     * Reused for each counter update by setText, which clears it before every build.
     */
    private StringBuffer buffer;

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The page mostly in view; while dragging, position is the page at the left edge.
            selectedPhotoPosition = position + Math.round(positionOffset);
            setText();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPhotoPosition = position;
            setText();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry "pos" and "list"; without arguments, getArguments() is null and
        // this throws.
        pos = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        appUtilityMethods = AppUtilityMethods.getInstance();
        buffer = new StringBuffer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appUtilityMethods.getDisplayMatrics(getActivity());
        pagerStyle = appUtilityMethods.randInt(1, 3);
        // The adapter survives view recreation, so only the first onViewCreated creates it and its
        // tap listener.
        if (adapter == null) {
            adapter = new PhotoViewPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A translation of 0 means the toolbars are showing, so they slide out by
                    // their own heights, the top one up and the bottom one down; any other value
                    // slides both back to 0.
                    if (toolbar.getTranslationY() == 0) {
                        toolbar.animate().translationY(-toolbar.getHeight());
                        toolbarBottom.animate().translationY(toolbarBottom.getHeight());
                    } else {
                        toolbar.animate().translationY(0);
                        toolbarBottom.animate().translationY(0);
                    }
                }
            });
        }
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(onPageChangeListener);
        // Keeps three pages on each side of the current one built, so nearby photos are ready
        // while swiping.
        mPager.setOffscreenPageLimit(3);
        // Jumps straight to the starting photo with no scroll animation.
        mPager.setCurrentItem(pos, false);
        mPager.setPageTransformer(false, new FadePageTransformer());
        // Also set directly, so the buttons act on the starting photo even before any page
        // callback.
        selectedPhotoPosition = pos;
        OverScrollDecoratorHelper.setUpOverScroll(mPager);
    }

    @Override
    public void onDestroyView() {
        // Detaches the retained adapter from the pager whose view is going away; the next
        // onViewCreated attaches it to the new pager.
        mPager.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Builds the counter as the one-based position over the list size: selectedPhotoPosition 2 in
     * a list of 5 photos shows 3/5.
     */
    private void setText() {
        if (buffer.length() > 0)
            buffer.delete(0, buffer.length());
        buffer.append(selectedPhotoPosition + 1);
        buffer.append("/");
        buffer.append(photos.size());
        txtPhotoPos.setText(new String(buffer));
    }

    @OnClick({R.id.btnBack, R.id.btnDelete, R.id.btnShare, R.id.btnEdit})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnDelete:
                showDialog();
                break;
            case R.id.btnEdit: {
                // Opens EditFrag on the current photo's path, with HomeFrag's class name as the
                // other argument.
                Gallery image = photos.get(selectedPhotoPosition);
                ((BaseActivity) getActivity()).replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(), EditFrag.getBundle(image.getImgPath(), null));
            }
            break;

            case R.id.btnShare: {
                Gallery image = photos.get(selectedPhotoPosition);
                appUtilityMethods.shareImage(getActivity(), image.getImgPath(), null);
            }
            break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The photo is read before removal, so its path is still at hand for the media
                // store cleanup below.
                Gallery image = photos.get(selectedPhotoPosition);
                ImageUtility.getInstance().deleteFile(image.getImgPath());
                photos.remove(image);
                mPager.getAdapter().notifyDataSetChanged();
                // The selection is re-read from the pager after the change rather than kept, since
                // the old index may now be past the end of the shorter list.
                selectedPhotoPosition = mPager.getCurrentItem();
                setText();
                ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(image.getImgPath()));
                // Once the last photo is gone there is nothing left to show, so the screen pops
                // back.
                if (photos.isEmpty()) {
                    getActivity().onBackPressed();
                }
            }
        });
        builder.show();
    }

    /**
     * Transforms each page by its position: 0 is centered, -1 is one full page to the left and 1
     * is one full page to the right.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            switch (pagerStyle) {
                case 1:
                    // Style 1 fades pages with distance from the center: alpha is 0 beyond one
                    // page away and otherwise 1 minus the distance, so position -0.25 gives 0.75
                    // and 0.4 gives 0.6.
                    if (position < -1 || position > 1)
                        view.setAlpha(0);
                    else if (position <= 0 || position <= 1)
                        view.setAlpha(position <= 0 ? position + 1 : 1 - position);
                    else if (position == 0)
                        view.setAlpha(1);
                    break;
                case 2:
                    // Style 2 fades the same way and scrolls the page's content by its position
                    // times the width; at width 1000 and position -0.3 it scrolls by -300.
                    view.setAlpha(1 - Math.abs(position));
                    if (position < 0)
                        view.setScrollX((int) -(pageWidth * -position));
                    else if (position > 0)
                        view.setScrollX((int) (pageWidth * position));
                    else
                        view.setScrollX(0);
                    break;
                case 3:
                    // Style 3 cross-fades pages in place; a page a full page or more away keeps
                    // its normal offset and is hidden.
                    if (position <= -1)
                    {
                        // This page is way off-screen to the left.
                        view.setTranslationX(pageWidth * position);
                        view.setAlpha(0);
                    } else if (position >= 1)
                    {
                        // This page is way off-screen to the right.
                        view.setTranslationX(pageWidth * position);
                        view.setAlpha(0);
                    } else if (position == 0)
                    {
                        // This page is fully in view.
                        view.setTranslationX(pageWidth * position);
                        view.setAlpha(1);
                    } else
                    {
                        // Shifts the page against its own offset, so a leaving or entering page
                        // stays over the viewport while it fades; at width 1000 and position 0.5
                        // this gives translationX -500 and alpha 0.5.
                        view.setTranslationX(pageWidth * -position);
                        view.setAlpha(1 - Math.abs(position));
                    }
                    break;
            }
        }
    }
}
