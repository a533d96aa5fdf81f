/*
 * Edits one photo: it loads the image from a path into a GL surface view, lets the user pick a
 * filter from a horizontal list and set its strength on a seek bar, adds stickers and text through
 * the parent sticker fragment, and lays a border image over it. Whenever the filter choice, the
 * strength or the bitmap changes, the configs of every entry in the effects array are joined into
 * one string and applied to the GL view. On done, the GL view renders the filtered bitmap. A
 * callback then draws the sticker snapshot and the border on top and saves the result. It then
 * either returns the saved path to the calling activity or opens a done screen. Back presses close
 * an open panel first, then finish the activity, pop back to a photo viewer, or ask for a second
 * press within two seconds.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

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

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.FilterAdapter;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.gpuImagePlusHelper.Effect;
import com.TorvaLor.BillboardPhotoFrames.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.BillboardPhotoFrames.model.DataHelper;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends StickerParentFrag {
    /**
     * Width and height bound passed to imageUtility.getExactSizeBitmap each time a photo is
     * loaded.
     */
    private static final int BITMAP_SIZE = 2000;

    @BindView(R.id.ivOverlay) ImageView ivOverlay;
    @BindView(R.id.flMain) View flMain;
    @BindView(R.id.fabBack) ImageView fabBack;
    @BindView(R.id.fabDone) ImageView fabDone;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.ivMain) ImageGLSurfaceView ivMain;
    @BindView(R.id.sbValue) StartPointSeekBar sbValue;
    @BindView(R.id.ivCompare) ImageView ivCompare;
    @BindView(R.id.rvFilters) RecyclerView rvFilters;
    @BindView(R.id.bottomTools) HorizontalScrollView bottomTools;
    @BindView(R.id.progressBar) AVLoadingIndicatorView progressBar;
    @BindView(R.id.seekBarsCont) View seekBarsCont;

    private FilterAdapter filterAdapter;
    /**
     * Set only by the GL surface callback; setImage reads it to decide whether to push the bitmap
     * itself or leave that to the callback.
     */
    private boolean surfaceCreated;
    /**
     * The decoded photo; setImage recycles and replaces it, and layout sizing, the text panel, the
     * seek bar and done all read it.
     */
    private Bitmap originalBitmap;
    /**
     * Index into borders, starting at 0; the save callback draws no border while it is 0.
     */
    private int selectedBorderPosition;
    /**
     * Entry 0 is the filter slot: filter picks are copied into it, and its value drives the filter
     * intensity.
     */
    private Effect[] effects;
    private Effect selectedEffect;
    /**
     * Reused across applyEffects calls and cleared rather than reallocated.
     */
    private StringBuilder stringBuilder;
    private int[] borders;
    private Handler handler;
    /**
     * True after a first back press on the root screen until the runnable clears it; a second
     * press while true leaves the page.
     */
    private boolean exit;
    private Toast exitToast;
    /**
     * Snapshot of the sticker view taken on done and drawn over the rendered result.
     */
    private Bitmap stickerViewBitmap;
    /**
     * Measured size of flMain from its first layout pass; null until then, which makes setImage
     * wait for layout before resizing.
     */
    private Point pointView;
    private String path;
    /**
     * Non-null when the fragment was opened to return a result; both done and back then finish the
     * activity instead of moving on.
     */
    private String destinationForResult;


    /**
     * Builds the arguments that onCreate reads: the image path under "SELECTED_IMAGES" and an
     * optional result destination under "destination".
     */
    public static Bundle getBundle(String selectedImages, String destinationImagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", selectedImages);
        bundle.putString("destination", destinationImagePath);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("SELECTED_IMAGES");
        handler = new Handler();
        // effectConfigs is a static array, so effect state is shared with any other holder of it;
        // the reset below clears values left there earlier.
        effects = EffectsHelper.effectConfigs;
        // selectedEffect is the same object as effects[0], so changes made through it are seen by
        // applyEffects, which iterates the array.
        selectedEffect = effects[0];
        initDefaultEffectValues();
        borders = DataHelper.borders;
        destinationForResult = getArguments().getString("destination");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be one of these two activities; any other type fails the cast with a
        // ClassCastException.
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
        // Each new view gets a new GL surface, so the flag is cleared until its callback fires.
        surfaceCreated = false;
        // Field values outlive the view, so a recreated view shows the border chosen before.
        ivOverlay.setImageResource(borders[selectedBorderPosition]);

        // Holding the compare button hides stickers and border and clears the filter on the GL
        // view; releasing restores them and reapplies the effects. Returning true consumes the
        // gesture so the UP event arrives here.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {               // show filtered
                    stickerView.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyEffects();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {      // show original
                    stickerView.setVisibility(View.GONE);
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });

        // The bitmap can only reach the GL view once its surface exists, so the first load happens
        // here rather than in setImage.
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

        // The adapter is built once per fragment instance and reattached when the view is
        // recreated.
        if (filterAdapter == null) {

            filterAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {

                    // The picked effect's config and filter index are copied into effects[0]
                    // instead of replacing it. reset returns its strength to the default before
                    // the seek bar range is updated and the filter is applied.
                    Effect effect = (Effect) object;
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

        // Only onStopTrackingTouch acts, so the filter is reapplied once per drag rather than on
        // every move.
        sbValue.setOnSeekBarChangeListener(seekBarChangeListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // Runs after the views are bound, because setImage measures and resizes flMain.
        setImage(path);
    }

    @Override
    public void onDestroyView() {
        // GL resources are freed before the view hierarchy is torn down.
        ivMain.release();
        super.onDestroyView();
    }

    /**
     * Panel buttons open their panel through showView, text style buttons pick the list that
     * showTextView shows, and the four tool buttons go through goForChanges with the current path.
     */
    @OnClick({R.id.fabDone, R.id.fabBack, R.id.ivAddSticker, R.id.ivEdit, R.id.ivFonts, R.id.ivColors,
            R.id.ivShadow, R.id.ivTexture, R.id.crop, R.id.tilt, R.id.squareFit, R.id.effects, R.id.tabText,
            R.id.stickers, R.id.adjust, R.id.bTextDone})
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

            case R.id.ivEdit:
                showTextCont(originalBitmap, false);
                break;

            case R.id.ivShadow:
                showTextView(ivShadow, rvColors);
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

            case R.id.ivAddSticker:
                showAddItemsCont();
                break;

            case R.id.tilt:
                goForChanges(getActivity(), path, Task.TILT_SHIFT);
                break;

            case R.id.squareFit:
                goForChanges(getActivity(), path, Task.SQUARE_FIT);
                break;

            case R.id.adjust:
                goForChanges(getActivity(), path, Task.ADJUST);
                break;

            case R.id.crop:
                goForChanges(getActivity(), path, Task.CROP);
                break;

            case R.id.fabBack:
                onBackPressed();
                break;

            case R.id.fabDone:
                onDoneClick();
                break;

            default:
                break;
        }
    }

    /**
     * Each panel hides the tool row and shows a cross in the title bar. Going back to the tool row
     * happens only if hideStickerCont returns true; otherwise nothing changes.
     */
    private void showView(View view) {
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
            if (hideStickerCont()) {
                manageTitleBar(true, R.string.edit);
                bottomTools.setVisibility(View.VISIBLE);
                showHideSeekBar(false);
                rvFilters.setVisibility(View.GONE);
            }
        }
    }

    private void manageTitleBar(boolean back, @StringRes int id) {
        manageTitleBar(back, getString(id));
    }

    /**
     * The compare button shows on the main screen and on the effects panel only; the effects panel
     * is recognised by comparing the title with the effects string.
     */
    private void manageTitleBar(boolean back, String title) {
        tvTitle.setText(title);

        if (back) fabBack.setImageResource(R.mipmap.back);
        else fabBack.setImageResource(R.mipmap.cross);

        if (back || title.equals(getString(R.string.effects))) {
            ivCompare.setVisibility(View.VISIBLE);
        } else {
            ivCompare.setVisibility(View.GONE);
        }
    }
    public void goForChanges(Activity activity, String source, Task task) {
        try {
            File.createTempFile("temp", ".jpg", activity.getExternalCacheDir());
            switch (task) {
                case ADJUST:
                    break;

                case CROP:
                    break;

                case SQUARE_FIT:
                    break;

                case TILT_SHIFT:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Held in a field so sbValue can be given the same listener each time the view is recreated.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
            // Skips reapplying when the thumb is released at the value already stored.
            if (seekBar == sbValue && selectedEffect.value != value) {
                selectedEffect.value = value;
                applyEffects();
            }
        }
    };

    /**
     * Recycles the old bitmap before decoding the new one. On the first call it waits for layout
     * to measure flMain; later calls resize at once from the stored size. When the surface already
     * exists, the bitmap is pushed after 500 ms; otherwise the surface callback pushes it.
     */
    public void setImage(String pathPicture) {
        path = pathPicture;

        // The isRecycled check keeps a bitmap from being recycled twice.
        if (originalBitmap != null && !originalBitmap.isRecycled())
            originalBitmap.recycle();

        originalBitmap = imageUtility.getExactSizeBitmap(pathPicture, BITMAP_SIZE, BITMAP_SIZE);

        if (pointView == null) {
            setWidthHeight(flMain);
        } else {
            updateLayout(flMain);
        }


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
     * Takes effect on screen at once; the saved index also decides which border is drawn into the
     * saved image.
     */
    public void setBorder(int position) {
        selectedBorderPosition = position;
        ivOverlay.setImageResource(borders[position]);
    }

    private void updateSeekbar() {
        // Sets the range and default from the current effect first, so the progress set next falls
        // inside that range.
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
        setSbValueProgress();
    }

    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * Showing requires a filter config and a loaded photo; if a config exists but no photo is
     * loaded, visibility is left as it was. Hiding always applies.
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
     * Joins the non-empty configs with single spaces. For example, configs "A", "" and "B" build
     * "A B " and then "A B" once the trailing space is removed.
     */
    private void applyEffects() {
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.delete(0, stringBuilder.length());
        }

        for (Effect effect : effects) {
            String effectConfig = effect.getConfig();
            if (!TextUtils.isEmpty(effectConfig)) {
                stringBuilder.append(effectConfig).append(" ");
            }
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));

        // Intensity is set only for entry 0, and only when it is a filter with a config and a
        // non-default value; otherwise the GL view keeps its own intensity.
        Effect filterEffect = effects[0];
        if (filterEffect.isFilter && !TextUtils.isEmpty(filterEffect.getConfig()) && filterEffect.value != filterEffect.defaultValue) {
            ivMain.setFilterIntensity(filterEffect.value);
        }
    }

    /**
     * updates all effects values to their initial values, so that filter can apply on original bitmap
     */
    private void initDefaultEffectValues() {
        for (Effect effect : effects) {
            if (effect.isFilter) {
                effect.setConfig("");
            }
            effect.reset();
        }
    }


    /**
     * Fits the bitmap's aspect ratio into the view, first by width, then by height if that is too
     * tall. Bitmap 2000x1000 in view 1080x1920 gives 1080x540; bitmap 1000x2000 in 1080x1200 gives
     * height 2160, capped to 1200, and width 600. Fractions are truncated by the int casts.
     */
    public Point getWidthHeight(Point pointBitmap, Point pointView) {

        float bitmapRatio = (float) pointBitmap.x / pointBitmap.y;
        float width = pointView.x;
        float height = pointView.x / bitmapRatio;

        if (height > pointView.y) {
            height = pointView.y;
            width = height * bitmapRatio;
        }

        return new Point((int) width, (int) height);
    }

    /**
     * Width and height are 0 before layout, so measuring waits for the first global layout pass.
     * The listener removes itself so it runs once; below API 16 only the older remove method
     * exists.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        pointView = new Point(view.getWidth(), view.getHeight());
                        updateLayout(view);
                    }
                });
            }
        }
    }

    private void updateLayout(View view) {
        // Needs both originalBitmap and pointView to be set.
        Point pointBitmap = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
        Point point = getWidthHeight(pointBitmap, pointView);
        // flMain is shrunk to the image's aspect-fit size inside the measured area.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = point.x;
        params.height = point.y;
        view.setLayoutParams(params);
    }



    /**
     * Receives the filtered render from the GL view; UI changes at the end are posted through
     * runOnUiThread.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {

        @Override
        public void get(Bitmap bmp) {

            final FragmentActivity activity = getActivity();
            // If the fragment is detached, nothing is saved.
            if (activity == null) return;

            // Layers are drawn in this order: the filtered image, then the sticker layer stretched
            // to the output size, then the border stretched over everything. Border 0 is never
            // drawn.
            if (stickerViewBitmap != null) {
                Canvas c = new Canvas(bmp);
                // The snapshot is stretched from the view's size to the output bitmap's size.
                Rect src = new Rect(0, 0, stickerViewBitmap.getWidth(), stickerViewBitmap.getHeight());
                Rect dst = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                c.drawBitmap(stickerViewBitmap, src, dst, null);

                if (selectedBorderPosition != 0) {
                    Bitmap bitmapBorder = imageUtility.decodeBitmap(activity.getResources(), borders[selectedBorderPosition]);
                    Rect srcBorder = new Rect(0, 0, bitmapBorder.getWidth(), bitmapBorder.getHeight());
                    c.drawBitmap(bitmapBorder, srcBorder, dst, null);
                    // The border is decoded anew for each save and recycled right after drawing.
                    bitmapBorder.recycle();
                }
            }

            // Saves to the requested destination, or to a new media file when there is none;
            // resultPath is checked for null below.
            final String resultPath = destinationForResult != null ?
                    imageUtility.saveBitmapToPath(bmp, destinationForResult) :
                    imageUtility.saveBitmapToPath(bmp,
                            imageUtility.getOutputMediaFile(activity, ".jpg").getPath());
            bmp.recycle();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // Destination and path: returns RESULT_OK with the path under "PATH".
                    // Destination only: finishes without a result. Path only: updates the gallery
                    // and opens the done screen. Neither: only the progress bar is hidden.
                    if (destinationForResult != null && resultPath != null) {
                        Intent intent = new Intent();
                        intent.putExtra("PATH", resultPath);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.supportFinishAfterTransition();
                    } else if (destinationForResult != null) {
                        activity.supportFinishAfterTransition();
                    } else if (resultPath != null) {

                        imageUtility.updateGallery(activity, resultPath);

                        ((BaseActivity) activity).launchSubActivity(DoneFragment.class.getName(), DoneFragment.getBundle(resultPath));
                    }
                }
            });
        }
    };

    private void onDoneClick() {
        if (originalBitmap == null) return;

        // The progress bar doubles as a busy flag, so taps while a save is running are ignored.
        if (progressBar.getVisibility() != View.VISIBLE) {
            // Only the stickers are drawn: the image and the border are the StickerView's siblings.
            stickerViewBitmap = imageUtility.loadBitmapFromView(stickerView);
            ivMain.getResultBitmap(resultBitmapCallback);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onBackPressed() {
        // An open panel (filters, stickers, text) closes first, back to the tool row.
        if (bottomTools.getVisibility() != View.VISIBLE) {
            showView(bottomTools);
            return;
        }
        PhotoViewFragment photoViewFragment = (PhotoViewFragment)
                getActivity().getSupportFragmentManager().findFragmentByTag(PhotoViewFragment.class.getName());

        // Result mode finishes first; otherwise it pops back to a photo viewer if one exists;
        // otherwise it asks for a second press.
        if (destinationForResult != null) {
            getActivity().supportFinishAfterTransition();
        } else if (photoViewFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            if (exitToast == null)
                exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);

            exitToast.show();

            // The first press sets exit and posts a reset 2000 ms later; a second press before
            // that reset pops the back stack.
            if (exit) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                exit = true;
            }
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Tools passed to goForChanges by the tool buttons.
     */
    private enum Task {
        CROP, TILT_SHIFT, SQUARE_FIT, ADJUST
    }

    /**
     * Clears exit, ending the window in which a second back press leaves the page.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            exit = false;
        }
    };
}
