/*
 * A fragment for editing one image. It loads a bitmap from a path and shows it in a GL surface
 * view. The stacked effects are joined into one filter config string, and a border image and a
 * sticker layer sit on top. Setup runs in a fixed order: onCreate reads the arguments and resets
 * the effects, onViewCreated binds the views and loads the image, and the GL surface callback
 * hands the bitmap to the renderer. On done, the stickers and the border are drawn onto the
 * filtered result, which is saved. The path then goes back to the calling activity, or a done
 * screen opens.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.FilterAdapter;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.gpuImagePlusHelper.Effect;
import com.TorvaLor.WaterfallCollages.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.WaterfallCollages.model.DataHelper;
import com.TorvaLor.WaterfallCollages.utility.Constants;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * This class clubs together many image editing functions.
 *
 */
public class EditFrag extends StickerParentFrag {

    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.flMain)
    View flMain;
    /**
     * Scaled to fit within Constants.IMAGE_SIZE on each side. setImage recycles the old bitmap
     * before loading a new one.
     */
    private Bitmap originalBitmap;
    private String path;
    private String destinationForResult;
    /**
     * Drawable resource ids from DataHelper. When the result is drawn, position 0 adds no border,
     * although the preview still shows borders[0].
     */
    private int[] borders;
    private int selectedBorderPosition;
    /**
     * Double-back flag: the first back press sets it, and the runnable below clears it 2000 ms
     * later.
     */
    private boolean exit;
    private Handler handler;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };
    private Toast exitToast;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    /**
     * Captured in onDoneClick just before the result is requested, and read back in
     * resultBitmapCallback.
     */
    private Bitmap stickerViewBitmap;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    private FilterAdapter filterAdapter;
    @BindView(R.id.bottomTools)
    HorizontalScrollView bottomTools;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    /**
     * The same array object as EffectsHelper.effectConfigs, so changes to its effects are seen
     * through that static field as well. effects[0] is the one the filter list and the seek bar
     * edit.
     */
    private Effect[] effects;
    private Effect selectedEffect;
    /**
     * Reused by applyEffects and emptied at the start of each call.
     */
    private StringBuilder stringBuilder;
    /**
     * False until the GL surface exists. setImage refreshes the renderer only when this is true.
     */
    private boolean surfaceCreated;
    /**
     * Measured size of flMain, null until its first global layout.
     */
    private Point pointView;
    /**
     * Value changes during a drag are ignored, so the filter chain is rebuilt once, when the thumb
     * is released.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float newEndValue) {

            // Skips a rebuild when the release leaves the value unchanged.
            if (seekBar == sbValue && selectedEffect.value != newEndValue) {
                selectedEffect.value = newEndValue;
                applyEffects();
            }
        }
    };
    /**
     * Receives the filtered image from the GL view after onDoneClick asks for it.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap resultBitmap) {
            // Read once: the fragment can be detached while this runs.
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                if (stickerViewBitmap != null) {
                    // The sticker layer is drawn onto the filtered result, stretched to its full
                    // size, so resultBitmap must be mutable. The border is drawn over it, and
                    // position 0 adds no border.
                    Canvas canvas = new Canvas(resultBitmap);
                    Rect src = new Rect(0, 0, stickerViewBitmap.getWidth(), stickerViewBitmap.getHeight());
                    Rect dest = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                    canvas.drawBitmap(stickerViewBitmap, src, dest, null);
                    if (selectedBorderPosition != 0) {
                        Bitmap overlay = imageUtility.decodeBitmap(activity.getResources(), borders[selectedBorderPosition]);
                        Rect overlaySrc = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
                        canvas.drawBitmap(overlay, overlaySrc, dest, null);
                        overlay.recycle();
                    }
                }
                // The result goes to destinationForResult when a caller supplied one, otherwise to
                // a new .jpg from getOutputMediaFile.
                String resultPath;
                if (destinationForResult != null) {
                    resultPath = imageUtility.saveBitmapToPath(resultBitmap, destinationForResult);
                } else {
                    resultPath = imageUtility.saveBitmapToPath(resultBitmap, imageUtility.getOutputMediaFile(activity, ".jpg").getPath());
                }
                // Only the saved path is used after this point.
                resultBitmap.recycle();
                final String finalResultPath = resultPath;
                // Progress bar and navigation changes are posted to the main thread, whatever
                // thread delivered the bitmap.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // In result mode the activity always finishes. RESULT_OK with the PATH
                        // extra is set only when saving returned a path.
                        if (destinationForResult != null) {
                            if (finalResultPath != null) {
                                Intent intent = new Intent();
                                intent.putExtra("PATH", finalResultPath);
                                activity.setResult(Activity.RESULT_OK, intent);
                            }
                            activity.supportFinishAfterTransition();
                        } else if (finalResultPath != null) {
                            imageUtility.updateGallery(activity, finalResultPath);
                            ((BaseActivity) activity).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(finalResultPath));
                        }
                    }
                });
            }
        }
    };

    /**
     *
     * @param selectedImagePath path of the image to edit
     * @param destinationForResult for where to send the result,null if goes to main
     * @return arguments for this fragment
     */
    public static Bundle getBundle(String selectedImagePath, String destinationForResult) {
        // The keys here must match the ones onCreate reads.
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", selectedImagePath);
        bundle.putString("destination", destinationForResult);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from getBundle.
        path = getArguments().getString("SELECTED_IMAGES");
        handler = new Handler();
        effects = EffectsHelper.effectConfigs;
        // The filter list and the seek bar edit the first effect.
        selectedEffect = effects[0];
        // Because the effect objects are shared, each new fragment clears filter configs and
        // resets values, so it starts unfiltered.
        initDefaultEffectValues();
        borders = DataHelper.borders;
        destinationForResult = getArguments().getString("destination");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity; any other activity fails this cast.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manageTitleBar(true, R.string.edit);
        // A recreated view has a new GL surface, so the flag waits for its callback again.
        surfaceCreated = false;
        // The preview shows the current border, position 0 unless setBorder changed it.
        ivOverlay.setImageResource(borders[selectedBorderPosition]);
        // Press and hold compares: on down the empty config shows the unfiltered image with
        // stickers and border hidden. On up everything is restored and the chain is rebuilt from
        // the effects.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stickerView.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyEffects();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stickerView.setVisibility(View.GONE);
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                // The event is consumed so that the matching ACTION_UP arrives here.
                return true;
            }
        });

        // The bitmap can only be handed to the renderer once the surface exists.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceCreated = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(originalBitmap);
                // A view made again after the back stack keeps the chosen effects.
                applyEffects();
            }
        });

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Created once per fragment and reused when the view is recreated, so the list keeps its
        // state.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
                @Override
                public void onComplete(final Object object) {
                    Effect effect = (Effect) object;
                    // Copies the picked filter's config and index into the editable first effect,
                    // then resets its value. The seek bar takes the new range before the chain is
                    // rebuilt.
                    selectedEffect.setConfig(effect.getConfig());
                    selectedEffect.applyFilterIndex = effect.applyFilterIndex;
                    selectedEffect.reset();
                    updateSeekbar();
                    applyEffects();
                    showHideSeekBar(true);
                }
            });
            filterAdapter.blackText = false;
        }

        rvFilters.setAdapter(filterAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(bottomTools);
        OverScrollDecoratorHelper.setUpOverScroll(vpSticker);
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // At this point surfaceCreated is false, so this only loads the bitmap and sizes the
        // frame. The surface callback hands it to the renderer.
        setImage(path);
    }

    @Override
    public void onDestroyView() {
        // Releases the GL view's resources before the fragment's view is torn down.
        ivMain.release();
        super.onDestroyView();
    }

    /**
     * Controls clicks on various views.
     *
     * @param view view to determine which action was clicked
     */
    @OnClick({R.id.fabDone, R.id.fabBack, R.id.ivAddSticker, R.id.ivEdit, R.id.ivFonts, R.id.ivColors, R.id.ivShadow, R.id.ivTexture,
            R.id.crop, R.id.tilt, R.id.squareFit, R.id.effects, R.id.tabText, R.id.stickers, R.id.adjust, R.id.bTextDone})
    void onClick(View view) {
        // Panel buttons change what is shown. Crop, tilt, adjust and square-fit go through
        // goForChanges with the current path.
        switch (view.getId()) {
            case R.id.effects:
                showView(rvFilters);
                break;
            case R.id.stickers:
                showView(contSticker);
                break;
            case R.id.tabText:
                showView(contText);
                break;
            case R.id.bTextDone:
                addTextSticker();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.ivTexture:
                showTextView(ivTexture, rvTextures);
                break;
            case R.id.ivEdit:
                showTextCont(originalBitmap, false);
                break;
            case R.id.ivFonts:
                showTextView(ivFonts, rvFonts);
                break;
            case R.id.ivAddSticker:
                showAddItemsCont();
                break;
            case R.id.ivColors:
                showTextView(ivColors, rvColors);
                break;
            case R.id.ivShadow:
                showTextView(ivShadow, rvColors);
                break;
            case R.id.crop:
                goForChanges(getActivity(), path, Task.CROP);
                break;
            case R.id.tilt:
                goForChanges(getActivity(), path, Task.TILT_SHIFT);
                break;
            case R.id.adjust:
                goForChanges(getActivity(), path, Task.ADJUST);
                break;
            case R.id.squareFit:
                goForChanges(getActivity(), path, Task.SQUARE_FIT);
                break;
        }

    }

    /**
     * An invisbile view is being displayed.The view could be an editing tool or edit effects.
     *
     * @param view view which is being displayed
     */
    private void showView(View view) {
        // Opening any panel hides the tool row and sets the title and back icon to match.
        if (view == rvFilters) {
            bottomTools.setVisibility(View.GONE);
            showHideSeekBar(true);
            rvFilters.setVisibility(View.VISIBLE);
            manageTitleBar(false, R.string.effects);
        } else if (view == contText) {
            bottomTools.setVisibility(View.GONE);
            showTextCont(originalBitmap, true);
            manageTitleBar(false, R.string.text);
        } else if (view == contSticker) {
            bottomTools.setVisibility(View.GONE);
            showStickerCont();
            manageTitleBar(false, R.string.sticker);
        } else if (view == bottomTools) {
            // The tool row comes back only when hideStickerCont returns true. Otherwise nothing
            // here changes.
            if (hideStickerCont()) {
                manageTitleBar(true, R.string.edit);
                bottomTools.setVisibility(View.VISIBLE);
                showHideSeekBar(false);
                rvFilters.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets various elements like back button,compare button and title of the edit page.
     *
     * @param goBack      true to show the back icon, false to show the close icon
     * @param titleString id of the title for the view
     */
    private void manageTitleBar(boolean goBack, @StringRes int titleString) {
        // Resolves the string resource and delegates.
        manageTitleBar(goBack, getString(titleString));
    }

    /**
     * Sets various elements like back button,compare button and title of the edit page.
     *
     * @param goBack true to show the back icon, false to show the close icon
     * @param title  {@link String} title for the view
     */
    private void manageTitleBar(boolean goBack, String title) {
        tvTitle.setText(title);
        // Back arrow on the main page, close cross inside a panel.
        if (goBack) {
            fabBack.setImageResource(R.mipmap.back);
        } else {
            fabBack.setImageResource(R.mipmap.cross);
        }

        // Compare shows on the main page and on the effects panel, matched by title text, but not
        // on the text or sticker panels.
        if (goBack || title.equals(getString(R.string.effects))) {
            ivCompare.setVisibility(View.VISIBLE);
        } else {
            ivCompare.setVisibility(View.GONE);
        }
    }


    /**
     * Indicates which tool was used for editing.
     */
    private enum Task {
        CROP,
        TILT_SHIFT, SQUARE_FIT, ADJUST
    }

    /**
     * Invokes a editing tool on the present bitmap
     * @param activity activity starting the process
     * @param path image path
     * @param task editing tool for the request
     */
    public void goForChanges(Activity activity, String path, Task task) {
        try {
            File.createTempFile("temp", ".jpg", activity.getExternalCacheDir());

            switch (task) {
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the image which is to be changed
     * @param path image path
     */
    public void setImage(String path) {
        this.path = path;
        // Recycles the previous bitmap only if it is still live, so recycle is never called twice.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        originalBitmap = imageUtility.getExactSizeBitmap(path, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        // The first call waits for flMain to be measured. Later calls reuse the stored size and
        // only refit to the new image.
        if (pointView == null) {
            setWidthHeight(flMain);
        } else {
            updateLayout(flMain);
        }
        // When the surface already exists, the new bitmap and the filter chain are applied 500 ms
        // later on the handler.
        if (surfaceCreated) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivMain.setImageBitmap(originalBitmap);
                    applyEffects();
                }
            }, 500);
        }
    }

    /**
     * Sets a border
     * @param position position of the border in {@link DataHelper#borders}
     */
    public void setBorder(int position) {
        // Stored for compositing the result, and shown at once in the preview.
        selectedBorderPosition = position;
        ivOverlay.setImageResource(borders[position]);
    }

    private void updateSeekbar() {
        // Range and default come from the selected effect, and the thumb is then moved to its
        // current value.
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
        setSbValueProgress();
    }

    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * Hides or displays  a {@link StartPointSeekBar}
     * @param show decides whether the seek bar should be shown or hidden
     */
    private void showHideSeekBar(boolean show) {
        // Shown only when the selected effect has a config and an image is loaded. With a config
        // but no image, visibility is left unchanged.
        if (show) {
            if (TextUtils.isEmpty(selectedEffect.getConfig())) {
                sbValue.setVisibility(View.GONE);
            } else if (originalBitmap != null) {
                sbValue.setVisibility(View.VISIBLE);
            }
        } else {
            sbValue.setVisibility(View.GONE);
        }
    }

    /**
     * Applies GPUImage filters
     */
    private void applyEffects() {
        // Clears the reused builder instead of allocating a new one on each change.
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.delete(0, stringBuilder.length());
        }

        // Joins every non-empty config with one space, keeping array order. For configs "A", ""
        // and "B" the loop builds "A B ", and the trailing space is cut to give "A B".
        for (Effect effect : effects) {
            String config = effect.getConfig();
            if (!TextUtils.isEmpty(config)) {
                stringBuilder.append(config);
                stringBuilder.append(" ");
            }
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        // An empty string when no effect has a config, which shows the plain image.
        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));
        // Intensity is only set for the first effect when it is a filter moved off its default
        Effect filterEffect = effects[0];
        // Intensity is left untouched when the value is at its default.
        if (filterEffect.isFilter && !TextUtils.isEmpty(filterEffect.getConfig()) &&
                filterEffect.value != filterEffect.defaultValue) {
            ivMain.setFilterIntensity(filterEffect.value);
        }
    }

    /**
     * Reset GPUImage filter values
     */
    private void initDefaultEffectValues() {
        // Filter entries lose their config and every entry is reset.
        for (Effect effect : effects) {
            if (effect.isFilter) {
                effect.setConfig("");
            }
            effect.reset();
        }
    }

    /**
     * Finds where to place the image by differentiating between the size of the view and image.This is needed to ensure that GPUImage displays an undistorted image.
     * @param image {@link Point} for image
     * @param framelayout {@link Point} for view
     */
    public Point getWidthHeight(Point image, Point framelayout) {
        // Fits the image inside the frame while keeping its aspect ratio. First it tries full
        // frame width, then height if the result would be too tall. Image 1000x500 in frame
        // 800x600: ratio 2, h = 400 fits, giving 800x400. Image 500x1000: ratio 0.5, h = 1600 >
        // 600, so h = 600 and w = 300, giving 300x600. Results are truncated to whole pixels.
        float ibRatio = image.x / (float) image.y;
        float h = framelayout.x / ibRatio;
        float w = framelayout.x;
        if (h > framelayout.y) {
            h = framelayout.y;
            w = h * ibRatio;
        }
        return new Point((int) w, (int) h);
    }

    /**
     * Sets width and height correctly after various calculations
     * @param flMain view for which we need to consider the width and height of the image
     */
    private void setWidthHeight(final View flMain) {
        if (flMain != null) {
            // Width and height are zero before layout, so the size is read in the first global
            // layout callback.
            ViewTreeObserver vto = flMain.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed so it runs only once. The older method name is
                        // used below API 16, where removeOnGlobalLayoutListener does not exist.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            flMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            flMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        int width = flMain.getWidth();
                        int height = flMain.getHeight();
                        // Stored so later setImage calls can refit without waiting for another
                        // layout.
                        pointView = new Point(width, height);
                        updateLayout(flMain);
                    }
                });
            }
        }
    }

    /**
     * Updates the layout of the view to the size specified
     * @param flMain {@link View}
     */
    private void updateLayout(View flMain) {
        // Needs both originalBitmap and pointView set. It shrinks flMain to the fitted box, so its
        // overlays cover the same area as the displayed image.
        Point pictureWidthHeight = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
        Point wh = getWidthHeight(pictureWidthHeight, pointView);
        ViewGroup.LayoutParams layoutParams = flMain.getLayoutParams();
        layoutParams.width = wh.x;
        layoutParams.height = wh.y;
        flMain.setLayoutParams(layoutParams);
    }

    /**
     * Starts processing the final image after done button is clicked
     */
    private void onDoneClick() {
        // Needs a loaded image. A visible progress bar means a save is already running, so repeat
        // taps are ignored.
        if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            // Only the stickers are drawn: the image and the border are the StickerView's siblings.
            stickerViewBitmap = imageUtility.loadBitmapFromView(stickerView);
            ivMain.getResultBitmap(resultBitmapCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes an open panel (filters, stickers, text) first, back to the tool row. Otherwise leaves
     * the page, or asks for a second back press before leaving.
     */
    public void onBackPressed() {
        // While a panel is open, back only closes it.
        if (bottomTools.getVisibility() != View.VISIBLE) {
            showView(bottomTools);
            return;
        }
        // Looked up by its class name as the fragment tag.
        PhotoViewFragment photoViewFragment = (PhotoViewFragment)
                getActivity().getSupportFragmentManager().findFragmentByTag(PhotoViewFragment.class.getName());
        // In result mode back finishes the activity without setting a result.
        if (destinationForResult != null) {
            getActivity().supportFinishAfterTransition();
        } else if (photoViewFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            // One toast is kept and shown again on each press.
            if (exitToast == null) {
                exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
            }
            exitToast.show();
            // A second press while the flag is still set pops this fragment.
            if (exit) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                exit = true;
            }

            // Each press schedules the flag reset 2000 ms later, so the second press must come
            // within that window.
            handler.postDelayed(runnable, 2000);

        }
    }
}
