/*
 * Shared base for collage-editing fragments: it reads the selected image paths from its arguments,
 * lists layout definitions in a horizontal strip and sizes frameLayout for the chosen layout.
 * Picking a strip entry reaches setLayoutDef through the adapter callback. On done, frameLayout is
 * captured as a bitmap and either returned to the caller or saved and shown in DoneFragment.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.LayoutDefAdapter;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinition;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.Constants;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.TorvaLor.NaturalPhotoFrame.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    public static final String ACTION_EDIT = "ACTION_EDIT";

    @Nullable
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;

    @Nullable
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;

    @Nullable
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    protected FrameLayout frameLayoutChild;

    protected ArrayList<String> imagesPaths;
    protected boolean checkresult;
    protected AppUtilityMethods appUtilityMethods;
    protected ImageUtility imageUtility;
    protected DisplayMetrics metrics;
    protected Point pointView;
    private LayoutDefAdapter defAdapter;
    protected LayoutDefinition oldSelectedLayoutDefinition;

    public BaseCollageFragment() {
    }

    /**
     * Packs the list under Constants.SELECTED_IMAGES, the key onCreate reads back into
     * imagesPaths.
     */
    public static Bundle getBundle(ArrayList<String> imageList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(Constants.SELECTED_IMAGES,imageList);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or that key, imagesPaths stays null.
        if (getArguments() != null && getArguments().containsKey(Constants.SELECTED_IMAGES)){
            imagesPaths = getArguments().getStringArrayList(Constants.SELECTED_IMAGES);
        }
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
    }

    @Override
    public void onDestroyView() {
        ((BaseActivity)(getActivity())).showMenuDone(false);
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
        metrics = appUtilityMethods.getDisplayMatrics(getActivity());
        if (rvFrames!=null){
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions){
        setLayoutDefList(layoutDefinitions,0);
    }
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions, int selectedIndex) {
        // The adapter is rebuilt only when none exists or a different list instance is passed
        // (reference comparison). For example, a 3-item list with selectedIndex 5 marks nothing,
        // while index 0 marks the first item.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            if (selectedIndex >= 0 && layoutDefinitions.size() > selectedIndex)
                layoutDefinitions.get(selectedIndex).isSelected = true;

            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, BaseCollageFragment.this, new ICallBack() {
                @Override
                public void onComplete(Object selectedLayoutDefinition) {
                    // Selection taps arrive here with checkIfUpdateOnlyRequired false.
                    setLayoutDef((LayoutDefinition) selectedLayoutDefinition, false);
                }
            });
        }
        // Requires rvFrames to be bound. The selected position is set before attaching, and an
        // adapter already shown is left alone.
        if (rvFrames.getAdapter() != defAdapter) {
            defAdapter.setSelectedPosition(selectedIndex);
            rvFrames.setAdapter(defAdapter);
        }
    }

    /**
     * Does nothing in this class; the adapter callback calls it, so a subclass overrides it to
     * apply a layout.
     */
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition,
                                boolean checkIfUpdateOnlyRequired) {

    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null) {
            oldSelectedLayoutDefinition.destroyItems();
        }
    }

    /**
     * Sizing is delegated to the definition, which sets frameLayout's dimensions from pointView,
     * so pointView must be assigned first.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
        selectedLayoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }

    public void onDoneClick() {
        // Skipped while a visible progress bar shows work in progress. With checkresult set, the
        // caller just gets RESULT_OK; otherwise the capture is saved as a new JPG, the gallery is
        // updated, and DoneFragment opens only if saving returned a path.
        if (progressBar== null || progressBar.getVisibility() != View.VISIBLE) {
            Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
            if (checkresult) {
                Intent result = new Intent();
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().supportFinishAfterTransition();
            } else {
                String path = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
                path = imageUtility.saveBitmapToPath(bitmap, path);
                imageUtility.updateGallery(getActivity(), path);
                if (path != null)
                    ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(path));
            }
        }
    }
}
