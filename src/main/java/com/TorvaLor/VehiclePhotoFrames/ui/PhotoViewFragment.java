/*
 * Full-screen viewer that pages through a list of Gallery photos from a given start index, with a
 * position counter, toolbars that toggle when a photo is tapped, and share, edit and delete
 * actions on the photo in view. The list and the start index come from the fragment arguments.
 * selectedPhotoPosition is the shared cursor: the page listener updates it, and setText, the
 * button handler and the delete dialog read it. Each time the view is built, a random transition
 * style is picked for FadePageTransformer. Deleting removes the file, the list entry and the
 * MediaStore row, then closes the viewer once no photos are left.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.PhotoViewPagerAdapter;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.model.Gallery;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.VehiclePhotoFrames.utility.ImageUtility;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoViewFragment extends Fragment {
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;
    private AppUtilityMethods appUtilityMethods;
    /**
     * Index into photos of the page treated as current; onPageChangeListener keeps it in step, and
     * the delete dialog re-reads it from the pager.
     */
    private int selectedPhotoPosition;
    private ArrayList<Gallery> photos;
    /**
     * Start index taken from the "pos" argument.
     */
    private int pos;

    private PhotoViewPagerAdapter adapter;

    /* Reused to build the position text */
    private StringBuffer buffer;
    /**
     * Transition style read by FadePageTransformer: 1, 2 and 3 each select a case, and any other
     * value leaves pages untransformed.
     */
    private int pagerStyle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are required; getArguments() is dereferenced directly, so a fragment
        // created without a bundle fails here.
        pos = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        appUtilityMethods = AppUtilityMethods.getInstance();
        buffer = new StringBuffer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity, or the else-branch cast fails; the support
        // action bar is then hidden so the photo fills the screen.
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).showaddView(true);
        }else {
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
        // Chosen again on every view creation, so the transition style can change each time the
        // viewer is shown.
        pagerStyle = appUtilityMethods.randInt(1, 3);
        // The adapter survives onDestroyView, so coming back reuses it with the same list and tap
        // handler.
        if (adapter == null) {
            adapter = new PhotoViewPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A translation of 0 means the bars are showing, so the top bar slides up and
                    // the bottom bar slides down by their own heights. Any other value, including
                    // one mid-animation, slides both back to 0.
                    if(toolbar.getTranslationY() == 0){
                        toolbar.animate().translationY(-toolbar.getHeight());
                        toolbarBottom.animate().translationY(toolbarBottom.getHeight());
                    }else{
                        toolbar.animate().translationY(0);
                        toolbarBottom.animate().translationY(0);
                    }
                }
            });
        }
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(onPageChangeListener);
        // Keeps up to three pages on each side alive, so nearby photos stay loaded while swiping.
        mPager.setOffscreenPageLimit(3);
        // Jumps to the start page without animation; the cursor is set to the same index right
        // after, so share, edit and delete act on the start photo before any swipe.
        mPager.setCurrentItem(pos, false);
        mPager.setPageTransformer(false, new FadePageTransformer());
        selectedPhotoPosition = pos;

        OverScrollDecoratorHelper.setUpOverScroll(mPager);
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the pager drop its pages together with the view; the adapter
        // field itself is kept for reuse.
        mPager.setAdapter(null);
        super.onDestroyView();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageSelected(int position) {
            selectedPhotoPosition = position;
            setText();
        }

        // Example: dragging from page 2 toward page 3, an offset of 0.6 rounds to 3 and an offset
        // of 0.4 rounds to 2, so the counter flips at the halfway point.
        @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // The page mostly in view; while dragging, position is the page at the left edge.
            selectedPhotoPosition = position + Math.round(positionOffset);
            setText();
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    /* Set text of toolbarPhotoPosition */
    private void setText() {
        // Clears the reused buffer and writes a one-based "current/total"; cursor 0 with 5 photos
        // shows "1/5".
        if (buffer.length() > 0)
            buffer.delete(0, buffer.length());
        buffer.append(selectedPhotoPosition + 1);
        buffer.append("/");
        buffer.append(photos.size());
        txtPhotoPos.setText(new String(buffer));
    }

    @OnClick({ R.id.btnBack, R.id.btnDelete,R.id.btnShare,R.id.btnEdit }) protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;

            case R.id.btnDelete:
                showDialog();
                break;

            case R.id.btnShare:
                // Share and edit both act on the photo at selectedPhotoPosition, not on a
                // separately stored item.
                Gallery photo = photos.get(selectedPhotoPosition);
                appUtilityMethods.shareImage(getActivity(),photo.getImgPath(),null);

                break;

            case R.id.btnEdit:
                // Opens EditFrag on this photo's path with null as the second bundle value, also
                // passing HomeFrag's class name to replaceFragment.
                Gallery photo1 = photos.get(selectedPhotoPosition);

                ((BaseActivity) getActivity()).replaceFragment(EditFrag.class.getName(),
                        HomeFrag.class.getName(), EditFrag.getBundle(photo1.getImgPath(), null));

                break;
        }
    }

    /* Show delete confirmation dialog*/
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog,
                            int which) {
                        // Order matters: the file and the list entry go first, then the pager is
                        // told to refresh. Only after that is the cursor re-read from the pager,
                        // so the counter reflects the page the pager now shows.
                        Gallery data = photos.get(selectedPhotoPosition);
                        ImageUtility.getInstance().deleteFile(data.getImgPath());
                        photos.remove(data);
                        mPager.getAdapter().notifyDataSetChanged();
                        selectedPhotoPosition = mPager.getCurrentItem();
                        setText();
                        // The MediaStore entry is removed by path; data still holds that path even
                        // though it has left the list.
                        ImageUtility.getInstance().deleteFileFromMediaStore(
                                getActivity().getContentResolver(),new File(data.getImgPath()));
                        // Once the last photo is gone there is nothing to show, so the viewer
                        // leaves through the back handling.
                        if (photos.isEmpty()) {
                            getActivity().onBackPressed();
                        }
                    }
                });
        builder.show();
    }

    /**
     * position is a page's offset from the centre, measured in page widths: 0 is fully in view, -1
     * is one page to the left and 1 is one page to the right.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            switch (pagerStyle){
                case 1:

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Fade the page in or out with its distance from the centre

                    if (position <= 0) {
                        // Alpha falls linearly with distance on both sides: position -0.25 gives
                        // 0.75, and so does 0.25 through the branch below.
                        view.setAlpha(1 + position);
                    } else if (position <= 1) {
                        view.setAlpha(1 - position);
                    }

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.setAlpha(0);
                }
                break;
                case 2:
                    // Alpha is 1 - |position|, so it fades with distance; both branches below set
                    // the scroll to width * position, e.g. width 1000 at -0.3 gives scrollX -300.
                    view.setAlpha(1 - Math.abs(position));
                    if (position < 0) {
                        view.setScrollX((int) (-(view.getWidth() *  (-position))));
                    } else if (position > 0) {
                        view.setScrollX((int) ((view.getWidth() *  position)));
                    } else {
                        view.setScrollX(0);
                    }

                    break;
                // Pages within one width of the centre are translated by -width * position, which
                // cancels the pager's own slide so they stay in place and crossfade; width 1000 at
                // 0.5 gives translationX -500 and alpha 0.5.
                case 3:
                    if (position <= -1.0F || position >= 1.0F) { // [-Infinity,-1] || [1,Infinity]
                        // This page is off-screen.
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(0.0F);
                        break;
                    } else if (position == 0.0F) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(1.0F);
                    } else { // position is between (-1,1).
                        // This page is moving out of focus.
                        view.setTranslationX(view.getWidth() * -position);
                        view.setAlpha(1.0F - Math.abs(position));
                    }
                    break;
            }

        }
    }
}
