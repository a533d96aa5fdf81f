/*
 * Runs the photo edit screen: the image at the path argument is decoded into originalBitmap, shown
 * in a GL image view, and framed on screen by a border overlay and a sticker layer from
 * StickerParentFrag. Picking a filter writes it into effects[0], and applyEffects joins the
 * non-empty configs of all effects into one filter string for the view; releasing the seek bar
 * changes that effect's value and applies it again. On done, the GL view's result bitmap reaches
 * resultBitmapCallback, which draws the stickers and border onto it, saves it, and then either
 * returns the path to the calling activity or opens DoneFragment. Back presses first close an open
 * panel, then finish, pop, or ask for a second press.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.FilterAdapter;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.gpuImagePlusHelper.Effect;
import com.TorvaLor.VehiclePhotoFrames.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.VehiclePhotoFrames.model.DataHelper;
import com.TorvaLor.VehiclePhotoFrames.utility.Constants;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

public class EditFrag extends StickerParentFrag {

    /**
     * Views injected by ButterKnife.bind in onCreateView; they are null before that call and after
     * the view is gone.
     */
    @BindView(R.id.ivMain)      ImageGLSurfaceView ivMain;
    @BindView(R.id.ivOverlay)   ImageView          ivOverlay;
    @BindView(R.id.fabBack)     ImageView          fabBack;
    @BindView(R.id.tvTitle)     TextView           tvTitle;
    @BindView(R.id.fabDone)     ImageView          fabDone;
    @BindView(R.id.ivCompare)   ImageView          ivCompare;
    @BindView(R.id.bottomTools) HorizontalScrollView bottomTools;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;

    @BindView(R.id.sbValue)     StartPointSeekBar sbValue;
    @BindView(R.id.rvFilters)   RecyclerView      rvFilters;
    @BindView(R.id.progressBar) AVLoadingIndicatorView    progressBar;
    @BindView(R.id.flMain)      View               flMain;

    /**
     * Image file path from the SELECTED_IMAGES argument, replaced on each setImage call.
     */
    private String  path;
    /**
     * Decoded source image bounded by Constants.IMAGE_SIZE; setImage recycles the previous one
     * before replacing it.
     */
    private Bitmap  originalBitmap;
    /**
     * Size of flMain from its first layout pass; while null, setImage waits for a layout instead
     * of resizing at once.
     */
    private Point   pointView;
    /**
     * True once the GL surface exists; before that, setImage leaves the bitmap for the surface
     * callback to load.
     */
    private boolean surfaceCreated;
    /**
     * Index into borders; position 0 is never drawn into the saved image.
     */
    private int selectedBorderPosition;
    /**
     * The same array object as EffectsHelper.effectConfigs, so the in-place changes made here land
     * in that shared array.
     */
    private Effect[] effects;
    /**
     * Set to effects[0] in onCreate and never reassigned here, so filter picks and seek bar moves
     * always change that first slot.
     */
    private Effect   selectedEffect;
    private StringBuilder stringBuilder;
    private String  destinationForResult;
    /**
     * Sticker layer snapshot taken in onDoneClick just before the GL result is requested.
     */
    private Bitmap  stickerViewBitmap;

    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
            // Acts only when the thumb is released with a changed value, so a tap that leaves the
            // value unchanged does not rebuild the filter.
            if (seekBar == sbValue && selectedEffect.value != value) {
                selectedEffect.value = value;
                applyEffects();
            }
        }

    };

    private Toast   exitToast;
    /**
     * Set by a first back press and cleared by runnable 2000 ms later; a second press inside that
     * window pops the fragment.
     */
    private boolean exit;
    private Handler handler;
    private FilterAdapter filterAdapter;
    private int[]                               borders;
    /**
     * The save result is posted back with runOnUiThread, and the method returns early if the
     * fragment has no activity by then. The sticker layer is scaled over the full output, and the
     * border is drawn over it when the position is not 0. bmp is recycled once saved, so it must
     * not be touched after that.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback resultBitmapCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(Bitmap bmp) {
            // Read once: the fragment can be detached while this runs.
            final FragmentActivity activity = getActivity();
            if (activity == null) return;
            if (stickerViewBitmap != null) {
                Canvas canvas = new Canvas(bmp);
                // src-to-dst scaling stretches the on-screen sticker layer over the whole output,
                // e.g. a 540x540 snapshot on a 1080x1080 result is drawn at twice the size, so
                // stickers keep their relative places.
                Rect src = new Rect(0, 0, stickerViewBitmap.getWidth(), stickerViewBitmap.getHeight());
                Rect dst = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                canvas.drawBitmap(stickerViewBitmap, src, dst, null);

                if (selectedBorderPosition != 0) {
                    // The border is decoded again for each save, drawn with the same dst so it
                    // covers the whole output, and recycled right after drawing.
                    Bitmap border = imageUtility.decodeBitmap(activity.getResources(), borders[selectedBorderPosition]);
                    src = new Rect(0, 0, border.getWidth(), border.getHeight());
                    canvas.drawBitmap(border, src, dst, null);
                    border.recycle();
                }
            }

            String path;
            if (destinationForResult != null) {
                path = imageUtility.saveBitmapToPath(bmp, destinationForResult);
            } else {
                path = imageUtility.saveBitmapToPath(bmp, imageUtility
                        .getOutputMediaFile(activity, ".jpg").getPath());
            }
            bmp.recycle();

            final String resultPath = path;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (destinationForResult != null) {
                        // A failed save gives a null path; the activity still finishes, but with
                        // no PATH extra and no RESULT_OK set here.
                        if (resultPath != null) {
                            Intent intent = new Intent();
                            intent.putExtra("PATH", resultPath);
                            activity.setResult(Activity.RESULT_OK, intent);
                        }

                        activity.supportFinishAfterTransition();
                    } else {
                        // On a failed save only the progress bar is hidden, and the user stays on
                        // this screen.
                        if (resultPath != null) {
                            imageUtility.updateGallery(activity, resultPath);
                            ((BaseActivity) activity).launchSubActivity(DoneFragment.class.getName(), DoneFragment
                                    .getBundle(resultPath));
                        }
                    }
                }
            });
        }
    };

    private Runnable runnable = new Runnable() {
        @Override public void run() {
            exit = false;
        }
    };

    /**
     * Builds the arguments that onCreate reads; a null destinationForResult selects the gallery
     * save and DoneFragment flow.
     */
    public static Bundle getBundle(String selectedImages, String destinationForResult) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", selectedImages);
        bundle.putString("destination", destinationForResult);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be the bundle from getBundle; without arguments this call fails.
        path = getArguments().getString("SELECTED_IMAGES");
        handler = new Handler();

        effects = EffectsHelper.effectConfigs;
        selectedEffect = effects[0];
        // Clears every filter config and resets every value in the shared array, so each new
        // fragment starts unfiltered whatever an earlier instance left there.
        initDefaultEffectValues();
        borders = DataHelper.borders;

        destinationForResult = getArguments().getString("destination");
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity or SubActivity; any other activity fails the cast.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showaddView(true);
        else
            ((SubActivity) getActivity()).showaddView(true);

        View rootView = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        manageTitleBar(true, R.string.edit);

        // Reset because a recreated view gets a new GL surface; until its callback fires, setImage
        // does not push bitmaps to ivMain.
        surfaceCreated = false;
        ivOverlay.setImageResource(borders[selectedBorderPosition]);

        // Holding this button shows the bare image without stickers, border or filter; releasing
        // restores the layers and rebuilds the filter string. Returning true consumes the touch,
        // so both DOWN and UP reach this listener.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stickerView.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyEffects();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stickerView.setVisibility(View.GONE);
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");//original
                }
                return true;
            }
        });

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
        // The adapter is kept across view recreation, and only its binding to the new RecyclerView
        // is redone.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    Effect effect = (Effect) object;
                    // The picked filter is copied into the existing slot rather than replacing it,
                    // and reset returns that slot's value to its default before the seek bar is
                    // rebuilt for it.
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
        // surfaceCreated is false at this point, so the surface callback is what first shows
        // originalBitmap.
        setImage(path);
    }

    @Override public void onDestroyView() {
        // Frees the GL view's resources before the view hierarchy is torn down.
        ivMain.release();
        super.onDestroyView();
    }

    @OnClick({R.id.fabDone, R.id.fabBack, R.id.ivAddSticker, R.id.ivEdit, R.id.ivFonts, R.id.ivColors, R.id.ivShadow, R.id.ivTexture,
            R.id.crop, R.id.tilt, R.id.squareFit, R.id.effects, R.id.tabText, R.id.stickers, R.id.adjust, R.id.bTextDone})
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

            case R.id.ivAddSticker:
                showAddItemsCont();
                break;

            case R.id.ivColors:
                showTextView(ivColors, rvColors);
                break;

            case R.id.ivEdit:
                showTextCont(originalBitmap, false);
                break;

            case R.id.ivFonts:
                showTextView(ivFonts, rvFonts);
                break;

            case R.id.ivShadow:
                showTextView(ivShadow, rvColors);
                break;

            case R.id.ivTexture:
                showTextView(ivTexture, rvTextures);
                break;

            case R.id.squareFit:
                goForChanges(getActivity(), path, Task.SQUARE_FIT);
                break;

            case R.id.tilt:
                goForChanges(getActivity(), path, Task.TILT_SHIFT);
                break;

            default:
                break;
        }
    }

    /**
     * Swaps the bottom area between the tool row and one panel. Going back to bottomTools happens
     * only when hideStickerCont returns true; otherwise nothing changes.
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
        } else if (view == bottomTools && hideStickerCont()) {
            manageTitleBar(true, R.string.edit);
            bottomTools.setVisibility(View.VISIBLE);
            showHideSeekBar(false);
            rvFilters.setVisibility(View.GONE);
        }
    }

    private void manageTitleBar(boolean isDefault, @StringRes int title) {
        manageTitleBar(isDefault, getString(title));
    }

    /**
     * The back button shows a cross while a panel is open. The compare button stays only on the
     * default screen and the effects panel, which is found by comparing the title text.
     */
    private void manageTitleBar(boolean isDefault, String title) {
        tvTitle.setText(title);

        if (isDefault)
            fabBack.setImageResource(R.mipmap.back);
        else
            fabBack.setImageResource(R.mipmap.cross);

        if (isDefault || title.equals(getString(R.string.effects)))
            ivCompare.setVisibility(View.VISIBLE);
        else
            ivCompare.setVisibility(View.GONE);
    }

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

    public void setImage(String path) {
        this.path = path;
        // The old bitmap is recycled before the next decode, so two full images are not held at
        // once.
        if (originalBitmap != null && !originalBitmap.isRecycled()) originalBitmap.recycle();
        originalBitmap = imageUtility.getExactSizeBitmap(path, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);

        // The first call waits for flMain's layout to learn its size; later calls resize at once
        // with the stored size.
        if (pointView == null)
            setWidthHeight(flMain);
        else
            updateLayout(flMain);

        // With a live surface the new bitmap is pushed after 500 ms; without one, the surface
        // callback loads originalBitmap itself.
        if (surfaceCreated) {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    ivMain.setImageBitmap(originalBitmap);
                    applyEffects();
                }
            }, 500);
        }
    }

    /**
     * The position must be a valid index into borders; it also decides whether a border is drawn
     * into the saved image.
     */
    public void setBorder(int selectedBorderPosition) {
        this.selectedBorderPosition = selectedBorderPosition;
        ivOverlay.setImageResource(borders[selectedBorderPosition]);
    }

    private void updateSeekbar() {
        // The range and default come from the selected effect, and the thumb is then placed at its
        // current value.
        sbValue.setAbsoluteMinMaxValue(selectedEffect.min, selectedEffect.max, selectedEffect.defaultValue);
        setSbValueProgress();
    }

    private void setSbValueProgress() {
        sbValue.setProgress(selectedEffect.value);
    }

    /**
     * The bar shows only when showing is asked, the effect has a config and an image is loaded;
     * with a config but no bitmap, its visibility is left as it was.
     */
    private void showHideSeekBar(boolean show) {
        if (show) {
            if (TextUtils.isEmpty(selectedEffect.getConfig()))
                sbValue.setVisibility(View.GONE);
            else if (originalBitmap != null)
                sbValue.setVisibility(View.VISIBLE);
        } else
            sbValue.setVisibility(View.GONE);
    }

    private void applyEffects() {
        // Reuses one builder across calls and empties it first.
        if (stringBuilder == null) stringBuilder = new StringBuilder();
        else stringBuilder.delete(0, stringBuilder.length());

        for (Effect effect : effects) {
            String config = effect.getConfig();
            // Configs "x", "" and "y" give "x y ": empty ones are skipped, and the next line
            // removes the trailing space to leave "x y".
            if (!TextUtils.isEmpty(config)) stringBuilder.append(config).append(" ");
        }
        if (stringBuilder.length() > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        ivMain.setFilterWithConfig(String.valueOf(stringBuilder));

        Effect filterEffect = effects[0];
        // Intensity is set only for effects[0], and only when it is a filter with a config and a
        // value off its default; otherwise no intensity call is made.
        if (filterEffect.isFilter && !TextUtils.isEmpty(filterEffect.getConfig()) && filterEffect.value != filterEffect.defaultValue)
            ivMain.setFilterIntensity(filterEffect.value);
    }

    private void initDefaultEffectValues() {
        for (Effect effect : effects) {
            // Filter slots lose their picked config; every effect then resets its value.
            if (effect.isFilter) effect.setConfig("");
            effect.reset();
        }
    }

    // Fits the bitmap's aspect ratio inside the view bounds
    public Point getWidthHeight(Point bitmapPoint, Point viewPoint) {
        // Bitmap 1000x500 gives scale 2.0; in an 800x600 view the height is 400, which fits, so
        // the result is 800x400. Bitmap 500x1000 gives 0.5 and a height of 1600, which exceeds
        // 600, so it becomes 600 by 300.
        float bitmapScale = (float) bitmapPoint.x / (float) bitmapPoint.y;
        float height = viewPoint.x / bitmapScale;
        float width = viewPoint.x;

        if (height > viewPoint.y) {
            height = viewPoint.y;
            width = height * bitmapScale;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * The listener removes itself on its first call, so the size is measured once; if the observer
     * is not alive, nothing is registered and pointView stays null.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // API 16 renamed the removal method; both calls drop the same listener.
                        if (Build.VERSION.SDK_INT >= 16)
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        pointView = new Point(view.getWidth(), view.getHeight());
                        updateLayout(view);
                    }
                });
            }
        }
    }

    /**
     * Shrinks flMain to the fitted size so the overlay and sticker layer match the image's aspect
     * ratio; needs non-null originalBitmap and pointView.
     */
    private void updateLayout(View view) {
        Point pointBitmap = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
        Point point = getWidthHeight(pointBitmap, pointView);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        view.setLayoutParams(layoutParams);
    }

    private void onDoneClick() {
        // The visible progress bar doubles as a busy flag, so repeated taps do not start a second
        // save.
        if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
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
        // Finding PhotoViewFragment by its class name tag decides whether back pops at once,
        // without the confirm toast.
        PhotoViewFragment photoViewFragment = ((PhotoViewFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(PhotoViewFragment.class.getName()));

        if (destinationForResult != null) {
            getActivity().supportFinishAfterTransition();
        } else if (photoViewFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            // The toast is made once and shown again on later presses.
            if (exitToast == null)
                exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);

            exitToast.show();

            if (exit)
                getActivity().getSupportFragmentManager().popBackStack();
            else
                exit = true;

            // Each press schedules a reset of exit after 2000 ms, which limits how long the second
            // press may take.
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Tool choices that the click handler passes to goForChanges.
     */
    private enum Task {
        CROP, TILT_SHIFT, SQUARE_FIT, ADJUST
    }
}
