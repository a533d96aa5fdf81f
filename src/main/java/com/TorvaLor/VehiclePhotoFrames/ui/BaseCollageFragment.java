/*
 * Base screen for building a collage from images chosen earlier. The image paths arrive in the
 * arguments made by getBundle, and a horizontal list of layout definitions lets the user pick a
 * frame layout. When done is pressed, the frame view is either reported back to the calling
 * activity as RESULT_OK, or rendered to a JPEG that is saved, added to the gallery and shown in
 * DoneFragment. All bound views are optional, so each layout that uses this class may leave any of
 * them out. The layout manager is set in onViewCreated, and setLayoutDefList attaches the adapter
 * afterwards.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.LayoutDefAdapter;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinition;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.TorvaLor.VehiclePhotoFrames.utility.ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class BaseCollageFragment extends Fragment {
	public static final String ACTION_EDIT = "ACTION_EDIT";
	@Nullable
	@BindView(R.id.progressBar)
	protected AVLoadingIndicatorView progressBar;
	@Nullable
	@BindView(R.id.frame)
	protected FrameLayout frameLayout;
	@Nullable
	@BindView(R.id.rvFrames)
	protected RecyclerView rvFrames;
	
	/**
	 * Passed to setWidthHeight together with frameLayout in setLayoutParams; it is not assigned in
	 * this class.
	 */
	protected Point pointView;
	/**
	 * When true, onDoneClick only finishes with RESULT_OK and writes no file.
	 */
	protected boolean checkresult;
	
	/**
	 * Stays null when the arguments lack the "SELECTED_IMAGES" key.
	 */
	protected ArrayList<String> imagesPaths;
	
	protected DisplayMetrics metrics;
	
	protected AppUtilityMethods appUtilityMethods;
	protected ImageUtility imageUtility;
	
	protected FrameLayout frameLayoutChild;
	/**
	 * Its items are released by destroyBitmaps when the fragment is destroyed.
	 */
	protected LayoutDefinition oldSelectedLayoutDefinition;
	private LayoutDefAdapter defAdapter;

	public BaseCollageFragment() {
	}
	
	/**
	 * The key must match the one onCreate reads.
	 */
	public static Bundle getBundle(ArrayList<String> selectedImages) {
		Bundle args = new Bundle();
		args.putStringArrayList("SELECTED_IMAGES", selectedImages);
		return args;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// Bitmaps are released first, while the fragment is still fully alive.
		destroyBitmaps();
		super.onDestroy();
	}
	
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		metrics = appUtilityMethods.getDisplayMatrics(getActivity());
		if (rvFrames != null) {
			rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		}
	}
	
	
	protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions) {
		// Defaults to selecting the first layout.
		setLayoutDefList(layoutDefinitions, 0);
	}
	
	
	protected void setLayoutDefList(ArrayList<LayoutDefinition> layoutDefinitions, int selectedPosition) {
		// The list is compared by reference, not by contents, so passing the same list instance
		// again keeps the existing adapter and its selection state.
		if ((defAdapter == null) || (layoutDefinitions != defAdapter.layoutDefinitions)) {
			// An out-of-range position, such as -1, or 3 for a list of size 3, marks no item but
			// is still given to setSelectedPosition below.
			if ((selectedPosition >= 0) && (layoutDefinitions.size() > selectedPosition)) {
				layoutDefinitions.get(selectedPosition).isSelected = true;
			}
			// A tapped layout goes to setLayoutDef with selectedLayoutOnly set to false.
			defAdapter = new LayoutDefAdapter(getActivity(), layoutDefinitions, this, new ICallBack() {
						  			@Override
						  			public void onComplete(Object object) {
						  				setLayoutDef((LayoutDefinition) object, false);
						  			}
						  		});
		}
		// The adapter is reattached only when it changed. Unlike onViewCreated, this line needs
		// rvFrames to be bound.
		if (rvFrames.getAdapter() != defAdapter) {
			defAdapter.setSelectedPosition(selectedPosition);
			rvFrames.setAdapter(defAdapter);
		}
	}
	
	
	/**
	 * Does nothing here, but list taps are routed to it, so an overriding subclass receives each
	 * chosen layout.
	 */
	protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean selectedLayoutOnly) {
	
	}
	
	protected void destroyBitmaps() {
		if (oldSelectedLayoutDefinition != null) {
			oldSelectedLayoutDefinition.destroyItems();
		}
	}
	
	protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition selectedLayoutDefinition) {
		// setWidthHeight sizes frameLayout from pointView, and the params it leaves on the frame
		// are returned.
		selectedLayoutDefinition.setWidthHeight(frameLayout, pointView);
		return frameLayout.getLayoutParams();
	}
	
	public void onDoneClick() {
		// A done tap is ignored while the progress indicator is showing.
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		
		Bitmap bitmap = imageUtility.loadBitmapFromView(frameLayout);
		
		
		if (checkresult) {
			Intent intent = new Intent();
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().supportFinishAfterTransition();
		} else {
			// getOutputMediaFile supplies a new .jpg location, and saveBitmapToPath returns the
			// path that is used from then on.
			String path = imageUtility.getOutputMediaFile(getActivity(), ".jpg").getPath();
			path = imageUtility.saveBitmapToPath(bitmap, path);
			imageUtility.updateGallery(getActivity(), path);
			// DoneFragment is opened only when the save produced a path.
			if (path != null) {
				((BaseActivity) getActivity()).launchSubActivity(DoneFragment.class
						.getName(), DoneFragment.getBundle(path));
			}
		}
		
		
	}
}
