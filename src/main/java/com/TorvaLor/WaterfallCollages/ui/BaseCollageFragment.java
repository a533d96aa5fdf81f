/*
 * Shared base for the collage-editing fragments. It reads the chosen image paths from its
 * arguments and fetches display metrics once its view exists. It shows a horizontal strip of
 * layout definitions, and each tap on the strip is routed back into setLayoutDef, which subclasses
 * override. The three bound views are optional, so each may be null. When the user finishes,
 * onDoneClick renders the frame to a bitmap and then either returns RESULT_OK to the caller or
 * saves a JPEG, adds it to the gallery and opens DoneFragment. On destroy, the bitmaps of the last
 * selected layout are released.
 */
package com.TorvaLor.WaterfallCollages.ui;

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

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.LayoutDefAdapter;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.model.LayoutDefinition;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.TorvaLor.WaterfallCollages.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
    public static final String ACTION_EDIT = "ACTION_EDIT";
    protected AppUtilityMethods appUtilityMethods;
    protected DisplayMetrics metrics;
    /**
     * Size handed to LayoutDefinition.setWidthHeight in setLayoutParams; nothing in this class
     * assigns it.
     */
    protected Point pointView;
    @Nullable
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @Nullable
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    protected FrameLayout frameLayoutChild;
    protected ImageUtility imageUtility;
    protected ArrayList<String> imagesPaths;
    /**
     * When true, onDoneClick only returns RESULT_OK and finishes, without saving the image.
     */
    protected boolean checkresult = false;
    /**
     * Layout whose items destroyBitmaps releases when the fragment is destroyed; if it is null,
     * nothing is released.
     */
    protected LayoutDefinition oldSelectedLayoutDefinition;
    @Nullable
    @BindView(R.id.rvFrames)
    protected RecyclerView rvFrames;
    /**
     * Adapter for rvFrames; it is kept for as long as setLayoutDefList keeps receiving the same
     * list object.
     */
    private LayoutDefAdapter defAdapter;

    /**
     * Builds the arguments that onCreate reads; the key SELECTED_IMAGES must match on both sides.
     */
    public static Bundle getBundle(ArrayList<String> imageList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imageList);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the key, imagesPaths stays null.
        if (getArguments() != null)
            if (getArguments().containsKey("SELECTED_IMAGES"))
                imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");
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
        metrics = appUtilityMethods.getDisplayMatrics(getActivity());
        // The strip is optional in a subclass's layout, so it is only configured when it was
        // found.
        if (rvFrames != null) {
            rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Selects the first definition by default.
     */
    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions) {
        setLayoutDefList(layoutDefinitions, 0);
    }

    protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions, int selectedPosition) {
        // Lists are compared by identity, not contents, so passing the same list object again
        // keeps the existing adapter and its selection state.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            // Marks a definition only when the index falls inside the list: with a 3-item list,
            // position 3 or -1 marks nothing.
            if (selectedPosition >= 0 && layoutDefinitions.size() > selectedPosition)
                layoutDefinitions.get(selectedPosition).isSelected = true;
            defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, this, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // Taps in the strip apply the tapped layout with forceApply false.
                    setLayoutDef((LayoutDefinition) object, false);
                }
            });
        }
        // The adapter is reattached only when it changed, so repeated calls don't reset the list;
        // rvFrames must be non-null here.
        if (rvFrames.getAdapter() != defAdapter) {
            defAdapter.setSelectedPosition(selectedPosition);
            rvFrames.setAdapter(defAdapter);
        }
    }

    /**
     * Empty here; subclasses override it to react to a chosen layout.
     */
    protected void setLayoutDef(LayoutDefinition layoutDef, boolean forceApply) {
    }

    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null)
            oldSelectedLayoutDefinition.destroyItems();
    }

    /**
     * Lets the definition size frameLayout against pointView, then returns the frame's resulting
     * params.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
        selectedLayoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }

    public void onDoneClick() {
        // Ignored while the progress indicator is visible, so a tap during loading does nothing;
        // without a progress bar, the action always runs.
        if (progressBar == null || progressBar.getVisibility() != View.VISIBLE) {
            Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
            if (checkresult) {
                Intent resultIntent = new Intent();
                // The result intent carries no extras; the caller receives only RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().supportFinishAfterTransition();
            } else {
                String path = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
                // The saved path replaces the generated one; a null return skips opening the done
                // screen, but updateGallery is still called first.
                path = imageUtility.saveBitmapToPath(bitmap, path);
                imageUtility.updateGallery(getActivity(), path);
                if (path != null)
                    ((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(path));
            }
        }
    }
}
