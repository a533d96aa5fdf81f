/*
 * Builds a photo collage from the chosen images inside a frame layout definition, and lets the
 * user pick another layout, swap photos between slots, replace or edit one photo, and retype a
 * layout's text. onViewCreated starts fetchFramesList on a background thread, which loads the
 * categories and posts framesFetched to the UI thread. framesFetched sets up the filter popup and
 * the frame list, and picks the list position that matches a previously chosen layout. It then
 * waits for frameLayout's first layout pass so setLayoutDef can scale the layout to the measured
 * size and add the image, selector and text views. Taps on images drive the shared selectedFrame
 * and swap state through selectDeselectFrame, and handler runs the delayed scroll, keyboard and
 * text-border steps.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.FilterAdapter;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.component.BlurBuilder;
import com.TorvaLor.BillboardPhotoFrames.component.TouchImageView;
import com.TorvaLor.BillboardPhotoFrames.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.BillboardPhotoFrames.model.Frame;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefMain;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefinitionCategory;
import com.TorvaLor.BillboardPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.BillboardPhotoFrames.model.TextStyle;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezineFrag extends BaseCollageFragment {

    /**
     * Argument keys: LAYOUT_DEFN_ID is checked in framesFetched, and LAYOUT_CATEGORY is read in
     * onCreate into selectedCategory, which is handed to the server frames screen.
     */
    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";
    public static final String LAYOUT_CATEGORY = "LAYOUT_CATEGORY";

    /**
     * Layout at the chosen list position, applied when the view is first measured if no earlier
     * layout was restored.
     */
    private LayoutDefinition selectedLayoutDefinition;

    /**
     * Loaded once by fetchFramesList and kept across view rebuilds, since the loader skips the
     * fetch when the list is already set.
     */
    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;

    private String selectedCategory;
    private Frame selectedFrame;
    /**
     * Gates whether a tap on the collage or on btnClose slides the frame list; every path through
     * onCreate leaves it false.
     */
    private boolean hideRvFrames;
    /**
     * Blocks a second launch of the edit screen until onResume clears it or creating the temp file
     * fails.
     */
    private boolean editClicked;
    @BindView(R.id.rvFramesCategory)
    protected RecyclerView rvFramesCategory;
    @BindView(R.id.rvFramesCont)
    View rvFramesCont;

    @BindView(R.id.fabBack)
    ImageView fabBack;

    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.contCat)
    View contCat;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Set by bSwap; while true, tapping a different frame exchanges its photo with the selected
     * frame's photo.
     */
    private boolean swap;
    private TextStyle selectedText;
    /**
     * Created in onCreate on the main thread, so the delayed scroll, keyboard and border runnables
     * posted to it run on the UI thread.
     */
    private Handler handler;

    private EditText editText;

    private Dialog dialog;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    /**
     * Popup holding the filter list; initPopup must run before setLayoutDef, which resets the
     * adapter's selection.
     */
    private PopupWindow popupMessage;
    private FilterAdapter adapter;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    private Frame oldSelectedFrame;

    public PhotoMagezineFrag() {

    }

    @Override
    public void onDestroyView() {
        // Runs before super so the popup is dismissed and any frame selection is cleared while the
        // bound views are still in place.
        hidePopup();

        super.onDestroyView();
    }

    /**
     * The image paths travel under "SELECTED_IMAGES" in the fragment arguments.
     */
    public static Fragment getInstance(ArrayList<String> imageList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imageList);
        PhotoMagezineFrag frag = new PhotoMagezineFrag();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Adds a layout to the image bundle; onCreate reads it back into oldSelectedLayoutDefinition
     * so the same layout is restored.
     */
    public static Bundle getBundle(ArrayList<String> selectedPhotos, LayoutDefinition layoutDef) {
        Bundle bundle = getBundle(selectedPhotos);
        bundle.putSerializable("selectedLayoutDef", layoutDef);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(LAYOUT_CATEGORY)) {
                selectedCategory = getArguments().getString(LAYOUT_CATEGORY);
                hideRvFrames = false;
            }


            // A layout passed in is treated as the current one; framesFetched then looks up its
            // position in the list.
            if (getArguments().containsKey("selectedLayoutDef")) {
                oldSelectedLayoutDefinition = (LayoutDefinition) getArguments().getSerializable("selectedLayoutDef");
                hideRvFrames = false;
            }
        }
        hideRvFrames = false;
        checkresult = getArguments().getBoolean("result", false);
        // Cleared of the keyboard and border posts in onDestroy.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Drops pending posts so they do not run after the fragment is destroyed.
        handler.removeCallbacks(showKeyboard);
        handler.removeCallbacks(hideTextBackgrounds);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.frames);
        // Swapping needs two different photos, so the button is hidden when only one image was
        // chosen.
        if (imagesPaths.size() == 1) bSwap.setVisibility(View.GONE);


        progressBar.setVisibility(View.VISIBLE);

        // The frame list loads off the main thread; the progress bar stays visible until
        // framesFetched hides it.
        new Thread(fetchFramesList).start();
    }

    /**
     * Waits for the first global layout so the view has a real width and height. The listener
     * removes itself, so it fires once, stores the size in pointView, and then builds either the
     * restored layout or the one picked in framesFetched.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // removeOnGlobalLayoutListener exists from API 16; older releases
                                // only have the removeGlobalOnLayoutListener name.
                                if (Build.VERSION.SDK_INT >= 16) {
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                pointView = new Point(view.getWidth(), view.getHeight());
                                if (oldSelectedLayoutDefinition == null) {
                                    setLayoutDef(selectedLayoutDefinition, false);
                                } else
                                    setLayoutDef(oldSelectedLayoutDefinition, true);
                            }
                        });
            }
        }
    }


    /**
     * Runs on a background thread and asks for the frames matching the number of selected images.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            LayoutDefMain layoutDefMain;
            if (layoutDefinitionCategories == null) {
                layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
                layoutDefinitionCategories = layoutDefMain.categories;
            }

            // The activity can be gone by the time loading ends, and then nothing is posted.
            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }
    };

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            // Runs on the UI thread, posted by fetchFramesList.
            progressBar.setVisibility(View.GONE);

            initPopup();
            rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // With no categories, a snackbar is shown and no layout is built, so frameLayout stays
            // empty.
            if (layoutDefinitionCategories.size() == 0) {
                appUtilityMethods.showSnakeBar(rvFramesCont, "todo: add frames");
            } else {
                ArrayList<LayoutDefinition> layoutDefinitions;
                int categorySelectedPosition = 0;
                int frameSelectedPosition = 0;

                // The category row is hidden and only the first category's layouts are listed.
                contCat.setVisibility(View.GONE);
                layoutDefinitions = layoutDefinitionCategories.get(categorySelectedPosition).layoutDefinitions;
                if (oldSelectedLayoutDefinition == null) {
                    if (getArguments() != null && getArguments().containsKey(LAYOUT_DEFN_ID)) {
                        int id = getArguments().getInt(LAYOUT_DEFN_ID);
                    }
                } else {
                    int id = oldSelectedLayoutDefinition.layoutID;
                    // A frame is matched by previewPath and height (Grid layouts have no
                    // framePath). The last match wins, and position 0 is used when nothing matches.
                    for (int j = 0; j < layoutDefinitions.size(); j++) {
                        if (layoutDefinitions.get(j).previewPath.equals(oldSelectedLayoutDefinition.previewPath) && layoutDefinitions.get(j).height.equals(oldSelectedLayoutDefinition.height)) {
                            frameSelectedPosition = j;
                        }
                    }
                }

                OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                // Fills rvFrames with the definitions and marks frameSelectedPosition as chosen.
                setLayoutDefList(layoutDefinitions, frameSelectedPosition);

                final int finalFrameSelectedPosition = frameSelectedPosition;
                // The scroll waits 100 ms so it runs after the list has been given its items.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvFrames.scrollToPosition(finalFrameSelectedPosition);
                    }
                }, 100);
                // If the fourth entry matched the restored layout, this is
                // layoutDefinitions.get(3); with no restored layout it is entry 0.
                selectedLayoutDefinition = layoutDefinitions.get(frameSelectedPosition);
                // The build is deferred until frameLayout is measured, because setLayoutDef needs
                // its size.
                setWidthHeight(frameLayout);

            }
        }
    };

    /**
     * The popup width is the screen width divided by 1.3, rounded; on a 1080 px wide screen that
     * is round(830.77) = 831 px.
     */
    private void initPopup() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filters, null);
        RecyclerView recyclerView = ButterKnife.findById(v, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, filterChangeListener);
        adapter.reApplyFilter = true;
        recyclerView.setAdapter(adapter);
        popupMessage = new PopupWindow(v, Math.round(metrics.widthPixels / 1.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ICallBack filterChangeListener = new ICallBack() {
        @Override
        public void onComplete(Object object) {

        }
    };

    /**
     * Every call also clears any frame selection, which hides the edit bar and brings the frame
     * list back.
     */
    protected void hidePopup() {
        selectDeselectFrame(false);
        if (popupMessage != null && popupMessage.isShowing()) {
            popupMessage.dismiss();
        }
    }

    @Override
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean fromHistory) {
        // Picking the layout already shown does nothing unless fromHistory forces the rebuild.
        if (layoutDefinition != oldSelectedLayoutDefinition || fromHistory) {

            adapter.setSelected(0);
            // Cancels the previous layout's pending border hide; a new one is posted at the end of
            // the build.
            handler.removeCallbacks(hideTextBackgrounds);

            // Runs while oldSelectedLayoutDefinition still refers to the layout being replaced.
            destroyBitmaps();
            hidePopup();
            // Must be set before addImageView, which reads this definition's width and height to
            // size the Glide requests.
            oldSelectedLayoutDefinition = layoutDefinition;
            frameLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = setLayoutParams(layoutDefinition);
            ViewGroup.LayoutParams params;
            Drawable drawable;
            frameLayoutChild = new FrameLayout(getActivity());
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(params);
            // A FrameLayout draws its foreground over its children, so the frame artwork covers
            // the photos added below.
            drawable = layoutDefinition.getForegroundDrawable(getResources());
            if (drawable != null)
                frameLayoutChild.setForeground(drawable);
            frameLayout.addView(frameLayoutChild);

            // These factors turn definition units into pixels; each frame's x, y, width and height
            // is multiplied by them.
            float scaleX = layoutParams.width / layoutDefinition.width;
            float scaleY = layoutParams.height / layoutDefinition.height;
            String path;
            for (int i = 0; i < layoutDefinition.frames.size(); i++) {

                Frame frame = layoutDefinition.frames.get(i);
                // When there are more frames than photos, the extra frames reuse the first photo;
                // with 2 photos and 4 frames, frames 2 and 3 show imagesPaths.get(0).
                if ((imagesPaths.size() - 1) < i) path = imagesPaths.get(0);
                else path = imagesPaths.get(i);

                addImageView(frame, scaleX, scaleY, path, frameLayoutChild);
            }

            if (layoutDefinition.texts != null) {
                for (int i = 0; i < layoutDefinition.texts.size(); i++) {
                    TextStyle textStyle = layoutDefinition.texts.get(i);
                    addTextView(textStyle, scaleX);
                    // The dashed border marks editable text boxes until hideTextBackgrounds clears
                    // it about one second later.
                    textStyle.textView.setBackgroundResource(R.drawable.dashes);
                }
            }

            // Tapping an empty part of the collage closes the filter popup and clears the frame
            // selection.
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    if (hideRvFrames) hideRvFrames();
                }
            });
            handler.postDelayed(hideTextBackgrounds, 1000);

        }

    }

    /**
     * The text view is added to frameLayout after frameLayoutChild, so it is drawn above the
     * photos and the frame artwork. Tapping it records the style in selectedText and opens the
     * text dialog.
     */
    private void addTextView(final TextStyle textStyle, float scale) {
        TextView textView = new TextView(getActivity());
        textStyle.applyStyleOnText(textView, getResources(), scale, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                selectedText = textStyle;
                showDialog();
            }
        });
        frameLayout.addView(textView);
    }

    /**
     * Blur frames get a plain ImageView holding a blurred, optionally masked bitmap kept in
     * frame.bitmap. Other frames get a TouchImageView loaded by Glide that handles selection and
     * swap taps. In both cases a selector view with the same bounds is stacked on top to show the
     * highlight.
     */
    private void addImageView(final Frame frame, float scaleX, float scaleY, String imagePath, FrameLayout frameLayoutChild) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (frame.width * scaleX), (int) (frame.height * scaleY));
        final ImageView imageView;
        View selectorView = new View(getActivity());
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            // The photo is decoded for the frame's pixel size, with its EXIF rotation handled by
            // imageUtility.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);

            // Blurred with radius 25.
            Bitmap result = BlurBuilder.blur(getActivity(), bitmap, 25);
            if (frame.maskImagePath != null) {
                // scale the blurred image to cover the frame, then clip it to the mask
                float ratio = (float) result.getWidth() / result.getHeight();
                float width, height;
                // For a 400x300 blur in a 200x200 frame, ratio is 1.333, height becomes 200 and
                // width 266.7, which already covers 200. The offsets are then -33.3 and 0, so the
                // image is centred and its sides are cut off.
                if (result.getWidth() > result.getHeight()) {
                    height = params.height;
                    width = height * ratio;
                    if (width < params.width) {
                        width = params.width;
                        height = width / ratio;
                    }
                } else {
                    width = params.width;
                    height = width / ratio;
                    if (height < params.height) {
                        height = params.height;
                        width = ratio * height;
                    }
                }

                float offsetWidth = (params.width - width) / 2;
                float offsetHeight = (params.height - height) / 2;
                result = Bitmap.createScaledBitmap(result, (int) width, (int) height, true);
                Bitmap maskImage = frame.getMaskBitmap(getResources());
                maskImage = Bitmap.createScaledBitmap(maskImage, params.width, params.height, true);
                // A Canvas can only draw into a mutable bitmap, so the scaled mask is copied as
                // mutable before drawing.
                Bitmap mutableBitmap = maskImage.copy(maskImage.getConfig(), true);
                Canvas mCanvas = new Canvas(mutableBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN keeps the blurred pixels only where the mask has alpha, taking the mask's
                // shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(result, offsetWidth, offsetHeight, paint);
                // The scaled blur is not needed once it is drawn into the mask copy, which now
                // becomes the frame's bitmap.
                result.recycle();
                result = mutableBitmap;

            }
            imageView.setImageBitmap(result);
            frame.setDetails(imagePath, imageView, selectorView);
            frame.bitmap = result;
        } else {
            imageView = new TouchImageView(getActivity());


            // The Glide request size is the whole layout scaled, not this frame's own width and
            // height.
            frame.reqWidth = (int) (oldSelectedLayoutDefinition.width * scaleX);
            frame.reqHeight = (int) (oldSelectedLayoutDefinition.height * scaleY);

            int maxFrame = Math.max(frame.reqWidth, frame.reqHeight);


            // setDetails runs before the Glide call, which loads into frame.imagePath and
            // frame.imageView.
            frame.setDetails(imagePath, imageView, selectorView);
            RequestOptions options = new RequestOptions()
                    .override(frame.reqWidth, frame.reqHeight)
                    .placeholder(R.color.transparent);

            Glide.with(getActivity())
                    .load(frame.imagePath)
                    .apply(options)
                    .into(frame.imageView);

            // In swap mode, tapping the selected frame cancels it. Tapping another frame exchanges
            // their paths: if frame A shows a.jpg and is selected, and B shows b.jpg, A gets
            // b.jpg, B gets a.jpg, and B ends up selected. Outside swap mode, a tap selects the
            // frame, or deselects it if it is already selected.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swap) {
                        if (frame == selectedFrame) {
                            selectDeselectFrame(false);
                        } else {
                            String old = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            // Deselecting nulls selectedFrame, so the old path was saved first;
                            // changeImage acts on selectedFrame, hence the reassignment before the
                            // second call.
                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            changeImage(old);
                            selectDeselectFrame(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        }

                    } else {
                        if (frame != selectedFrame) {


                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            selectDeselectFrame(true);

                        } else
                            selectDeselectFrame(false);
                    }
                }
            });
        }
        // Definition coordinates are scaled to pixels, the same way as the size in params.
        imageView.setX(frame.x * scaleX);
        imageView.setY(frame.y * scaleY);
        imageView.setLayoutParams(params);
        frameLayoutChild.addView(imageView);

        // Added after the image, so it is drawn above it at the same position and size and carries
        // the red highlight.
        selectorView.setX(frame.x * scaleX);
        selectorView.setY(frame.y * scaleY);
        // A copy of params, so the two views do not share one LayoutParams object.
        selectorView.setLayoutParams(new ViewGroup.LayoutParams(params));
        frameLayoutChild.addView(selectorView);
    }

    /**
     * Reloads frame.imagePath into the frame's view at reqWidth by reqHeight, showing a
     * transparent placeholder while loading.
     */
    private void setImageParams(Frame frame) {
        RequestOptions options = new RequestOptions()
                .override(frame.reqWidth, frame.reqHeight)
                .placeholder(R.color.transparent);

        Glide.with(getActivity())
                .load(frame.imagePath)
                .apply(options)
                .into(frame.imageView);
    }

    /**
     * Does nothing when no frame is selected. Selecting highlights selectedFrame, shows the edit
     * bar and slides the frame list away. Deselecting clears the highlight, nulls selectedFrame,
     * hides the bar, shows the list and ends swap mode, so callers deselect before assigning a new
     * frame and then select it.
     */
    public void selectDeselectFrame(boolean select) {
        if (selectedFrame != null) {

            if (select) {
                selectedFrame.selectorView.setBackgroundResource(R.color.red_alpha_95);
                bottomBarEditImage.setVisibility(View.VISIBLE);
                hideRvFrames();
            } else {
                selectedFrame.selectorView.setBackgroundResource(0);
                selectedFrame = null;
                bottomBarEditImage.setVisibility(View.GONE);
                showRvFrames();
                swap = false;
                txtSwapDialog.setVisibility(View.GONE);
            }
        }
    }

    private void hideRvFrames() {
        // Slides the container down by its own height, out of view; the check avoids restarting
        // the animation when it is already there.
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight()) {
            rvFramesCont.animate().translationY(rvFramesCont.getHeight());
        }
    }

    private void showRvFrames() {
        if (rvFramesCont.getVisibility() != View.VISIBLE)
            rvFramesCont.setVisibility(View.VISIBLE);
        if (rvFramesCont.getTranslationY() != 0)
            rvFramesCont.animate().translationY(0);
    }

    @OnClick({R.id.btnClose, R.id.bClose, R.id.bGallery, R.id.bSwap, R.id.bEdit, R.id.fabBack, R.id.fabDone, R.id.btnServerFrames})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
            // The server frames screen gets the photo count and the current category.
            case R.id.btnServerFrames:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName()
                        , PhotoMagezineFrag.class.getName(),
                        FramesListFromServerFrag.getBundle(imagesPaths.size(), selectedCategory)
                );
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).openGallery(1, true, false);
                break;
            case R.id.bClose:
                selectDeselectFrame(false);
                break;
            case R.id.bSwap:
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.btnClose:
                // The list toggles only when hideRvFrames is set; a translation of 0 means it is
                // on screen.
                if (hideRvFrames) {
                    if (rvFramesCont.getTranslationY() == 0) {
                        hideRvFrames();
                    } else {
                        showRvFrames();
                    }
                }
                break;
            case R.id.bEdit:
                goToEdit("ACTION_EDIT");
                break;


        }

    }

    /**
     * A replaced photo drops any edited bitmap and clears isEdited, so the new image starts
     * unedited. The path is also written to imagesPaths so a rebuilt layout uses it, and the view
     * is then reloaded.
     */
    public void changeImage(String imagePath) {
        if (selectedFrame == null) return;

        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }
        // The entry at the selected frame's own index is replaced. Frames past the end of the
        // list show the first image, so they share entry 0.
        int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
        // With two photos and the selected frame at index 2, i is not below 2, so imagesPaths
        // entry 0 is overwritten.
        imagesPaths.set(i < imagesPaths.size() ? i : 0, imagePath);

        selectedFrame.imagePath = imagePath;

        setImageParams(selectedFrame);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the edit screen allows the next edit.
        editClicked = false;
    }

    /**
     * A temp .jpg is created in the external cache and its path goes to EditFrag as sendPath. An
     * edited frame has its current bitmap saved to that file and passed as the input path;
     * otherwise the frame's own image path is passed.
     */
    public void goToEdit(String action) {
        if (!editClicked) {
            editClicked = true;
            if (action.equals("ACTION_EDIT")) {
                try {
                    String imagePath;
                    String sendPath = Uri.fromFile(File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir())).getPath();
                    if (selectedFrame.isEdited) {
                        imagePath = sendPath;
                        imageUtility.saveBitmapToPath(selectedFrame.bitmap, imagePath);
                    } else {
                        imagePath = selectedFrame.imagePath;
                    }
                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(), EditFrag.getBundle(imagePath, sendPath), BaseActivity.REQUEST_EDIT);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Re-enables the edit button after a failure so the user can try again.
                    editClicked = false;
                }

            }
        }
    }

    /**
     * Hides the progress bar once every frame of the current layout reports isSet; a null layout
     * counts as done.
     */
    private ICallBack imagesSet = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            boolean done = true;
            if (oldSelectedLayoutDefinition != null)
                for (Frame frame : oldSelectedLayoutDefinition.frames) {
                    if (!frame.isSet) {
                        done = false;
                        break;
                    }
                }

            if (done) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Posted 300 ms after the text dialog is shown, and skipped if the activity is gone.
     */
    private Runnable showKeyboard = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                appUtilityMethods.showKeyboard(getActivity(), editText);
            }
        }
    };

    /**
     * Clears the dashed borders that setLayoutDef put on the current layout's text views.
     */
    private Runnable hideTextBackgrounds = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || oldSelectedLayoutDefinition.texts == null) return;
            for (int i = 0; i < oldSelectedLayoutDefinition.texts.size(); i++) {
                TextStyle textStyle = oldSelectedLayoutDefinition.texts.get(i);
                textStyle.textView.setBackgroundResource(R.color.transparent);
            }
        }
    };

    /**
     * The dialog and its EditText are built once and reused. The OK handler reads the selectedText
     * field when clicked, so it applies to whichever text was tapped last. On the first call
     * builder.show() already shows the dialog, so the isShowing check below skips a second show.
     */
    private void showDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            editText = new EditText(getActivity());
            int padding = appUtilityMethods.dipToPixels(getActivity(), 10);
            editText.setPadding(padding, padding, padding, padding);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(param);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stored trimmed, so "  Hi " is saved and displayed as "Hi".
                    selectedText.newText = editText.getText().toString().trim();
                    selectedText.textView.setText(selectedText.newText);
                }
            });
            dialog = builder.show();
            handler.postDelayed(showKeyboard, 300);
        }
        // The last edit wins over the layout's original text. An empty string empties the field,
        // so no other text's content is left in it.
        String text = selectedText.newText != null ? selectedText.newText : selectedText.text;
        editText.setText(text);
        if (text.length() > 0) {
            // All the text is selected so typing replaces it.
            editText.setSelection(0, text.length());
        }
        if (!dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(showKeyboard, 300);
        }

    }

    /**
     * Sets the current layout without building any views; a following setLayoutDef with the same
     * definition and fromHistory false then returns without rebuilding.
     */
    public void setLayout(LayoutDefinition layoutDefinition) {
        destroyBitmaps();
        oldSelectedLayoutDefinition = layoutDefinition;
    }

    @Override
    public void onDoneClick() {

        // The selection highlight and edit bar are cleared before the base class handles done.
        selectDeselectFrame(false);
        super.onDoneClick();
    }

    /**
     * Back first clears a frame selection; a second press pops the fragment from the back stack.
     */
    public void onBackPressed() {
        if (selectedFrame != null) {
            selectDeselectFrame(false);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
