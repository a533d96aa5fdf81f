/*
 * Shows a swipeable full-screen viewer over the photo list passed in the arguments, opening at the
 * given position. A page-change listener keeps selectedPhotoPosition and a "current/total" counter
 * in step with the pager, and the back, share, delete and edit buttons all act on that position.
 * Tapping a photo slides both toolbars out of view or back in. Each time the view is created, one
 * of three fade transitions is picked at random for FadePageTransformer.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.PhotoViewPagerAdapter;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.model.Gallery;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.ImageUtility;

import java.io.File;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoViewFragment extends Fragment {

    //region Fields

    //region Private fields
    /**
     * Photos
     */
    private ArrayList<Gallery> photos;
    /**
     * Adapter for view pager
     */
    private PhotoViewPagerAdapter adapter;
    /**
     * Selected photo position
     */
    private int selectedPhotoPosition;
    /**
     * Starting index taken from the "pos" argument; Bundle.getInt yields 0 when the key is absent.
     */
    private int pos;
    /**
     * Reused by setText to build the counter string without allocating a new builder on every
     * scroll callback.
     */
    private StringBuffer buffer;
    /**
     * Selects the branch in FadePageTransformer; any value outside 1 to 3 leaves pages
     * untransformed.
     */
    private int pagerStyle;
    private AppUtilityMethods appUtilityMethods;
    //endregion

    //region Views
    /**
     * View pager of represent photos
     */
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;
    //endregion
    //endregion

    //region Methods

    //region Devired methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, because getArguments is dereferenced here.
        pos=getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        appUtilityMethods = AppUtilityMethods.getInstance();
        buffer = new StringBuffer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Any host that is not MainActivity is cast to SubActivity.
        if(getActivity()instanceof  MainActivity) {
            ((MainActivity)getActivity()).showaddView(true);
        }else{
            ((SubActivity)getActivity()).showaddView(true);
        }

        ((BaseActivity)getActivity()).getSupportActionBar().hide();
        View view=inflater.inflate(R.layout.frag_photo_view,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appUtilityMethods.getDisplayMatrics(getActivity());
        pagerStyle = appUtilityMethods.randInt(1, 3);
        // Built only once per fragment instance and reused when the view is recreated;
        // onDestroyView detaches it from the old pager first.
        if (adapter == null) {
            //Set adapter
            adapter = new PhotoViewPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A translation of 0 means the toolbars are showing; the top bar then moves up
                    // by its own height and the bottom bar down by its own, e.g. a 56px bar goes
                    // to -56 and +56.
                    if(toolbar.getTranslationY()==0){
                        toolbar.animate().translationY(-toolbar.getHeight());
                        toolbarBottom.animate().translationY(toolbarBottom.getHeight());
                    }else {
                        toolbar.animate().translationY(0);
                        toolbarBottom.animate().translationY(0);
                    }
                }
            });
        }
        mPager.setAdapter(adapter);

        //Set listener
        mPager.addOnPageChangeListener(onPageChangeListener);
        //Hold 3 windows
        mPager.setOffscreenPageLimit(3);
        //Set start position
        mPager.setCurrentItem(pos, false);
        // The transformer reads pagerStyle when each frame is drawn, so pagerStyle has to be
        // chosen before paging starts.
        mPager.setPageTransformer(false, new FadePageTransformer());
        // Seeds the position so share, edit or delete pressed before any page event act on the
        // opening photo.
        selectedPhotoPosition = pos;



        OverScrollDecoratorHelper.setUpOverScroll(mPager);

    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter before the view goes away leaves the retained adapter free to be
        // set on the pager of the next view.
        mPager.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Clears the buffer and writes the 1-based position over the list size, e.g. position 2 of 5
     * photos gives "3/5".
     */
    private void setText() {
        if (buffer.length() > 0)
            buffer.delete(0, buffer.length());
        buffer.append(selectedPhotoPosition + 1);
        buffer.append("/");
        buffer.append(photos.size());
        txtPhotoPos.setText(new String(buffer));
    }

    /**
     * OnPageChangeListener
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The page mostly in view; while dragging, position is the page at the left edge.
            selectedPhotoPosition = position + Math.round(positionOffset);
            // Example: position 1 with offset 0.6 rounds to 2 and shows "3/N", while offset 0.4
            // stays at 1 and shows "2/N".
            setText();

        }

        @Override
        public void onPageSelected(int position) {

            // Fires once a page is settled on, so it fixes any rounding left over from the scroll
            // callbacks.
            selectedPhotoPosition = position;
            setText();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    //endregion

    //region Private methods
    @OnClick({R.id.btnBack,R.id.btnDelete,R.id.btnShare,R.id.btnEdit})
    protected  void onClick(View view){
        // Share, edit and delete all index photos with selectedPhotoPosition, which the listener
        // keeps updated.
        switch (view.getId()){
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnShare:
                Gallery image =photos.get(selectedPhotoPosition);
                // Passes only the image path; the third argument is null.
                appUtilityMethods.shareImage(getActivity(),image.getImgPath(),null);
                break;
            case R.id.btnDelete:
                showDialog();
                break;
            case R.id.btnEdit:
                Gallery edImage =photos.get(selectedPhotoPosition);
                ((BaseActivity)getActivity()).replaceFragment(EditFrag.class.getName(),HomeFrag.class.getName(),EditFrag.getBundle(edImage.getImgPath(),null));
                break;
        }
    }


    /**
     * Cancel has no listener, so it only closes the dialog; everything else happens in OK.
     */
    private void showDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel),null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // The item is fetched before removal so its path is still available for deleting
                // the file and the MediaStore entry.
                Gallery image =photos.get(selectedPhotoPosition);
                ImageUtility.getInstance().deleteFile(image.getImgPath());
                photos.remove(image);
                mPager.getAdapter().notifyDataSetChanged();
                // Re-reads the pager's current item after the data change so the counter and later
                // button presses follow the page now on screen.
                selectedPhotoPosition = mPager.getCurrentItem();
                setText();
                // Only the path is used here, so it works even though the file itself was deleted
                // above.
                ImageUtility.getInstance().deleteFileFromMediaStore(getActivity().getContentResolver()  ,new File( image.getImgPath()));
                // Once the last photo is gone the viewer is closed through the activity's back
                // handling.
                if (photos.isEmpty()) {
                    getActivity().onBackPressed();
                }

            }
        });
        builder.show();

    }
    //endregion
    //endregion

    public class FadePageTransformer implements ViewPager.PageTransformer {

        /**
         * position is the page's offset from the centre in page widths: 0 is centred, -1 is one
         * page to the left and 1 is one page to the right.
         */
        @Override
        public void transformPage(View view, float position) {
            switch (pagerStyle) {
                case 1:
                    if (position < -1) { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        view.setAlpha(0);
                    } else if (position <= 0) { // [-1,0]
                        // Inside [-1, 1] both branches give alpha 1 minus the distance, e.g. -0.25
                        // gives 0.75 and 0.25 gives 0.75.
                        view.setAlpha(1 + position);
                    } else if (position <= 1) { // (0,1]
                        view.setAlpha(1 - position);
                    } else { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        view.setAlpha(0);
                    }
                    break;
                case 2:

                    view.setAlpha(1 - Math.abs(position));

                    // Counteract the default slide transition
                    if (position < 0) {
                        // Both branches scroll the content by width times position, e.g. width
                        // 1000 at position 0.3 gives 300 and at -0.3 gives -300, moving it against
                        // the slide.
                        view.setScrollX(-(int) (view.getWidth() * -position));
                    } else if (position > 0)
                        view.setScrollX((int) (view.getWidth() * position));
                    else
                        view.setScrollX(0);
                    break;


                case 3:

                    if (position <= -1.0f || position >= 1.0f) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(0.0f);
                    } else if (position == 0.0f) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(1.0f);
                    } else { // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                        // Cancels the slide so the page stays in place and cross-fades, e.g. width
                        // 1000 at position 0.5 gives translationX -500 and alpha 0.5.
                        view.setTranslationX(view.getWidth() * -position);
                        view.setAlpha(1.0f - Math.abs(position));
                    }

                    break;
            }

        }
    }


}
