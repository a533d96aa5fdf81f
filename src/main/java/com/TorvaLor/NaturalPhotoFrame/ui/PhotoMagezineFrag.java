/*
 * Shows the user's photos inside a collage frame layout chosen from a list of layout definitions,
 * and lets them select, swap, edit and caption the photos. On view creation a worker thread reads
 * the definition categories for the current image count, then framesFetched runs on the UI thread:
 * it builds the filter popup, fills the frame strip from the first category, and waits for
 * frameLayout's first layout pass to learn its size. setLayoutDef then rebuilds the views: a child
 * FrameLayout carrying the frame artwork as foreground, one image view plus selector overlay per
 * frame, and text views on top. selectedFrame, swap and oldSelectedLayoutDefinition are shared by
 * the click handlers, and the inherited imagesPaths list is both read when building and rewritten
 * by changeImage.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.FilterAdapter;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.component.BlurBuilder;
import com.TorvaLor.NaturalPhotoFrame.component.TouchImageView;
import com.TorvaLor.NaturalPhotoFrame.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.NaturalPhotoFrame.model.Frame;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefMain;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinition;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinitionCategory;
import com.TorvaLor.NaturalPhotoFrame.model.SaveSerializableFile;
import com.TorvaLor.NaturalPhotoFrame.model.TextStyle;
import com.TorvaLor.NaturalPhotoFrame.utility.Constants;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezineFrag extends BaseCollageFragment {

    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";
    /**
     * Argument key for a category name; onCreate copies it into selectedCategory, which is passed
     * on when the server frames list is opened.
     */
    public static final String LAYOUT_CATEGORY = "LAYOUT_CATEGORY";
    @BindView(R.id.rvFramesCategory)
    protected RecyclerView rvFramesCategory;
    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on the UI
     * thread; onDestroy removes showKeyboard and hideTextBackgrounds.
     */
    private Handler handler;
    /**
     * Filled once by fetchFramesList on a worker thread and then read on the UI thread; because it
     * is only loaded while null, a recreated view on the same fragment instance reuses the list.
     */
    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;
    /**
     * When true, a tap on the empty layout area hides the frame strip and btnClose toggles it;
     * onCreate ends by setting it to false.
     */
    private boolean hideRvFrames;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    // used to apply different filters
    private FilterAdapter adapter;
    /**
     * Holds the filter list built by initPopup; hidePopup dismisses it.
     */
    private PopupWindow popupMessage;

    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.rvFramesCont)
    View rvFramesCont;
    @BindView(R.id.contCat)
    View contCat;
    /**
     * The frame currently highlighted, or null when none is; it is the target of bEdit, bClose and
     * changeImage, and selectDeselectFrame(false) resets it to null.
     */
    private Frame selectedFrame;
    /**
     * The definition found at the matched position of the first category; applied by the layout
     * listener only when no definition was passed in.
     */
    private LayoutDefinition selectedLayoutDefinition;


    private EditText editText;
    /**
     * The text whose view was tapped last; the dialog's OK button writes the edited text into it.
     */
    private TextStyle selectedText;
    /**
     * Built once by showDialog and reused for every later text edit, together with editText.
     */
    private Dialog dialog;
    /**
     * Set by bSwap; the next tap on a different frame exchanges images with selectedFrame. It is
     * cleared after the exchange and on any deselect.
     */
    private boolean swap;
    private Frame oldSelectedFrame;
    private String selectedCategory;
    /**
     * Guards goToEdit against launching two edit screens from repeated taps; reset in onResume and
     * when creating the temp file fails.
     */
    private boolean editClicked;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;

    @Override
    public void onDestroyView() {
        // Dismisses the popup and clears the frame selection while the views still exist.
        hidePopup();
        super.onDestroyView();
    }

    /**
     * Carries only the image paths, so framesFetched falls back to the first definition of the
     * first category.
     */
    public static Fragment getInstance(ArrayList<String> selectedImages) {
        Bundle data = new Bundle();
        data.putStringArrayList(Constants.SELECTED_IMAGES, selectedImages);
        PhotoMagezineFrag fragment = new PhotoMagezineFrag();
        fragment.setArguments(data);
        return fragment;
    }
    /**
     * Adds the serialized layout definition to the inherited bundle; onCreate reads it back so the
     * same layout is applied again.
     */
    public static Bundle getBundle(ArrayList<String> selectedImages, LayoutDefinition selectedLayoutDef) {
        Bundle data = getBundle(selectedImages);
        data.putSerializable("selectedLayoutDef", selectedLayoutDef);
        return data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(LAYOUT_CATEGORY)) {
            selectedCategory = getArguments().getString(LAYOUT_CATEGORY);
            hideRvFrames = false;
        }

        // A passed-in definition is stored before any view exists; framesFetched looks up its
        // position in the list and the layout listener applies it with forceApply set.
        if (getArguments() != null && getArguments().containsKey("selectedLayoutDef")) {
            oldSelectedLayoutDefinition = (LayoutDefinition) getArguments().getSerializable("selectedLayoutDef");
            hideRvFrames = false;
        }

        hideRvFrames = false;

        // The "result" flag defaults to false when the argument is absent.
        checkresult = getArguments().getBoolean("result", false);
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Pending keyboard and text-background runnables are dropped so they cannot run against a
        // destroyed fragment.
        handler.removeCallbacks(showKeyboard);
        handler.removeCallbacks(hideTextBackgrounds);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // The layout supplies its own title, back and done controls, so the support action bar is
        // hidden first.
        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        // Binds the @BindView fields and the @OnClick handler to this view; until this call those
        // fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.frames);

         // With a single image there is no other photo to exchange with, so the swap button is
         // hidden.
         if(imagesPaths.size() ==1){
            bSwap.setVisibility(View.GONE);

          }

        // The progress bar stays up while the definitions are read off the main thread;
        // framesFetched hides it.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFramesList).start();
    }


    /**
     * Runs on a plain Thread. The definitions are requested for the number of selected images, so
     * the offered layouts match how many photos were picked.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            // get definitions for selected collages/frames
            if (layoutDefinitionCategories == null) {
                LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(),
                        imagesPaths.size());
                layoutDefinitionCategories = layoutDefMain.categories;
            }

            // If the fragment has been detached by the time loading ends, nothing is posted to the
            // UI thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(framesFetched);
            }
        }
    };

    /**
     * Runs on the UI thread. initPopup must come before setWidthHeight, because the layout
     * listener calls setLayoutDef, which uses the adapter created there. Only the category at
     * index 0 is shown.
     */
    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            initPopup();
            rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // With no categories, a snackbar is shown, no layout is built and contCat stays
            // visible.
            if (layoutDefinitionCategories.size() == 0) {
                appUtilityMethods.showSnakeBar(rvFramesCont, "todo: add frames");
            } else {
                // The category container is hidden once there are categories to show.
                contCat.setVisibility(View.GONE);
                int catSelectedPosition = 0;
                int frameSelectedPosition = 0;
                LayoutDefinitionCategory selectedCategory = layoutDefinitionCategories
                        .get(catSelectedPosition);

                ArrayList<LayoutDefinition> layoutDefinitions = selectedCategory.layoutDefinitions;
                if (oldSelectedLayoutDefinition == null) {
                    if (getArguments() != null && getArguments().containsKey(LAYOUT_DEFN_ID)) {
                        int oldSelectedLayoutDefId = getArguments().getInt(LAYOUT_DEFN_ID);
                    }
                } else {
                    int oldSelectedLayoutDefId = oldSelectedLayoutDefinition.layoutID;
                    // Matching is by previewPath and height (Grid layouts have no framePath), and
                    // the last match wins. With no match the first definition stays selected.
                    for (int i = 0; i < layoutDefinitions.size(); i++) {
                        LayoutDefinition layoutDef = layoutDefinitions.get(i);
                        if (layoutDef.previewPath.equals(oldSelectedLayoutDefinition.previewPath) && layoutDef.height.equals(oldSelectedLayoutDefinition.height)) {
                            frameSelectedPosition = i;
                        }
                    }
                }
                // make recyclerview bounce
                OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                // Hands the definitions and the chosen index to the inherited list setup.
                setLayoutDefList(layoutDefinitions, frameSelectedPosition);
                final int finalFrameSelectedPosition = frameSelectedPosition;
                // The scroll is posted 100 ms after the list is handed over rather than run at
                // once; the final copy is needed because the anonymous Runnable may only read
                // effectively final locals.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvFrames.scrollToPosition(finalFrameSelectedPosition);
                    }
                }, 100);
                // This must be set before setWidthHeight registers its listener, which reads it
                // when no definition was passed in.
                selectedLayoutDefinition = layoutDefinitions.get(frameSelectedPosition);
                setWidthHeight(frameLayout);
            }
        }
    };

    private ICallBack filterChangeListener = new ICallBack() {
        @Override
        public void onComplete(Object object) {
        }
    };

    // hides the progress bar once every frame of the current layout has its image set
    private ICallBack imagesSet = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            boolean allSet = true;
            // With no layout applied yet, the loop is skipped and allSet stays true, so the
            // progress bar is hidden.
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

    /**
     * Defers building the layout until the view has been measured, since its width and height read
     * 0 before the first layout pass. The listener removes itself first so it fires only once; the
     * older removal method is used below API 16. The measured size is stored in pointView before
     * setLayoutDef runs.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            // Adding a listener to an observer that is no longer alive throws
            // IllegalStateException, so nothing is registered in that case.
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                        pointView = new Point(view.getWidth(), view.getHeight());

                        // A passed-in definition is already held in oldSelectedLayoutDefinition,
                        // and setLayoutDef returns early when its argument is that same object
                        // without forceApply; passing true is what makes it build.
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

    /**
     * Inflates the horizontal filter list backed by EffectsHelper.effects. The popup is screen
     * width divided by 1.3, rounded: a 1080 px wide screen gives round(830.77) = 831 px.
     */
    private void initPopup() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filters, null);
        RecyclerView recyclerView = ButterKnife.findById(layout, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects,
                filterChangeListener);
        adapter.reApplyFilter = true;
        recyclerView.setAdapter(adapter);
        popupMessage = new PopupWindow(layout, Math.round(metrics.widthPixels / 1.3f), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Deselecting runs first, so every path that hides the popup (a layout tap, a text tap, a new
     * layout) also clears the frame selection and brings the frame strip back.
     */
    protected void hidePopup() {
        selectDeselectFrame(false);

        if (popupMessage != null && popupMessage.isShowing()) {
            popupMessage.dismiss();
        }
    }

    /**
     * The early return compares by identity, so an equal definition that is a different object is
     * still rebuilt. Each build resets the filter selection to index 0, cancels a pending
     * text-background reset, frees the old bitmaps and clears every child view before adding the
     * new ones.
     */
    @Override
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean forceApply) {
        if (selectedLayoutDefinition == this.oldSelectedLayoutDefinition && !forceApply) {
            return;
        }

        adapter.setSelected(0);
        handler.removeCallbacks(hideTextBackgrounds);
        destroyBitmaps();
        hidePopup();
        // Updated before the frames are added, because addImageView reads this definition's width
        // and height for the Glide request size.
        oldSelectedLayoutDefinition = selectedLayoutDefinition;
        frameLayout.removeAllViews();
        // The inherited setLayoutParams returns the on-screen size whose width and height give the
        // scale ratios below.
        ViewGroup.LayoutParams layoutParams = setLayoutParams(selectedLayoutDefinition);
        frameLayoutChild = new FrameLayout(getActivity());
        frameLayoutChild.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        // Set as the foreground of the child container, the frame artwork draws over every image
        // view added to it.
        Drawable frameForegroundBitmap = selectedLayoutDefinition.getForegroundDrawable(getResources());
        if (frameForegroundBitmap != null) {
            frameLayoutChild.setForeground(frameForegroundBitmap);
        }
        frameLayout.addView(frameLayoutChild);

        // ratio on which images size has to be calculated
        final float ratioX = layoutParams.width / selectedLayoutDefinition.width;
        // With ratioX at 0.5, addImageView places a frame whose x is 200 and width is 300 at x
        // 100, 150 px wide.
        final float ratioY = layoutParams.height / selectedLayoutDefinition.height;
        String imagePath;
        for (int i = 0; i < selectedLayoutDefinition.frames.size(); i++) {
            Frame frame = selectedLayoutDefinition.frames.get(i);
            // Frames beyond the image count reuse the first image: with 2 images and 4 frames,
            // frames 0 and 1 get images 0 and 1, and frames 2 and 3 both get image 0.
            if ((imagesPaths.size() - 1) < i) {
                imagePath = imagesPaths.get(0);
            } else {
                imagePath = imagesPaths.get(i);
            }
            addImageView(frame, ratioX, ratioY, imagePath, frameLayoutChild);
        }


        // add texts
        if (selectedLayoutDefinition.texts != null) {
            for (int i = 0; i < selectedLayoutDefinition.texts.size(); i++) {
                TextStyle text = selectedLayoutDefinition.texts.get(i);
                addTextView(text, ratioX);
                // The dashed background marks the text as tappable; hideTextBackgrounds clears it
                // one second later.
                text.textView.setBackgroundResource(R.drawable.dashes);
            }
        }

        // A tap on empty layout space closes the filter popup, which also deselects any frame.
        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                if (hideRvFrames) {
                    hideRvFrames();
                }
            }
        });
        // Because pending posts were removed at the start of this method, each new layout gets a
        // full 1000 ms before its dashes are cleared.
        handler.postDelayed(hideTextBackgrounds, 1000);
    }

    /**
     * The text is styled and scaled with ratioX only, and it is added to frameLayout after the
     * child container, so it sits above the frame foreground. Tapping it closes the popup,
     * remembers this text and opens the edit dialog.
     */
    private void addTextView(final TextStyle text, final float ratioX) {
        TextView textView = new TextView(getActivity());
        text.applyStyleOnText(textView, getResources(), ratioX, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePopup();
                selectedText = text;
                showDialog();
            }
        });
        frameLayout.addView(textView);
    }

    /**
     * Blur frames get a plain ImageView holding a blurred, optionally masked bitmap and no click
     * handling. All other frames get a TouchImageView loaded through Glide that takes part in
     * selection and swapping. Both then get a selector view with the same bounds, added after the
     * image so it draws over it as the highlight.
     */
    private void addImageView(final Frame frame, final float ratioX, final float ratioY, String imagePath,
                              FrameLayout layout) {
        FrameLayout.LayoutParams layoutParamsImage = new FrameLayout.LayoutParams((int) (frame.width * ratioX),
                (int) (frame.height * ratioY));

        View selectorView = new View(getActivity());

        ImageView imageView ;
        if (frame.isBlur) {

             imageView = new ImageView(getActivity());

            // The photo is decoded at the frame's on-screen size with its EXIF rotation applied
            // before blurring.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath, layoutParamsImage.width,
                    layoutParamsImage.height);
            Bitmap blured = BlurBuilder.blur(getActivity(), bitmap, 25);
            if (frame.maskImagePath != null) {

                // Scales the blurred image so it covers the whole frame at its own aspect ratio.
                // Example: a 400x200 blur (aspect 2) in a 300x300 frame takes height 300 and width
                // 600, so it is offset to x -150, y 0. A 200x400 blur in a 300x200 frame takes
                // width 300 and height 600, so it is offset to y -200.
                float aspectRatio = blured.getWidth() / (float) blured.getHeight();
                int width = layoutParamsImage.width;
                int height = layoutParamsImage.height;

                float sampleHeight = blured.getHeight();
                float sampleWidth = blured.getWidth();

                if (blured.getWidth() > blured.getHeight()) {
                    sampleHeight = height;
                    sampleWidth = sampleHeight * aspectRatio;
                    if (sampleWidth < width) {
                        sampleWidth = width;
                        sampleHeight = sampleWidth / aspectRatio;
                    }
                } else {
                    sampleWidth = width;
                    sampleHeight = sampleWidth / aspectRatio;
                    if (sampleHeight < height) {
                        sampleHeight = height;
                        sampleWidth = sampleHeight * aspectRatio;
                    }
                }

                // Negative offsets center the oversized image so equal amounts are cut from both
                // sides.
                float centerX = (width - sampleWidth) / 2;
                float centerY = (height - sampleHeight) / 2;
                blured = Bitmap.createScaledBitmap(blured, (int) sampleWidth, (int) sampleHeight, true);

                // The mask is stretched to the frame size and copied as mutable, because a Canvas
                // can only draw into a mutable bitmap.
                Bitmap maskBitmap = frame.getMaskBitmap(getResources());
                maskBitmap = Bitmap.createScaledBitmap(maskBitmap, width, height, true);
                Bitmap resultBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);

                Canvas mCanvas = new Canvas(resultBitmap);

                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN keeps the blurred pixels only where the mask has alpha, so the photo
                // takes the mask's shape; the scaled blur is recycled once drawn.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(blured, centerX, centerY, mPaint);
                blured.recycle();
                blured = resultBitmap;
            }

            imageView.setImageBitmap(blured);
            frame.setDetails(imagePath, imageView, selectorView);
            // Kept on the frame so changeImage and the inherited bitmap cleanup can recycle it
            // later.
            frame.bitmap = blured;
        } else {
            imageView = new TouchImageView(getActivity());

            frame.reqWidth = (int) (oldSelectedLayoutDefinition.width * ratioX);
            frame.reqHeight = (int) (oldSelectedLayoutDefinition.height * ratioY);
            int maxX = Math.max(frame.reqWidth, frame.reqHeight);

            // setDetails must come first, since the Glide call loads frame.imagePath into
            // frame.imageView; override sets the decode size and the transparent placeholder shows
            // while it loads.
            frame.setDetails(imagePath, imageView, selectorView);

            RequestOptions requestOptions = new RequestOptions().override(frame.reqWidth, frame.reqHeight)
                    .placeholder(R.color.transparent);
            Glide.with(getActivity()).load(frame.imagePath)
                    .apply(requestOptions)
                    .into(frame.imageView);
            // In swap mode, tapping frame B while A is selected: A's path is saved, A gets B's
            // image, A is deselected, B becomes selected and gets A's old image. changeImage must
            // run before each deselect, because deselecting sets selectedFrame to null. Outside
            // swap mode, a tap on the selected frame deselects it and a tap on another frame moves
            // the highlight.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swap) {
                        if (frame != selectedFrame) {
                            String firstImg = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            changeImage(firstImg);
                            selectDeselectFrame(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);

                        } else {
                            selectDeselectFrame(false);
                        }
                    } else {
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


        // Position and size use the same ratios, so the frame keeps its place in the layout at any
        // screen size.
        imageView.setX(frame.x * ratioX);
        imageView.setY(frame.y * ratioY);
        imageView.setLayoutParams(layoutParamsImage);
        layout.addView(imageView);

        selectorView.setX(frame.x * ratioX);
        selectorView.setY(frame.y * ratioY);
        selectorView.setLayoutParams(new ViewGroup.LayoutParams(layoutParamsImage));
        layout.addView(selectorView);
    }

    /**
     * Reloads the frame's current path at its stored request size; changeImage uses this after
     * changing the path.
     */
    private void setImageParams(Frame frame) {
        RequestOptions requestOptions = new RequestOptions().override(frame.reqWidth, frame.reqHeight).placeholder(R.color.transparent);
        Glide.with(getActivity()).load(frame.imagePath).apply(requestOptions).into(frame.imageView);
    }

    /**
     * Does nothing when no frame is selected. Selecting tints the selector, shows the edit bar and
     * slides the frame strip away; deselecting undoes all of that, sets selectedFrame to null and
     * leaves swap mode.
     */
    public void selectDeselectFrame(boolean isSelected) {
        if (selectedFrame != null) {
            if (isSelected) {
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
        // Moving the strip down by its own height slides it off the bottom; the check avoids
        // restarting the animation when it is already there.
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight()) {
            rvFramesCont.animate().translationY(rvFramesCont.getHeight());
        }
    }

    private void showRvFrames() {
        // Restores visibility as well as position, in case the strip had been made invisible.
        if (rvFramesCont.getVisibility() != View.VISIBLE) {
            rvFramesCont.setVisibility(View.VISIBLE);
        }
        if (rvFramesCont.getTranslationY() != 0) {
            rvFramesCont.animate().translationY(0);
        }
    }

    /**
     * The dialog is built and shown only on the first call, with a single-line field and a Done
     * action; later calls refill the same field and show the dialog again if it is closed. The
     * text shown is the last saved edit if there is one, otherwise the original text, all selected
     * so typing replaces it.
     */
    private void showDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            editText = new EditText(getActivity());
            int padding = appUtilityMethods.dipToPixels(getActivity(), 10);
            editText.setPadding(padding, padding, padding, padding);
            editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Surrounding spaces are trimmed: "  Hi " becomes "Hi". The text is written
                    // into whichever text was tapped last.
                    selectedText.newText = editText.getText().toString().trim();
                    selectedText.textView.setText(selectedText.newText);
                }
            });
            dialog = builder.show();
            handler.postDelayed(showKeyboard, 300);
        }

        String text;
        if (selectedText.newText != null) {
            text = selectedText.newText;
        } else {
            text = selectedText.text;
        }
        // An empty text empties the field, so nothing from the previous edit is left in it.
        editText.setText(text);
        if (text.length() > 0) {
            editText.setSelection(0, text.length());
        }

        if (!dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(showKeyboard, 300);
        }
    }

    /**
     * Posted 300 ms after the dialog opens; the activity check covers a fragment that has been
     * detached in the meantime.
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
     * Frees the bitmaps and records the definition without building any views; a later
     * setLayoutDef with this same object and no forceApply then returns without doing anything.
     */
    public void setLayout(LayoutDefinition layoutDefinition) {
        destroyBitmaps();
        oldSelectedLayoutDefinition = layoutDefinition;
    }

    /**
     * Reads oldSelectedLayoutDefinition when it runs, so it clears the texts of whichever layout
     * is current at that moment.
     */
    private Runnable hideTextBackgrounds = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                if (oldSelectedLayoutDefinition.texts != null) {
                    for (int i = 0; i < oldSelectedLayoutDefinition.texts.size(); i++) {
                        TextStyle text = oldSelectedLayoutDefinition.texts.get(i);
                        text.textView.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        }
    };
    /**
     * One handler for every bound button, dispatched on the view id.
     */
    @OnClick({R.id.bGallery, R.id.bClose, R.id.bEdit, R.id.fabBack,
            R.id.fabDone, R.id.bSwap, R.id.btnClose, R.id.btnServerFrames})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).openGallery(1, true, false);
                break;
            case R.id.btnServerFrames:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName(),
                        PhotoMagezineFrag.class.getName(), FramesListFromServerFrag.getBundle(imagesPaths.size(),
                                selectedCategory));
                break;
            case R.id.bClose:
                selectDeselectFrame(false);
                break;
            case R.id.bEdit:
                goToEdit(ACTION_EDIT);
                break;
            case R.id.btnClose:
                // btnClose slides the strip away if it is fully shown, and back in otherwise; this
                // only happens when hideRvFrames is set.
                if (hideRvFrames) {
                    if (rvFramesCont.getTranslationY() == 0) {
                        hideRvFrames();
                    } else {
                        showRvFrames();
                    }
                }
                break;
            case R.id.bSwap:
                // Entering swap mode shows the instruction text; the next tap on another frame
                // performs the exchange.
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * An edited bitmap is recycled and isEdited cleared, because it no longer matches the new
     * path. Writing the path into imagesPaths means a later rebuild by setLayoutDef shows the new
     * photo. With 2 images and the selected frame at index 3, entry 0 is replaced.
     */
    public void changeImage(String path) {
        if (selectedFrame != null) {
            if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
                selectedFrame.bitmap.recycle();
                selectedFrame.bitmap = null;
                selectedFrame.isEdited = false;
            }

            // The entry at the selected frame's own index is replaced. Frames past the end of
            // the list show the first image, so they share entry 0.
            int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
            imagesPaths.set(i < imagesPaths.size() ? i : 0, path);

            selectedFrame.imagePath = path;
            setImageParams(selectedFrame);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment, for example from the edit screen, allows the next edit to
        // start.
        editClicked = false;
    }

    /**
     * Only ACTION_EDIT is handled. A temp JPEG in the external cache is the edit destination. If
     * the frame was edited before, its bitmap is saved to that file and the file is used as source
     * as well; otherwise the original photo path is the source.
     */
    public void goToEdit(String fromEdit) {
        if (!editClicked) {
            editClicked = true;
            if (fromEdit.equals(ACTION_EDIT)) {
                try {
                    File file = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                    String destPath = Uri.fromFile(file).getPath();
                    String srcPath;
                    if (selectedFrame.isEdited) {
                        srcPath = destPath;
                        imageUtility.saveBitmapToPath(selectedFrame.bitmap, srcPath);
                    } else {
                        srcPath = selectedFrame.imagePath;
                    }

                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(),
                            EditFrag.getBundle(srcPath, destPath), BaseActivity.REQUEST_EDIT);

                } catch (IOException e) {
                    // createTempFile failed, so nothing was launched and the guard is released to
                    // allow a retry.
                    e.printStackTrace();
                    editClicked = false;
                }

            }
        }
    }

    @Override
    public void onDoneClick() {
        // Clears the highlight and the selection before the inherited done handling runs.
        selectDeselectFrame(false);
        super.onDoneClick();
    }

    public void onBackPressed() {
        // Back first deselects a frame if one is selected; only with nothing selected does it
        // leave this screen.
        if (selectedFrame != null) {
            selectDeselectFrame(false);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
