/*
 * Edits one photo by layering a GPU filter chain, a border overlay and a sticker and text layer,
 * then flattens them into one saved JPEG. onCreate reads the image path and optional destination
 * from the arguments and resets the shared effect configs. onViewCreated decodes the bitmap, sizes
 * flMain to its aspect once layout is known, and hands the bitmap to the GL view when its surface
 * appears. Every effect change rebuilds one config string in applyEffects. On done, the sticker
 * layer is snapshotted, the filtered result is requested, and the callback draws stickers and
 * border over it, saves it, and either returns the path to the caller or opens DoneFragment.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.FilterAdapter;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.gpuImagePlusHelper.Effect;
import com.TorvaLor.NaturalPhotoFrame.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.NaturalPhotoFrame.model.DataHelper;
import com.TorvaLor.NaturalPhotoFrame.utility.Constants;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * stickerView, the text and sticker panels, vpSticker and imageUtility are not declared here, so
 * they are inherited through StickerParentFrag.
 */
public class EditFrag extends StickerParentFrag {

    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;

    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;

    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;

    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;

    @BindView(R.id.bottomTools)
    HorizontalScrollView bottomTools;
    @BindView(R.id.fabDone)
    ImageView fabDone;

    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    private String path;
    /**
     * Assigned from the static EffectsHelper.effectConfigs without a copy, so value and config
     * changes here persist in that shared array; index 0 is the slot the filter list and slider
     * edit.
     */
    private Effect[] effects;
    private Handler handler;
    /**
     * Stays false until the GL surface callback runs; setImage pushes a new bitmap itself only
     * when it is true, otherwise the callback does it.
     */
    private boolean surfaceCreated;
    private Bitmap originalBitmap;
    /**
     * Reused buffer for the joined config string, emptied at the start of each applyEffects call.
     */
    private StringBuilder stringBuilder;
    private int[] borders;
    private Effect selectedEffect;
    /**
     * Only the release of the slider applies the value, so the filter chain is rebuilt once per
     * drag rather than on every move, and an unchanged value skips the rebuild.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
            if (seekBar == sbValue) {
                if (selectedEffect.value != value) {
                    selectedEffect.value = value;
                    applyEffects();
                }
            }
        }
    };
    /**
     * Index into borders. In the saved output 0 means no border is drawn, while the preview still
     * shows borders[0] in ivOverlay.
     */
    private int selectedBorderPosition;
    /**
     * Snapshot taken in onDoneClick and read later by resultBitmapCallback, so the order is
     * snapshot first, then request the result.
     */
    private Bitmap stickerViewBitmap;

    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    /**
     * When non-null, the edit was started for a caller: the result is saved to this path and
     * returned through setResult instead of going to the gallery.
     */
    private String destinationForResult;
    @BindView(R.id.flMain)
    View flMain;
    /**
     * Size of flMain after its first layout; null until then, and updateLayout needs it to fit the
     * image.
     */
    private Point pointView;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Builds the arguments onCreate reads. The destination may be null, which selects the
     * gallery-and-DoneFragment path on save.
     */
    public static Bundle getBundle(String path, String destinationForResult) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.SELECTED_IMAGES, path);
        bundle.putString("destination", destinationForResult);
        return bundle;
    }
    private FilterAdapter filterAdapter;
    /**
     * Set by the first back press and cleared by runnable two seconds later; a second press while
     * it is true leaves the page.
     */
    private boolean exit;
    private Toast exitToast;

    /**
     * Receives the filtered image at full output size. UI work is posted with runOnUiThread, so
     * the drawing and saving before it can run on whichever thread delivers the result.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(final Bitmap bmp) {
            // Read once: the fragment can be detached while this runs.
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The sticker layer is stretched to the full output size, and the border is drawn over
            // it.
            if (stickerViewBitmap != null) {
                Canvas canvas = new Canvas(bmp);
                Rect src = new Rect(0, 0, stickerViewBitmap.getWidth(), stickerViewBitmap.getHeight());
                Rect dst = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                // The snapshot is scaled to the output: a 540x540 sticker layer drawn onto a
                // 1080x1080 result is doubled in both directions, keeping stickers at the same
                // relative spots.
                canvas.drawBitmap(stickerViewBitmap, src, dst, null);
                if (selectedBorderPosition != 0) {
                    // The border is decoded only for the save and recycled right after drawing, so
                    // no second full-size copy is kept.
                    Bitmap bitmap = imageUtility.decodeBitmap(activity.getResources(), borders[selectedBorderPosition]);
                    src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(bitmap, src, dst, null);
                    bitmap.recycle();
                }
            }
            // A null savedPath means the save failed; then no result is set and DoneFragment is
            // not opened, though a caller activity still finishes.
            final String savedPath;
            if (destinationForResult != null) {
                savedPath = imageUtility.saveBitmapToPath(bmp, destinationForResult);
            } else {
                savedPath = imageUtility.saveBitmapToPath(bmp, imageUtility.getOutputMediaFile(activity, ".jpg").getPath());
            }
            // bmp is not read after the save, so it is recycled before the UI hop.
            bmp.recycle();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (destinationForResult != null) {
                        if (savedPath != null) {
                            Intent intent = new Intent();
                            intent.putExtra(Constants.PATH, savedPath);
                            activity.setResult(Activity.RESULT_OK, intent);
                        }
                        activity.supportFinishAfterTransition();
                    } else if (savedPath != null) {
                        // The host must be a BaseActivity for this cast; the gallery is told about
                        // the file before DoneFragment shows it.
                        imageUtility.updateGallery(activity, savedPath);
                        ((BaseActivity) activity).
                                launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(savedPath));
                    }
                }
            });
        }
    };
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, so the fragment has to be created with getBundle.
        path = getArguments().getString(Constants.SELECTED_IMAGES);
        handler = new Handler();
        effects = EffectsHelper.effectConfigs;
        selectedEffect = effects[0];
        // Since effects is shared, this clears every filter config and resets each effect, so each
        // new fragment starts with no filter.
        initDefaultEffectValues();
        borders = DataHelper.borders;

        destinationForResult = getArguments().getString("destination");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host must be MainActivity or SubActivity; any other activity fails the cast in the
        // else branch.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        } else {
            ((SubActivity) getActivity()).showaddView(true);
        }
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.ivAddSticker,R.id.ivFonts,R.id.ivEdit,R.id.ivColors,R.id.ivShadow,R.id.ivTexture,R.id.tilt,R.id.adjust,R.id.crop,R.id.squareFit, R.id.fabDone, R.id.fabBack,
            R.id.effects, R.id.stickers, R.id.tabText, R.id.bTextDone})
    void onClick(View view) {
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
            case R.id.squareFit:
                goForChanges(getActivity(),path,Task.SQUARE_FIT);
            break;

            case R.id.adjust:
                goForChanges(getActivity(),path,Task.ADJUST);
                break;
            case R.id.crop:
                goForChanges(getActivity(),path,Task.CROP);
                break;
            case R.id.tilt:
                goForChanges(getActivity(),path,Task.TILT_SHIFT);
                break;

            case R.id.fabDone:

                onDoneClick();
                break;

            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.ivAddSticker:
                showAddItemsCont();
                break;
            case R.id.ivColors:
                showTextView(ivColors, rvColors);
                break;
            case R.id.ivFonts:
                showTextView(ivFonts, rvFonts);
                break;
            case R.id.ivTexture:
                showTextView(ivTexture, rvTextures);
                break;

            case R.id.ivShadow:
                // The shadow tab reuses the colour list rvColors rather than a list of its own.
                showTextView(ivShadow, rvColors);
                break;

            case R.id.ivEdit:
                // Opens the text panel with false, where the text tab in showView passes true.
                showTextCont(originalBitmap,false);
                break;

        }
    }

    /**
     * Each panel hides the tool row and sets a titled bar with the cross icon; returning to
     * bottomTools happens only when hideStickerCont returns true, otherwise nothing changes.
     */
    private void showView(View view) {

        if (view == rvFilters) {
            bottomTools.setVisibility(View.GONE);
            showHideSeekBar(true);
            rvFilters.setVisibility(View.VISIBLE);
            manageTitleBar(false, R.string.effects);
        } else if (view == contText) {
            bottomTools.setVisibility(View.GONE);
            showTextCont(originalBitmap,true);
            manageTitleBar(false, R.string.text);
        } else if (view == contSticker) {
            bottomTools.setVisibility(View.GONE);
            showStickerCont();
            manageTitleBar(false, R.string.sticker);
        } else if (view == bottomTools) {
            if (hideStickerCont()) {
                manageTitleBar(true, R.string.edit);
                bottomTools.setVisibility(View.VISIBLE);
                showHideSeekBar(false);
                rvFilters.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manageTitleBar(true, R.string.edit);
        // A recreated view gets a new GL surface, so the flag must wait for its callback again.
        surfaceCreated = false;
        // Restores the border chosen before the view was recreated, since selectedBorderPosition
        // outlives the view.
        ivOverlay.setImageResource(borders[selectedBorderPosition]);
        // Holding the compare button hides stickers and border and sets an empty config so the
        // unfiltered photo shows; release restores both layers and reapplies the whole chain.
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
                return true;
            }
        });
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceCreated = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                // The bitmap can only be handed to the GL view once its surface exists, which is
                // why setImage defers to this callback on first load.
                ivMain.setImageBitmap(originalBitmap);
                // A view made again after the back stack keeps the chosen effects.
                applyEffects();
            }
        });
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is kept across view recreation, so its selection survives returning from the
        // back stack.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    Effect effect = (Effect) object;
                    // The chosen filter's config and index are copied into the shared slot, then
                    // reset is called before updateSeekbar reads min, max and value from it.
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
        // Called last, after the surface callback is registered, so the decoded bitmap is ready
        // when the surface arrives.
        setImage(path);
    }

    @Override
    public void onDestroyView() {
        // The GL view is released before super tears the view hierarchy down.
        ivMain.release();
        super.onDestroyView();
    }

    /**
     * Recycles the old bitmap, decodes the new one at Constants.IMAGE_SIZE on both sides, refits
     * flMain, and redraws if the surface already exists.
     */
    public void setImage(String path) {
        this.path = path;
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        originalBitmap = imageUtility.getExactSizeBitmap(path, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        // The first call must wait for layout to learn the frame size; later calls reuse pointView
        // and refit at once.
        if (pointView == null) {
            setWidthHeight(flMain);
        } else {
            updateLayout(flMain);
        }
        if (surfaceCreated) {
            // The surface callback does not fire again for an existing surface, so the new bitmap
            // and the effects are pushed here, half a second later.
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
     * Changes the preview at once; the saved file picks up the border through
     * selectedBorderPosition in resultBitmapCallback.
     */
    public void setBorder(int selectedBorderPosition) {
        this.selectedBorderPosition = selectedBorderPosition;
        ivOverlay.setImageResource(borders[selectedBorderPosition]);
    }

    private void updateSeekbar() {
        // The slider range and start point come from the selected effect, so switching filters
        // changes both the range and the shown value.
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
        setSbValueProgress();
    }

    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * When asked to show, the slider stays hidden if no filter is chosen and appears only once a
     * bitmap is loaded; otherwise its visibility is left as is.
     */
    private void showHideSeekBar(boolean show) {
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
     * Joins the non-empty configs in array order with single spaces: configs "A", "" and "B" give
     * "A B". Intensity is set only for the filter slot, and only when its value differs from the
     * default.
     */
    private void applyEffects() {
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.delete(0, stringBuilder.length());
        }
        for (Effect effect : effects) {
            String config = effect.getConfig();
            if (!TextUtils.isEmpty(config)) {
                stringBuilder.append(config);
                stringBuilder.append(" ");
            }
        }
        if (stringBuilder.length() > 0) {
            // Drops the trailing space added after the last config; an empty builder stays empty
            // and clears the filters.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));
        Effect filterEffect = effects[0];
        if (filterEffect.isFilter && !TextUtils.isEmpty(filterEffect.getConfig()) &&
                filterEffect.value != filterEffect.defaultValue) {
            ivMain.setFilterIntensity(filterEffect.value);
        }
    }

    private void initDefaultEffectValues() {
        for (Effect effect : effects) {
            if (effect.isFilter) {
                effect.setConfig("");
            }
            effect.reset();
        }
    }

    /**
     * Fits the bitmap's aspect inside the view. A 2000x1000 bitmap in a 1080x1920 view gives
     * 1080x540; a 1000x2000 bitmap in 1080x1080 first gives height 2160, which is too tall, so it
     * becomes 540x1080. Results are truncated to whole pixels.
     */
    public Point getWidthHeight(Point point_bitmap, Point point_view) {
        float view_bitmap_ratio = (float) point_bitmap.x / point_bitmap.y;

        float height = point_view.x / view_bitmap_ratio;
        float width = point_view.x;

        if (height > point_view.y) {
            height = point_view.y;
            width = height * view_bitmap_ratio;
        }

        return (new Point((int) width, (int) height));
    }

    /**
     * Waits for one global layout, removes the listener so it runs only once, records the frame
     * size, then fits the frame to the bitmap.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            // Older name of the same removal, needed below API 16.
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        pointView = new Point(view.getWidth(), view.getHeight());
                        updateLayout(view);
                    }
                });
            }
        }
    }

    private void updateLayout(View to_update_view) {
        // Needs both originalBitmap and pointView to be set, which setImage and setWidthHeight
        // ensure before calling it.
        Point point = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
        Point new_wh = getWidthHeight(point, pointView);
        ViewGroup.LayoutParams layoutParams = to_update_view.getLayoutParams();
        layoutParams.width = new_wh.x;
        layoutParams.height = new_wh.y;
        to_update_view.setLayoutParams(layoutParams);
    }

    private void onDoneClick() {
        // Nothing is saved before a bitmap has been decoded.
        if (originalBitmap == null) {
            return;
        }
        // A visible progress bar marks a save in progress, so repeat taps are ignored until the
        // callback hides it.
        if (progressBar.getVisibility() != View.VISIBLE) {
            // Only the stickers are drawn: the image and the border are the StickerView's siblings.
            stickerViewBitmap = imageUtility.loadBitmapFromView(stickerView);
            ivMain.getResultBitmap(resultBitmapCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An open panel (filters, stickers, text) closes first, back to the tool row. Then, when a
     * destination was given, back finishes the activity. Otherwise an open PhotoViewFragment is
     * popped first.
     */
    public void onBackPressed() {
        if (bottomTools.getVisibility() != View.VISIBLE) {
            showView(bottomTools);
            return;
        }
        PhotoViewFragment photoViewFragment =
                (PhotoViewFragment) getActivity().
                        getSupportFragmentManager().findFragmentByTag(
                        PhotoViewFragment.class.getName());
        if (destinationForResult != null) {
            getActivity().supportFinishAfterTransition();
            return;
        }
        if (photoViewFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        // One toast is made and reused, so repeated presses don't stack toasts.
        if (exitToast == null) {
            exitToast = Toast.makeText(getActivity(), R.string.
                    pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
        }
        exitToast.show();
        if (exit) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            exit = true;
        }
        // Each press schedules the reset: a press at 0 s sets exit, and a second press at 1.5 s
        // pops the page before the reset at 2 s.
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Resolves the string resource and delegates to the text overload.
     */
    private void manageTitleBar(boolean showBackButton, @StringRes int title) {
        manageTitleBar(showBackButton, getString(title));
    }

    private void manageTitleBar(boolean showBackButton, String title) {
        tvTitle.setText(title);
        if (showBackButton) {
            fabBack.setImageResource(R.mipmap.back);
        } else {
            fabBack.setImageResource(R.mipmap.cross);
        }
        // The compare button shows on the main tool screen and in the effects panel, and is hidden
        // in the text and sticker panels; the panel is told apart by comparing the title text.
        if (showBackButton || title.equals(getString(R.string.effects))) {
            ivCompare.setVisibility(View.VISIBLE);
        } else {
            ivCompare.setVisibility(View.GONE);
        }
    }


    public void goForChanges(Activity activity, String imagePath, Task task) {
        try {
            File.createTempFile("temp", ".jpg", activity.getExternalCacheDir());
            switch (task) {
                case CROP:
                    break;
                case TILT_SHIFT:
                    break;
                case ADJUST:
                    break;
                case SQUARE_FIT:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private enum Task {
        CROP,
        TILT_SHIFT,
        SQUARE_FIT,
        ADJUST
    }
}
