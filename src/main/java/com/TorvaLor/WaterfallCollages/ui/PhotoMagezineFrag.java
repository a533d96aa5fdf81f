/*
 * Builds a photo collage from a chosen layout: each frame of the layout shows one of the selected
 * images, and text overlays can be edited through a dialog. A background thread loads the layout
 * categories for the current image count. The UI thread then picks a layout, reusing a previously
 * chosen one when it matches, and waits for the container's first layout pass to learn its size
 * before creating any views. Tapping a frame highlights it, shows the edit bar and slides the
 * layout strip away; swap mode exchanges the image paths of two frames. selectedFrame, swap and
 * oldSelectedLayoutDefinition are shared by the click handlers, and a Handler runs delayed tasks,
 * two of which are cancelled in onDestroy.
 */
package com.TorvaLor.WaterfallCollages.ui;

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

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.FilterAdapter;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.component.BlurBuilder;
import com.TorvaLor.WaterfallCollages.component.TouchImageView;
import com.TorvaLor.WaterfallCollages.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.WaterfallCollages.model.Frame;
import com.TorvaLor.WaterfallCollages.model.LayoutDefMain;
import com.TorvaLor.WaterfallCollages.model.LayoutDefinition;
import com.TorvaLor.WaterfallCollages.model.LayoutDefinitionCategory;
import com.TorvaLor.WaterfallCollages.model.SaveSerializableFile;
import com.TorvaLor.WaterfallCollages.model.TextStyle;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezineFrag extends BaseCollageFragment {
    /**
     * Argument key for the layout category; onCreate reads it and the server frames button passes
     * it on.
     */
    public static final String LAYOUT_CATEGORY = "LAYOUT_CATEGORY";
    /**
     * Argument key for a layout id, read only when no previous layout definition was supplied.
     */
    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";

    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rvFramesCategory)
    protected RecyclerView rvFramesCategory;
    @BindView(R.id.contCat)
    View contCat;
    @BindView(R.id.rvFramesCont)
    View rvFramesCont;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;

    /**
     * Null until fetchFramesList loads it, so running that runnable again reuses the list already
     * loaded.
     */
    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;
    /**
     * Layout chosen from the first category in framesFetched; drawn by the layout listener only
     * when no previous layout exists.
     */
    private LayoutDefinition selectedLayoutDefinition;

    /**
     * Frame that is currently highlighted, or null; selectDeselectFrame(false) resets it, so any
     * value still needed from it must be read before deselecting.
     */
    private Frame selectedFrame;
    private Frame oldSelectedFrame;

    /**
     * Text style whose view was last tapped; the dialog's OK button writes the new text into it.
     */
    private TextStyle selectedText;
    /**
     * Created together with dialog on the first showDialog call and reused after that.
     */
    private EditText editText;

    private Dialog dialog;

    /**
     * initPopup creates both; setLayoutDef calls adapter.setSelected, so initPopup has to run
     * before the first layout is drawn, which framesFetched ensures.
     */
    private PopupWindow popupMessage;
    private FilterAdapter adapter;

    /**
     * Passed to FramesListFromServerFrag.getBundle when the server frames button is pressed.
     */
    private String selectedCategory;
    /**
     * Enables the strip toggle on btnClose and the hide-on-tap of the collage background; every
     * assignment in this class sets it to false.
     */
    private boolean hideRvFrames;

    /**
     * Created in onCreate and used for the delayed scroll, keyboard and text-background tasks.
     */
    private Handler handler;
    /**
     * True from a bSwap press until another frame is tapped or the selection is cleared.
     */
    private boolean swap;
    /**
     * Blocks a second editor launch until onResume or a failed temp file resets it.
     */
    private boolean editClicked;


    /**
     * Runs on the plain Thread started in onViewCreated, so loading the layout file stays off the
     * UI thread; the result is handed to framesFetched on the UI thread.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            if (layoutDefinitionCategories == null) {
                // The layout list is requested for the number of selected images.
                LayoutDefMain layoutDefinitionMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
                layoutDefinitionCategories = layoutDefinitionMain.categories;
            }
            // The fragment may be detached while the thread runs; getActivity is then null and
            // framesFetched is skipped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(framesFetched);
            }
        }
    };

    /**
     * Runs on the UI thread after loading. It hides the progress bar, builds the filter popup,
     * fills the layout strip from the first category and defers drawing until the container has
     * been measured.
     */
    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            initPopup();

            rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // With no categories only a snackbar appears, selectedLayoutDefinition stays null and
            // no collage is drawn.
            if (layoutDefinitionCategories.size() == 0)
                appUtilityMethods.showSnakeBar(rvFramesCont, "todo: add frames");
            else {
                int categorySelectedPosition = 0;
                int frameSelectedPosition = 0;


                contCat.setVisibility(View.GONE);


                // categorySelectedPosition is fixed at 0, so only the first category's layouts are
                // listed.
                ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategories.get(categorySelectedPosition).layoutDefinitions;

                if (oldSelectedLayoutDefinition == null) {
                    if (getArguments() != null && getArguments().containsKey(LAYOUT_DEFN_ID)) {
                        int layoutID = getArguments().getInt(LAYOUT_DEFN_ID);
                    }
                } else {
                    // The previous layout is matched by previewPath and height within the first
                    // category (Grid layouts have no framePath). If several match, the last one
                    // wins; if none match, position 0 stays.
                    int layoutID = oldSelectedLayoutDefinition.layoutID;
                    // equals is called on each listed layout's previewPath and height, so those
                    // values must be non-null.
                    for (int i = 0; i < layoutDefinitions.size(); i++) {
                        if (layoutDefinitions.get(i).previewPath.equals(oldSelectedLayoutDefinition.previewPath)
                                && layoutDefinitions.get(i).height.equals(oldSelectedLayoutDefinition.height)) {
                            frameSelectedPosition = i;
                        }
                    }
                }


                OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                setLayoutDefList(layoutDefinitions, frameSelectedPosition);

                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final values.
                final int finalFrameSelectedPosition = frameSelectedPosition;
                // The scroll runs 100 ms later rather than at once, after setLayoutDefList has
                // been called.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvFrames.scrollToPosition(finalFrameSelectedPosition);
                    }
                }, 100);

                // The default pick; when oldSelectedLayoutDefinition is set, the layout listener
                // draws that one instead.
                selectedLayoutDefinition = layoutDefinitions.get(frameSelectedPosition);
                setWidthHeight(frameLayout);
            }

        }
    };
    private ICallBack filterChangeListener = new ICallBack() {
        @Override
        public void onComplete(Object result) {
        }
    };

    /**
     * Builds the filter list inside a PopupWindow without showing it. The width is the screen
     * width divided by 1.3; for example, 1080 px gives round(830.77) = 831 px.
     */
    private void initPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filters, null);
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, filterChangeListener);
        adapter.reApplyFilter = true;
        recyclerView.setAdapter(adapter);

        popupMessage = new PopupWindow(view, Math.round(metrics.widthPixels / 1.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every call also clears the frame selection and swap mode, so hiding the popup from a text
     * tap, a background tap or a redraw deselects as well.
     */
    protected void hidePopup() {
        selectDeselectFrame(false);

        if (popupMessage != null && popupMessage.isShowing()) {
            popupMessage.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hidePopup();
        super.onDestroyView();
    }

    /**
     * Stores the image list under "SELECTED_IMAGES"; the non-null arguments Bundle set here is
     * what onCreate's getBoolean call depends on.
     */
    public static Fragment getInstance(ArrayList<String> imageList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imageList);
        Fragment fragment = new PhotoMagezineFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the previous layout to the base bundle; onCreate restores it as
     * oldSelectedLayoutDefinition and framesFetched tries to match it in the strip.
     */
    public static Bundle getBundle(ArrayList<String> paths, LayoutDefinition selectedLayoutDef) {
        Bundle args = getBundle(paths);
        args.putSerializable("selectedLayoutDef", selectedLayoutDef);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey(LAYOUT_CATEGORY)) {
            selectedCategory = getArguments().getString(LAYOUT_CATEGORY);
            hideRvFrames = false;
        }

        if (getArguments() != null && getArguments().containsKey("selectedLayoutDef")) {
            oldSelectedLayoutDefinition = (LayoutDefinition) getArguments().getSerializable("selectedLayoutDef");
            hideRvFrames = false;
        }

        // Whichever keys are present, hideRvFrames ends false here.
        hideRvFrames = false;
        // Unlike the checks above, this line dereferences the arguments directly, so the fragment
        // must be created with a Bundle.
        checkresult = getArguments().getBoolean("result", false);

        // Bound to the looper of the thread running onCreate, the main thread, so posted tasks can
        // touch views.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Pending keyboard and text-background tasks are dropped so they do not run after the
        // fragment is destroyed.
        handler.removeCallbacks(showKeyboard);
        handler.removeCallbacks(hideTextBackgrounds);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        // Views must be bound here, before onViewCreated and the click handlers use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);

        tvTitle.setText(R.string.frames);

        // With a single image there is nothing to exchange, so the swap button is hidden.
        if (imagesPaths.size() == 1)
            bSwap.setVisibility(View.GONE);

        // The progress bar stays visible until framesFetched hides it.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFramesList).start();
    }

    /**
     * Waits for the first global layout so the view's width and height are real values. It then
     * stores them in pointView and draws either the previous layout (forced) or the layout just
     * picked.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed on first call so later layout passes do not
                        // rebuild the collage; below Jelly Bean the method has its older name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        pointView = new Point(view.getWidth(), view.getHeight());

                        // With a previous layout present, forceApply true gets past setLayoutDef's
                        // early return, which would otherwise skip a layout identical to
                        // oldSelectedLayoutDefinition.
                        if (oldSelectedLayoutDefinition == null) {
                            setLayoutDef(selectedLayoutDefinition, false);
                        } else {
                            setLayoutDef(oldSelectedLayoutDefinition, true);
                        }
                    }

                });
            }
        }
    }

    @Override
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean forceApply) {

        // Identity comparison: reselecting the same object does nothing unless forced.
        if (selectedLayoutDefinition == oldSelectedLayoutDefinition && !forceApply) {
            return;
        }

        adapter.setSelected(0);
        handler.removeCallbacks(hideTextBackgrounds);
        destroyBitmaps();
        hidePopup();

        // Must be set before the frame loop, because addImageView reads
        // oldSelectedLayoutDefinition to size its Glide requests.
        oldSelectedLayoutDefinition = selectedLayoutDefinition;
        frameLayout.removeAllViews();
        ViewGroup.LayoutParams params = setLayoutParams(selectedLayoutDefinition);

        frameLayoutChild = new FrameLayout(getActivity());
        ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutChild.setLayoutParams(frameParams);

        // The layout's foreground drawable is laid over all frames of the child container.
        Drawable drawable = selectedLayoutDefinition.getForegroundDrawable(getResources());
        if (drawable != null)
            frameLayoutChild.setForeground(drawable);

        frameLayout.addView(frameLayoutChild);
        // Maps layout units to pixels; for example, params.width 1080 over a layout width of 540
        // gives scaleX 2, so a frame at x = 100 is placed at 200 px.
        float scaleX = params.width / selectedLayoutDefinition.width;
        float scaleY = params.height / selectedLayoutDefinition.height;


        for (int i = 0; i < selectedLayoutDefinition.frames.size(); i++) {
            Frame frame = selectedLayoutDefinition.frames.get(i);

            // Reuse the first image when there are more frames than images
            String path;
            // For example, with 2 images and 3 frames, i = 2 fails 1 < 2 as an index check and
            // frame 2 shows image 0.
            if ((imagesPaths.size() - 1) < i) {
                path = imagesPaths.get(0);
            } else {
                path = imagesPaths.get(i);
            }


            addImageView(frame, scaleX, scaleY, path, frameLayoutChild);
        }

        if (selectedLayoutDefinition.texts != null) {
            for (int i = 0; i < selectedLayoutDefinition.texts.size(); i++) {
                TextStyle textStyle = selectedLayoutDefinition.texts.get(i);

                // Text views go into frameLayout, not frameLayoutChild, and are scaled by scaleX
                // only.
                addTextView(textStyle, scaleX);


                // The dashed background marks editable texts until hideTextBackgrounds clears it
                // about a second later.
                textStyle.textView.setBackgroundResource(R.drawable.dashes);
            }
        }

        // A tap on empty collage area dismisses the popup and clears any frame selection.
        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                if (hideRvFrames)
                    hideRvFrames();
            }
        });

        handler.postDelayed(hideTextBackgrounds, 1000);
    }

    /**
     * Styles a new TextView from the text style; tapping it clears the frame selection, remembers
     * the style and opens the edit dialog.
     */
    private void addTextView(final TextStyle textStyle, float scaleX) {
        final TextView textView = new TextView(getActivity());
        textStyle.applyStyleOnText(textView, getResources(), scaleX, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
                selectedText = textStyle;
                showDialog();
            }
        });

        frameLayout.addView(textView);
    }


    /**
     * Creates one frame's image view plus a selector view of the same size and position above it,
     * which carries the highlight. Blur frames get a static blurred, optionally masked bitmap;
     * other frames get a TouchImageView that Glide fills and taps select or swap.
     */
    private void addImageView(final Frame frame, float scaleX, float scaleY, String imagePath, FrameLayout frameLayoutChild) {

        // Frame size times scale, truncated; a 300 x 200 frame at scale 2 x 1.5 becomes 600 x 300
        // px.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (frame.width.floatValue() * scaleX), (int) (frame.height.floatValue() * scaleY));

        final View selectorView = new View(getActivity());

        final ImageView imageView;

        if (frame.isBlur) {
            imageView = new ImageView(getActivity());

            // The image is decoded at the frame's pixel size with its EXIF rotation applied, then
            // blurred with radius 25.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);
            Bitmap blurredBitmap = BlurBuilder.blur(getActivity(), bitmap, 25);

            if (frame.maskImagePath != null) {
                // Scale the blurred image to cover the frame, then centre it
                float imgRatio = (float) blurredBitmap.getWidth() / blurredBitmap.getHeight();
                float width;
                float height;
                // Cover scaling: a 400 x 300 blur in a 600 x 300 frame first gets height 300 and
                // width 400; since 400 < 600 it becomes 600 x 450.
                if (blurredBitmap.getWidth() > blurredBitmap.getHeight()) {
                    height = params.height;
                    width = height * imgRatio;
                    if (width < params.width) {
                        width = params.width;
                        height = width / imgRatio;
                    }
                } else {
                    width = params.width;
                    height = width / imgRatio;
                    if (height < params.height) {
                        height = params.height;
                        width = height * imgRatio;
                    }
                }

                // Negative margins crop evenly; for 600 x 450 in 600 x 300, left is 0 and top is
                // -75.
                float marginLeft = (params.width - width) / 2;
                float marginTop = (params.height - height) / 2;


                blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, (int) width, (int) height, true);
                Bitmap maskBitmap = frame.getMaskBitmap(getResources());
                maskBitmap = Bitmap.createScaledBitmap(maskBitmap, params.width, params.height, true);

                // A mutable copy is needed because a Canvas can only draw into a mutable bitmap;
                // SRC_IN then keeps the blurred pixels only where the mask is opaque.
                Bitmap result = maskBitmap.copy(maskBitmap.getConfig(), true);
                Canvas mCanvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(blurredBitmap, marginLeft, marginTop, paint);

                // free memory
                blurredBitmap.recycle();

                blurredBitmap = result;
            }

            imageView.setImageBitmap(blurredBitmap);
            frame.setDetails(imagePath, imageView, selectorView);
            // The bitmap is kept on the frame so changeImage can recycle it when the image is
            // replaced.
            frame.bitmap = blurredBitmap;
        } else {
            imageView = new TouchImageView(getActivity());
            // The request size comes from the whole layout's size times the scale, not the frame's
            // size; a 540 x 540 layout at scale 2 asks Glide for 1080 x 1080.
            frame.reqWidth = (int) (oldSelectedLayoutDefinition.width * scaleX);
            frame.reqHeight = (int) (oldSelectedLayoutDefinition.height * scaleY);

            int max = Math.max(frame.reqWidth, frame.reqHeight);

            frame.setDetails(imagePath, imageView, selectorView);


            RequestOptions requestOptions = new RequestOptions()
                    .override(frame.reqWidth, frame.reqHeight)
                    .placeholder(R.color.transparent);

            Glide.with(getActivity())
                    .load(frame.imagePath)
                    .apply(requestOptions)
                    .into(frame.imageView);


            // Swap case, with frame A selected and B tapped: A's path is saved, A receives B's
            // path, A is deselected (which also ends swap mode), B becomes selected and receives
            // A's old path.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (swap) {
                        if (frame != selectedFrame) {
                            String oldImgPath = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            changeImage(oldImgPath);
                            selectDeselectFrame(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else {
                            selectDeselectFrame(false);
                        }
                    } else {
                        // Without swap mode, tapping the selected frame clears it and tapping
                        // another frame moves the highlight.
                        if (frame == selectedFrame) {
                            selectDeselectFrame(false);
                        } else {
                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            selectDeselectFrame(true);
                        }
                    }
                }

            });
        }
        imageView.setX(frame.x * scaleX);
        imageView.setY(frame.y * scaleY);
        imageView.setLayoutParams(params);
        frameLayoutChild.addView(imageView);

        selectorView.setX(frame.x * scaleX);
        selectorView.setY(frame.y * scaleY);
        // The LayoutParams are copied so the selector does not share one object with the image
        // view.
        selectorView.setLayoutParams(new ViewGroup.LayoutParams(params));
        frameLayoutChild.addView(selectorView);

    }

    /**
     * Reloads a frame's current path with the same request size as addImageView; changeImage calls
     * it after changing the path.
     */
    private void setImageParams(final Frame frame) {
        RequestOptions requestOptions = new RequestOptions()
                .override(frame.reqWidth, frame.reqHeight)
                .placeholder(R.color.transparent);

        Glide.with(getActivity())
                .load(frame.imagePath)
                .apply(requestOptions)
                .into(frame.imageView);
    }

    /**
     * Posted 300 ms after the dialog is shown; skipped if the fragment has been detached.
     */
    private Runnable showKeyboard = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null)
                appUtilityMethods.showKeyboard(getActivity(), editText);
        }
    };

    /**
     * Posted by setLayoutDef; removes the dashed marker from every text of the current layout.
     */
    private Runnable hideTextBackgrounds = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {

                if (oldSelectedLayoutDefinition.texts != null) {

                    for (int i = 0; i < oldSelectedLayoutDefinition.texts.size(); i++) {
                        TextStyle textStyle = oldSelectedLayoutDefinition.texts.get(i);
                        textStyle.textView.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        }
    };

    /**
     * Does nothing when no frame is selected. Selecting tints the selector, shows the edit bar and
     * hides the strip; deselecting removes the tint, clears selectedFrame, hides the edit bar,
     * shows the strip and ends swap mode.
     */
    public void selectDeselectFrame(boolean selected) {
        if (selectedFrame != null) {
            if (selected) {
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

    /**
     * Slides the strip down by its own height; the check skips a repeat animation when it is
     * already there.
     */
    private void hideRvFrames() {
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight()) {
            rvFramesCont.animate().translationY(rvFramesCont.getHeight());
        }
    }

    /**
     * Makes the strip visible and slides it back to translation 0.
     */
    private void showRvFrames() {
        if (rvFramesCont.getVisibility() != View.VISIBLE) {
            rvFramesCont.setVisibility(View.VISIBLE);
        }
        if (rvFramesCont.getTranslationY() != 0) {
            rvFramesCont.animate().translationY(0);
        }
    }

    /**
     * Builds the edit dialog once and reuses it. Each call fills the field with the edited text,
     * or the original when there is none, selects all of it and shows the dialog if it is hidden.
     */
    private void showDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            editText = new EditText(getActivity());
            int dips = appUtilityMethods.dipToPixels(getActivity(), 10);
            editText.setPadding(dips, dips, dips, dips);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(params);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

            builder.setView(editText);

            builder.setNegativeButton(getString(R.string.cancel), null);

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The trimmed input becomes newText and the view's text; Cancel leaves both
                    // unchanged.
                    selectedText.newText = editText.getText().toString().trim();
                    selectedText.textView.setText(selectedText.newText);
                }
            });

            // builder.show() shows the dialog at once, so on the first call the isShowing check
            // below is already true and the keyboard is posted only once.
            dialog = builder.show();
            handler.postDelayed(showKeyboard, 300);
        }

        String text;
        if (selectedText.newText != null) {
            text = selectedText.newText;
        } else {
            text = selectedText.text;
        }
        // For an empty text the EditText is emptied, so nothing the previous edit left stays.
        editText.setText(text);
        // Selecting the whole text lets typing replace it directly.
        if (text.length() > 0) {
            editText.setSelection(0, text.length());
        }
        if (!dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(showKeyboard, 300);
        }
    }

    /**
     * Frees bitmaps and records the layout without drawing it; a later setLayoutDef with this same
     * object and forceApply false returns early.
     */
    public void setLayout(LayoutDefinition layoutDefinition) {
        destroyBitmaps();
        this.oldSelectedLayoutDefinition = layoutDefinition;

    }


    /**
     * Handles every bound button; each case only changes state here or hands off to another
     * screen.
     */
    @OnClick({R.id.bGallery, R.id.bEdit, R.id.btnServerFrames, R.id.btnClose,
            R.id.fabBack, R.id.fabDone, R.id.bSwap, R.id.bClose})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bClose:
                selectDeselectFrame(false);
                break;

            case R.id.bGallery:
                ((MainActivity) getActivity()).openGallery(1, true, false);
                break;

            case R.id.bEdit:
                goToEdit("ACTION_EDIT");
                break;

            case R.id.btnServerFrames:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName(),

                        PhotoMagezineFrag.class.getName(),
                        FramesListFromServerFrag.getBundle(imagesPaths.size(), selectedCategory));
                break;

            case R.id.btnClose:
                // Toggles the strip between shown (translation 0) and hidden, only while
                // hideRvFrames is true.
                if (hideRvFrames) {
                    if (rvFramesCont.getTranslationY() == 0) {
                        hideRvFrames();
                    } else {
                        showRvFrames();
                    }
                }
                break;

            case R.id.bSwap:
                // Swap mode: the next tap on another frame exchanges its image with the selected
                // frame's.
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;

            case R.id.fabBack:
                onBackPressed();
                break;

            case R.id.fabDone:
                onDoneClick();
                break;
        }
    }

    /**
     * Frees an edited bitmap, then replaces the entry of imagesPaths at the selected frame's own
     * index (entry 0 for frames past the end of the list), so order is kept. Glide then reloads
     * the frame.
     */
    public void changeImage(String path) {
        if (selectedFrame != null) {
            // A custom bitmap is freed and isEdited reset, so the new path, not the stale bitmap,
            // is used from now on.
            if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
                selectedFrame.bitmap.recycle();
                selectedFrame.bitmap = null;
                selectedFrame.isEdited = false;
            }

            int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
            imagesPaths.set(i < imagesPaths.size() ? i : 0, path);

            selectedFrame.imagePath = path;
            setImageParams(selectedFrame);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to this screen, for example from the editor, allows another edit launch.
        editClicked = false;
    }

    /**
     * Only "ACTION_EDIT" is acted on, and it needs a selected frame; editClicked ensures one
     * launch per visit.
     */
    public void goToEdit(String action) {
        if (editClicked) {
            return;
        }

        editClicked = true;
        if (action.equals("ACTION_EDIT")) {
            try {
                // The temp file is always the destination. When the frame was edited, the edited
                // bitmap is saved there first and used as the source too. REQUEST_EDIT is the
                // request code for the result.
                String destPath = Uri.fromFile(File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir())).getPath();
                String srcPath = selectedFrame.imagePath;

                if (selectedFrame.isEdited) {
                    srcPath = destPath;
                    imageUtility.saveBitmapToPath(selectedFrame.bitmap, srcPath);
                }

                ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(),
                        EditFrag.getBundle(srcPath, destPath), BaseActivity.REQUEST_EDIT);
            } catch (IOException e) {
                // A failed temp file creation resets the flag so the user can try again.
                e.printStackTrace();
                editClicked = false;
            }
        }
    }

    @Override
    public void onDoneClick() {
        // The frame selection and highlight are cleared before the base class handles Done.
        selectDeselectFrame(false);
        super.onDoneClick();
    }

    /**
     * Back first clears a frame selection; only with nothing selected does it leave the screen.
     */
    public void onBackPressed() {
        if (selectedFrame != null) {
            selectDeselectFrame(false);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Hides the progress bar once every frame of the current layout reports isSet, stopping at the
     * first frame that has not; with no layout, allSet stays true and the bar is hidden.
     */
    private ICallBack imagesSet = new ICallBack() {
        @Override
        public void onComplete(Object result) {
            boolean allSet = true;
            if (oldSelectedLayoutDefinition != null) {
                for (Frame frame : oldSelectedLayoutDefinition.frames) {
                    if (!frame.isSet) {
                        allSet = false;
                        break;
                    }
                }
            }

            if (allSet) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

}
