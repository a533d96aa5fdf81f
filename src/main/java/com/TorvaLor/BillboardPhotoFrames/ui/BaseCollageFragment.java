/*
 * Base fragment for collage editing screens. It reads the selected image paths from its arguments
 * and shows layout definitions in a horizontal list, where a tap routes the choice into the
 * setLayoutDef hook. When the user taps done, it renders the frame view to a bitmap. It then
 * either returns RESULT_OK to the calling activity or saves the bitmap as a .jpg and opens
 * DoneFragment with the saved path. The fragment holds the last applied layout definition and
 * releases that definition's items when the fragment is destroyed.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.LayoutDefAdapter;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.TorvaLor.BillboardPhotoFrames.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    public static final String ACTION_EDIT = "ACTION_EDIT";
    /**
     * Bound as optional, so a layout without this view leaves it null, and onDoneClick then treats
     * the screen as not loading.
     */
    @Nullable
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @Nullable
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;
    /**
     * Only this definition's items are released by destroyBitmaps, so it should hold whatever
     * layout is currently applied.
     */
    protected LayoutDefinition oldSelectedLayoutDefinition;
    protected ArrayList<String> imagesPaths;
    protected DisplayMetrics metrics;
    @Nullable
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    protected FrameLayout frameLayoutChild;
    protected Point pointView;
    protected AppUtilityMethods appUtilityMethods;
    protected ImageUtility imageUtility;
    /**
     * When true, onDoneClick ends the activity with RESULT_OK instead of saving a file.
     */
    protected boolean checkresult;
    private LayoutDefAdapter defAdapter;

    /**
     * Uses the same "SELECTED_IMAGES" key that onCreate reads back.
     */
    public static Bundle getBundle(ArrayList<String> imageList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imageList);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments or the key is absent, imagesPaths stays null.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyBitmaps();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The display metrics are fetched again each time the view is created.
        metrics = appUtilityMethods.getDisplayMatrics(getActivity());
        if (rvFrames != null) {
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }


    /**
     * Defaults the selection to the first item.
     */
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions) {
        setLayoutDefList(layoutDefinitions, 0);
    }

    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions, int selectedPosition) {
        // The comparison is by reference. A new adapter is built only the first time or when a
        // different list instance is passed. Passing the same list reuses the adapter and does not
        // mark isSelected again.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            // A negative or out-of-range position marks nothing. For example, a list of size 3
            // with position 3 gets no item flagged.
            if (selectedPosition >= 0 && layoutDefinitions.size() > selectedPosition) {
                layoutDefinitions.get(selectedPosition).isSelected = true;
            }
            // A tap in the adapter comes back through this callback as setLayoutDef(definition,
            // false).
            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, this, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    setLayoutDef((LayoutDefinition) object, false);
                }
            });
        }
        // The selection is pushed and the adapter attached only when the list is not already
        // showing this adapter. A repeat call with an attached adapter therefore leaves the
        // selection unchanged.
        if (rvFrames.getAdapter() != defAdapter) {
            defAdapter.setSelectedPosition(selectedPosition);
            rvFrames.setAdapter(defAdapter);
        }
    }

    /**
     * Does nothing here; it is the target of the adapter tap callback.
     */
    protected void setLayoutDef(LayoutDefinition layoutDef, boolean forceApply) {
    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null) {
            oldSelectedLayoutDefinition.destroyItems();
        }
    }

    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
        // Sizes frameLayout from pointView, so pointView must be set before this is called.
        selectedLayoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }

    public void onDoneClick() {
        // Taps are ignored while the progress indicator is visible.
        if (progressBar == null || progressBar.getVisibility() != View.VISIBLE) {

            Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
            if (checkresult) {
                Intent returnIntent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().supportFinishAfterTransition();
            } else {
                // A new .jpg output file is created, and saveBitmapToPath returns the path it
                // used. Only a non-null result opens DoneFragment.
                String path = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
                path = imageUtility.saveBitmapToPath(bitmap, path);
                imageUtility.updateGallery(getActivity(), path);
                if (path != null) {
                    ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(path));
                }
            }
        }
    }
}
