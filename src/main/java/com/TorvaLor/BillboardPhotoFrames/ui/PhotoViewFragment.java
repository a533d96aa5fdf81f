/*
 * Shows a list of gallery photos full-screen in a swipeable pager, starting at a given index, with
 * a "current/total" counter. Tapping a page slides the top and bottom toolbars out or back in. The
 * page-change listener keeps selectedPhotoPosition current, and Edit, Share and Delete act on that
 * index. Each time the view is created, a random transition style from 1 to 3 is chosen for
 * FadePageTransformer. Delete removes the file, the list entry and the media-store entry, and goes
 * back once no photos remain.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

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

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.PhotoViewPagerAdapter;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.model.Gallery;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.BillboardPhotoFrames.utility.ImageUtility;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoViewFragment extends Fragment {
    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.toolbarBottom)
    View toolbarBottom;

    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;

    private ArrayList<Gallery> photos;
    private PhotoViewPagerAdapter adapter;
    /**
     * pos is the starting index from the arguments, and selectedPhotoPosition is the index the
     * buttons act on. pagerStyle picks the branch in FadePageTransformer; a value outside 1 to 3
     * leaves pages untouched.
     */
    private int pos, selectedPhotoPosition, pagerStyle;
    private AppUtilityMethods appUtilityMethods;
    /**
     * Reused for every counter update instead of building a new string each time.
     */
    private StringBuffer buffer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required, with "pos" as the start index and "list" as parcelable Gallery
        // items. Without them getArguments() is null and this throws.
        pos = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        appUtilityMethods = AppUtilityMethods.getInstance();
        buffer = new StringBuffer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showaddView(true);
            else
            ((SubActivity) getActivity()).showaddView(true);

        ((BaseActivity) getActivity()).getSupportActionBar().hide();

        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appUtilityMethods.getDisplayMatrics(getActivity());
        // Re-rolled on each view creation, so the transition can differ every time the viewer
        // opens.
        pagerStyle = appUtilityMethods.randInt(1, 3);

        if (adapter == null) {
            adapter = new PhotoViewPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A translationY of 0 means the bars are showing. The top bar then slides up
                    // by its own height and the bottom bar slides down by its own height;
                    // otherwise both return to 0.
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
        // Keeps three pages alive on each side of the current one.
        mPager.setOffscreenPageLimit(3);
        // Jumps straight to the start page with no animation.
        mPager.setCurrentItem(pos, false);
        mPager.setPageTransformer(false, new FadePageTransformer());
        // Set directly because no page callback may fire if the pager is already on pos, for
        // example pos 0. Without this the buttons could act on a stale index.
        selectedPhotoPosition = pos;


        OverScrollDecoratorHelper.setUpOverScroll(mPager);
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter from the dying pager. The adapter field itself is kept and reused
        // when the view is rebuilt.
        mPager.setAdapter(null);
        super.onDestroyView();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The page mostly in view; while dragging, position is the page at the left edge.
            selectedPhotoPosition = position + Math.round(positionOffset);
            // For example, at position 2 with offset 0.6 the value rounds to 3, and the label
            // reads "4/N" before the swipe settles.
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

    /**
     * The counter is 1-based: index 0 of 5 photos shows "1/5". The buffer is emptied first so text
     * does not pile up.
     */
    private void setText() {
        if (buffer.length() > 0)
            buffer.delete(0, buffer.length());

        buffer.append(selectedPhotoPosition + 1);
        buffer.append("/");
        buffer.append(photos.size());

        txtPhotoPos.setText(new String(buffer));
    }

    @OnClick({R.id.btnBack, R.id.btnDelete, R.id.btnEdit, R.id.btnShare})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEdit:
            {
                // selectedPhotoPosition must be a valid index into photos, or get throws.
                Gallery image = photos.get(selectedPhotoPosition);
                ((BaseActivity) getActivity()).replaceFragment(EditFrag.class.getName(),HomeFrag.class.getName(),
                        EditFrag.getBundle(image.getImgPath(), null));
            }
                break;
            case R.id.btnShare:
            {
                Gallery image = photos.get(selectedPhotoPosition);
                // Shares the file at the photo's path, with null as the third argument.
                appUtilityMethods.shareImage(getActivity(), image.getImgPath(), null);
            }
                break;
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnDelete:
                showDialog();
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
                // The Gallery item is fetched once and kept, so its path is still available for
                // the media-store step after it leaves the list.
                Gallery image = photos.get(selectedPhotoPosition);
                ImageUtility.getInstance().deleteFile(image.getImgPath());
                photos.remove(image);
                mPager.getAdapter().notifyDataSetChanged();
                // The index is read back from the pager after the adapter is notified, rather than
                // kept, because the list has just shrunk. The total in the label also drops: 5
                // photos become "x/4".
                selectedPhotoPosition = mPager.getCurrentItem();
                setText();
                ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver(), new File(image.getImgPath()));
                // When the last photo is deleted there is nothing left to show, so the viewer
                // closes.
                if (photos.isEmpty()) {
                    getActivity().onBackPressed();
                }
            }
        });
        builder.show();
    }

    /**
     * position is the page's offset from the centre: 0 is fully in view, -1 is one page to the
     * left and 1 is one page to the right.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            switch (pagerStyle) {
                // A linear fade only. At position -0.25 alpha is 0.75, at 0.4 it is 0.6, and
                // beyond ±1 the page is invisible.
                case 1:
                    if (position < -1) {
                        view.setAlpha(0);
                    } else if (position > 1) {
                        view.setAlpha(0);
                    } else if (position <= 0 || position <= 1) {
                        view.setAlpha(position <= 0 ? position + 1 :
                                1 - position);
                    } else if (position == 0) {
                        view.setAlpha(1);
                    }
                    break;
                // Fades by distance and scrolls the page's content by position times width. With a
                // width of 1000, position -0.3 gives alpha 0.7 and scrollX -300, and 0.3 gives
                // scrollX 300.
                case 2:
                    view.setAlpha(1 - Math.abs(position));
                    if (position < 0) {
                        view.setScrollX(-(int) (-position * view.getWidth()));
                    } else if (position > 0) {
                        view.setScrollX((int) (position * view.getWidth()));
                    } else {
                        view.setScrollX(0);
                    }
                    break;
                // Between -1 and 1 the translation of -position × width cancels the pager's own
                // slide, so pages stay in place and cross-fade. For example, position 0.5 with
                // width 1000 gives translationX -500 and alpha 0.5.
                case 3:
                    if (position <= -1) { // [-Infinity,-1]
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(0);
                    } else if (position >= 1) { // [1,+Infinity]
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(0);
                    } else if (position == 0) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(1);
                    } else {
                        view.setTranslationX(view.getWidth() * -position);
                        view.setAlpha(1 - Math.abs(position));
                    }
                    break;
            }
        }
    }
}
