/*
 * Shows a chosen set of photos inside a magazine-style frame layout and lets the user select,
 * swap, replace, filter and edit single photos and retype the layout's text. After the view is
 * created, fetchFramesList loads the layout categories on a background thread and framesFetched
 * fills the layout list on the UI thread. setWidthHeight then waits for the first global layout,
 * so the container size is known before setLayoutDef builds one image view per frame and one text
 * view per text style. oldSelectedLayoutDefinition is the layout on screen and is shared by the
 * runnables, callbacks and click handlers, while selectedFrame and swap decide which photo the
 * bottom edit bar acts on. Delayed work runs through one Handler, and its named runnables are
 * removed in onDestroy.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.FilterAdapter;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.component.BlurBuilder;
import com.TorvaLor.VehiclePhotoFrames.component.TouchImageView;
import com.TorvaLor.VehiclePhotoFrames.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.VehiclePhotoFrames.model.Frame;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefMain;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinition;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinitionCategory;
import com.TorvaLor.VehiclePhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.VehiclePhotoFrames.model.TextStyle;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoMagezineFrag extends BaseCollageFragment {

    /**
     * Argument key whose string becomes selectedCategory, which is passed on when the server frame
     * list is opened.
     */
    public static final String LAYOUT_CATEGORY = "LAYOUT_CATEGORY";
    /**
     * Argument key that framesFetched reads only when no earlier layout definition was passed in.
     */
    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";

    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.rvFramesCont)
    View rvFramesCont;
    @BindView(R.id.contCat)
    View contCat;
    @BindView(R.id.rvFramesCategory)
    protected RecyclerView rvFramesCategory;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    private String selectedCategory;

    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;
    private LayoutDefinition selectedLayoutDefinition;
    private Frame selectedFrame;

    private EditText editText;
    private Dialog dialog;
    /**
     * Text style whose view was tapped last; the shared dialog's OK button writes into whichever
     * style this holds when it is pressed.
     */
    private TextStyle selectedText;
    private PopupWindow popupMessage;
    private FilterAdapter adapter;

    /**
     * Gates frame-list toggling in the btnClose handler and in taps on empty collage space;
     * onCreate sets it to false on each of its paths.
     */
    private boolean hideRvFrames;

    /**
     * True after bSwap is tapped: the next tap on another photo frame exchanges its image with the
     * selected one, and any deselection clears it.
     */
    private boolean swap;
    private Handler handler;
    /**
     * Set when the editor is launched, so repeated taps cannot start it twice; onResume and a
     * failed temp-file creation clear it.
     */
    private boolean editClicked;
    private Frame oldSelectedFrame;

    /**
     * Dismisses the filter popup, which also clears any frame selection, before the fragment's
     * views are torn down.
     */
    @Override
    public void onDestroyView() {
        hidePopup();
        super.onDestroyView();
    }

    public static Fragment getInstance(ArrayList<String> imagesPaths) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imagesPaths);
        PhotoMagezineFrag fragment = new PhotoMagezineFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the current layout definition to the base bundle under selectedLayoutDef; onCreate
     * restores it into oldSelectedLayoutDefinition and framesFetched looks for its matching entry,
     * so the new instance reopens on the same layout.
     */
    public static Bundle getBundle(ArrayList<String> imagesPaths, LayoutDefinition selectedLayoutDefinition) {
        Bundle bundle = getBundle(imagesPaths);
        bundle.putSerializable("selectedLayoutDef", selectedLayoutDefinition);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getArguments() != null) && getArguments().containsKey(LAYOUT_CATEGORY)) {
            selectedCategory = getArguments().getString(LAYOUT_CATEGORY);
            hideRvFrames = false;
        }
        if ((getArguments() != null) && getArguments().containsKey("selectedLayoutDef")) {
            oldSelectedLayoutDefinition = (LayoutDefinition) getArguments().getSerializable("selectedLayoutDef");
            hideRvFrames = false;
        }else {
            hideRvFrames = false;
        }
        checkresult = getArguments().getBoolean("result",false);
        // Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // The keyboard and text-outline runnables are cancelled so they cannot touch views after
        // the fragment is gone.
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
        // With one photo there is nothing to swap, so the swap button is hidden.
        if (imagesPaths.size() == 1) {
            bSwap.setVisibility(View.GONE);
        }
        // The progress bar stays visible until framesFetched runs on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFramesList).start();
    }

    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            // Categories are kept in the field, so a re-created view reuses them instead of
            // reading the frame list again.
            if (layoutDefinitionCategories == null) {
                LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
                layoutDefinitionCategories = layoutDefMain.categories;
            }
            // If the fragment was detached while loading, getActivity() is null and the result is
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(framesFetched);
            }
        }
    };

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            initPopup();
            rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // An empty list leaves the collage blank and only shows a message.
            if (layoutDefinitionCategories.size() == 0) {
                appUtilityMethods.showSnakeBar(rvFramesCont, "todo: add frames");
            } else {
                int categorySelectedPosition = 0;
                int frameSelectedPosition = 0;
                // Only the first category is used, and the category bar is hidden.
                contCat.setVisibility(View.GONE);
                ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategories.get(categorySelectedPosition).layoutDefinitions;

                if (oldSelectedLayoutDefinition == null) {
                    if (getArguments() != null && getArguments().containsKey(LAYOUT_DEFN_ID)) {
                        int id = getArguments().getInt(LAYOUT_DEFN_ID);
                    }
                } else {
                    int id = oldSelectedLayoutDefinition.layoutID;

                    // The previously selected frame is matched by its preview path and height
                    // (Grid layouts have no framePath).
                    String lastPathSegment = oldSelectedLayoutDefinition.previewPath;
                    // There is no break, so the last matching definition wins. With no match,
                    // position 0 is used.
                    for (int i = 0; i < layoutDefinitions.size(); i++) {
                        if (layoutDefinitions.get(i).previewPath.equals(lastPathSegment)
                                && layoutDefinitions.get(i).height.equals(oldSelectedLayoutDefinition.height)) {
                            frameSelectedPosition = i;
                        }
                    }
                }

                // Example: if the restored definition matches index 4, the list is filled with 4
                // marked, scrolled to 4 after a 100 ms delay, and definition 4 becomes
                // selectedLayoutDefinition.
                OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                setLayoutDefList(layoutDefinitions, frameSelectedPosition);
                final int finalFrameSelectedPosition = frameSelectedPosition;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvFrames.scrollToPosition(finalFrameSelectedPosition);
                    }
                }, 100);
                selectedLayoutDefinition = layoutDefinitions.get(frameSelectedPosition);
                // Building the collage waits until frameLayout has a measured size.
                setWidthHeight(frameLayout);
            }
        }
    };

    /**
     * Registers a one-shot global layout listener: on the first layout pass it unregisters itself,
     * records the view size in pointView and builds the collage. A restored definition is applied
     * with forceApply true because it is the very object in oldSelectedLayoutDefinition, which
     * setLayoutDef would otherwise skip. Nothing happens if the view is null or its observer is no
     * longer alive.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older versions use the
                        // deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        pointView = new Point(view.getWidth(), view.getHeight());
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
     * Builds the filter popup each time framesFetched runs. Its width is the screen width divided
     * by 1.3 and rounded, so 1080 px gives 831 px. reApplyFilter is set before the adapter is
     * attached.
     */
    private void initPopup() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filters, null);
        RecyclerView recyclerView = ButterKnife.findById(layout, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter(getActivity(), progressBar, EffectsHelper.effects, filterChangeListener);
        adapter.reApplyFilter = true;
        recyclerView.setAdapter(adapter);
        popupMessage = new PopupWindow(layout, Math.round(metrics.widthPixels / 1.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Dismissing the popup always clears the frame selection too, which hides the edit bar and
     * brings the frame list back.
     */
    protected void hidePopup() {
        selectDeselectFrame(false);
        if (popupMessage != null) {
            if (popupMessage.isShowing()) {
                popupMessage.dismiss();
            }
        }
    }

    /**
     * Rebuilds the collage only when a different definition object is passed (an identity check,
     * not equals) or forceApply is set. Filter selection is reset, pending outline clearing is
     * cancelled, bitmaps are destroyed and the popup is hidden, all before
     * oldSelectedLayoutDefinition switches to the new layout.
     */
    @Override
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean forceApply) {
        if (selectedLayoutDefinition != oldSelectedLayoutDefinition || forceApply) {
            adapter.setSelected(0);
            handler.removeCallbacks(hideTextBackgrounds);
            destroyBitmaps();
            hidePopup();
            oldSelectedLayoutDefinition = selectedLayoutDefinition;
            // frameLayout holds frameLayoutChild, with the photos and the foreground overlay, and,
            // added after it, the text views, so text is drawn above the foreground.
            frameLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = setLayoutParams(selectedLayoutDefinition);
            frameLayoutChild = new FrameLayout(getActivity());
            ViewGroup.LayoutParams paramsChild = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(paramsChild);
            Drawable foreground = selectedLayoutDefinition.getForegroundDrawable(getResources());
            if (foreground != null) {
                frameLayoutChild.setForeground(foreground);
            }
            frameLayout.addView(frameLayoutChild);
            // These factors map the definition's design coordinates to the on-screen layout size;
            // each frame's size and position are multiplied by them.
            float widthRatio = layoutParams.width / selectedLayoutDefinition.width;
            float heightRatio = layoutParams.height / selectedLayoutDefinition.height;
            for (int i = 0; i < selectedLayoutDefinition.frames.size(); i++) {
                Frame frame = selectedLayoutDefinition.frames.get(i);
                String path;
                // When there are fewer photos than frames, the extra frames reuse the first photo:
                // with 2 photos and 3 frames, frame 2 shows imagesPaths[0].
                if (imagesPaths.size() - 1 < i) {
                    path = imagesPaths.get(0);
                } else {
                    path = imagesPaths.get(i);
                }
                addImageView(frame, widthRatio, heightRatio, path, frameLayoutChild);
            }
            if (selectedLayoutDefinition.texts != null) {
                for (int i = 0; i < selectedLayoutDefinition.texts.size(); i++) {
                    final TextStyle textStyle = selectedLayoutDefinition.texts.get(i);
                    addTextView(textStyle, widthRatio);
                    // Text areas start with a dashed outline, which hideTextBackgrounds makes
                    // transparent one second later.
                    textStyle.textView.setBackgroundResource(R.drawable.dashes);
                }
            }
            // Tapping empty collage space dismisses the popup and clears any selection.
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    if (hideRvFrames) {
                        hideRvFrames();
                    }
                }
            });
            // Any earlier pending run was removed at the start of this rebuild, so only the
            // outlines of the new layout get cleared.
            handler.postDelayed(hideTextBackgrounds, 1000);
        }
    }

    private Runnable hideTextBackgrounds = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the fragment is detached; otherwise it acts on
            // oldSelectedLayoutDefinition, the layout now shown.
            if (getActivity() != null) {
                if (oldSelectedLayoutDefinition.texts != null) {
                    for (int i = 0; i < oldSelectedLayoutDefinition.texts.size(); i++) {
                        final TextStyle textStyle = oldSelectedLayoutDefinition.texts.get(i);
                        textStyle.textView.setBackgroundResource(R.color.transparent);
                    }
                }
            }
        }
    };

    /**
     * Tapping the text closes the popup, remembers this style as selectedText and opens the shared
     * edit dialog.
     */
    private void addTextView(final TextStyle textStyle, float widthRatio) {
        TextView textView = new TextView(getActivity());
        textStyle.applyStyleOnText(textView, getResources(), widthRatio, new View.OnClickListener() {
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
     * Adds one photo view and a same-sized selector overlay at the frame's scaled position.
     * Blurred frames get a fixed, pre-rendered bitmap kept in frame.bitmap. Other frames get a
     * TouchImageView loaded by Glide, which handles taps for selection and swapping. The selector
     * is added after the image, so its red highlight is drawn over it.
     */
    private void addImageView(final Frame frame, float widthRatio, float heightRatio, String selectedImagePath, FrameLayout frameLayoutChild) {
        // Example: a 300 by 400 frame with both ratios at 0.5 gives a 150 by 200 view.
        FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams((int) (frame.width * widthRatio), (int) (frame.height * heightRatio));
        final ImageView imageView;
        final View selectorView = new View(getActivity());
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            // The photo is decoded through imageUtility at the frame's pixel size, then blurred by
            // BlurBuilder with 25.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(selectedImagePath, imageParam.width, imageParam.height);
            Bitmap blurredBitmap = BlurBuilder.blur(getActivity(), bitmap, 25);
            if (frame.maskImagePath != null) {
                // Scale the blurred image to cover the frame, then clip it with the mask.
                float ratio = (float) blurredBitmap.getWidth() / (float) blurredBitmap.getHeight();
                float width, height;
                // Example: a 400 by 300 blur in a 200 by 200 frame takes this branch, giving
                // height 200 and width 266.7, so x is -33.3 and y is 0 and the overflow is
                // centred. A 300 by 400 blur takes the other branch, giving width 200, height
                // 266.7 and y -33.3.
                if (blurredBitmap.getWidth() > blurredBitmap.getHeight()) {
                    height = imageParam.height;
                    width = height * ratio;
                    if (width < imageParam.width) {
                        width = imageParam.width;
                        height = width / ratio;
                    }
                } else {
                    width = imageParam.width;
                    height = width / ratio;
                    if (height < imageParam.height) {
                        height = imageParam.height;
                        width = height * ratio;
                    }
                }
                float x = (imageParam.width - width) / 2;
                float y = (imageParam.height - height) / 2;
                blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, (int) width, (int) height, true);
                Bitmap resultBitmap = frame.getMaskBitmap(getResources());
                resultBitmap = Bitmap.createScaledBitmap(resultBitmap, imageParam.width, imageParam.height, true);
                // The scaled mask is copied to a mutable bitmap because a Canvas can only draw
                // into a mutable one. With SRC_IN the blurred pixels are kept only where the mask
                // has alpha, and they take the mask's alpha.
                Bitmap mutableBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
                Canvas mCanvas = new Canvas(mutableBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(blurredBitmap, x, y, mPaint);
                // After drawing, the scaled blur is no longer needed, and the masked copy becomes
                // the image shown and stored in frame.bitmap.
                blurredBitmap.recycle();
                blurredBitmap = mutableBitmap;
            }
            imageView.setImageBitmap(blurredBitmap);
            frame.setDetails(selectedImagePath, imageView, selectorView);
            frame.bitmap = blurredBitmap;
        } else {
            imageView = new TouchImageView(getActivity());
            // reqWidth and reqHeight come from the whole layout's size, not the frame's, and
            // setImageParams reuses them when the image changes.
            frame.reqWidth = (int) (oldSelectedLayoutDefinition.width * widthRatio);
            frame.reqHeight = (int) (oldSelectedLayoutDefinition.height * heightRatio);
            frame.setDetails(selectedImagePath, imageView, selectorView);
            RequestOptions requestOptions = new RequestOptions().override(frame.reqWidth, frame.reqHeight).placeholder(R.color.transparent);
            Glide.with(getActivity()).load(frame.imagePath).apply(requestOptions).into(frame.imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In swap mode, a tap on another frame B exchanges paths with the selected
                    // frame A. A gets B's path and the selection moves to B, then B gets A's old
                    // path and stays highlighted. Tapping the selected frame again only deselects
                    // it, which also ends swap mode.
                    if (swap) {
                        if (frame != selectedFrame) {
                            String temp = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            selectDeselectFrame(false);
                            selectedFrame = frame;
                            changeImage(temp);
                            selectDeselectFrame(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else {
                            selectDeselectFrame(false);
                        }
                    } else {
                        // Outside swap mode a tap toggles selection: the same frame is deselected,
                        // and another frame takes the highlight.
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
        imageView.setX(frame.x * widthRatio);
        imageView.setY(frame.y * heightRatio);
        imageView.setLayoutParams(imageParam);
        frameLayoutChild.addView(imageView);
        selectorView.setX(frame.x * widthRatio);
        selectorView.setY(frame.y * heightRatio);
        selectorView.setLayoutParams(new ViewGroup.LayoutParams(imageParam));
        frameLayoutChild.addView(selectorView);
    }

    /**
     * Reloads frame.imagePath into its view at the size that addImageView stored in reqWidth and
     * reqHeight.
     */
    private void setImageParams(Frame frame) {
        RequestOptions requestOptions = new RequestOptions().override(frame.reqWidth, frame.reqHeight).placeholder(R.color.transparent);
        Glide.with(getActivity()).load(frame.imagePath).apply(requestOptions).into(frame.imageView);
    }

    /**
     * Does nothing when no frame is selected. Selecting shows the edit bar and slides the frame
     * list away. Deselecting clears the highlight and selectedFrame, hides the edit bar, brings
     * the list back and leaves swap mode. Callers that move the selection deselect first and only
     * then assign selectedFrame, because deselecting sets it to null.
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
     * Slides the container down by its own height, out of view; the check skips starting an
     * animation when it is already there.
     */
    private void hideRvFrames() {
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight()) {
            rvFramesCont.animate().translationY(rvFramesCont.getHeight());
        }
    }

    /**
     * Reverses both ways the list can be hidden: GONE visibility and a downward translation.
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
     * The dialog and its EditText are built once and reused. The OK handler reads selectedText
     * when it is pressed, so it edits the text tapped last, and Cancel leaves the text unchanged.
     * The field starts with the edited text if there is one, else the layout's original text,
     * fully selected so typing replaces it.
     */
    private void showDialog() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            editText = new EditText(getActivity());
            int padding = appUtilityMethods.dipToPixels(getActivity(), 10);
            editText.setPadding(padding, padding, padding, padding);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(layoutParams);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The trimmed text is kept in newText, so the next opening of the dialog
                    // starts from it.
                    selectedText.newText = editText.getText().toString().trim();
                    selectedText.textView.setText(selectedText.newText);
                }
            });
            // builder.show() already displays the dialog, so on first use the isShowing check
            // below does not post the keyboard a second time.
            dialog = builder.show();
            handler.postDelayed(showKeyboard, 300);
        }
        String msg;
        if (selectedText.newText != null) {
            msg = selectedText.newText;
        } else {
            msg = selectedText.text;
        }
        // An empty message empties the EditText, so nothing from its previous use is left.
        editText.setText(msg);
        if (msg.length() > 0) {
            editText.setSelection(0, msg.length());
        }
        if (!dialog.isShowing()) {
            dialog.show();
            // The keyboard is requested 300 ms after the dialog is shown again.
            handler.postDelayed(showKeyboard, 300);
        }
    }

    /**
     * Skipped if the fragment has been detached by the time it runs.
     */
    private Runnable showKeyboard = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                appUtilityMethods.showKeyboard(getActivity(), editText);
            }
        }
    };

    private ICallBack filterChangeListener = new ICallBack() {
        @Override
        public void onComplete(Object objects) {
        }
    };

    /**
     * Hides the progress bar once every frame of the current layout reports isSet, or at once when
     * no layout is set; the first unset frame ends the scan.
     */
    private ICallBack imagesSet = new ICallBack() {
        @Override
        public void onComplete(Object objects) {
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

    /**
     * Stores a layout without rebuilding any views. Because setLayoutDef compares by identity,
     * this layout is rebuilt later only through a call with forceApply true, such as the one
     * setWidthHeight makes.
     */
    public void setLayout(LayoutDefinition selectedLayoutDefinition) {
        destroyBitmaps();
        oldSelectedLayoutDefinition = selectedLayoutDefinition;
    }

    /**
     * btnClose toggles the frame list only while hideRvFrames is true: a list at translation 0
     * slides away, and any other position brings it back.
     */
    @OnClick({R.id.bEdit, R.id.bGallery, R.id.bSwap, R.id.bClose, R.id.btnClose, R.id.fabDone, R.id.fabBack, R.id.btnServerFrames})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabDone:
                onDoneClick();
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.btnClose:
                if (hideRvFrames) {
                    if (rvFramesCont.getTranslationY() == 0) {
                        hideRvFrames();
                    } else {
                        showRvFrames();
                    }
                }
                break;
            // Opens the server frame list in place of this fragment and passes the photo count and
            // the chosen category.
            case R.id.btnServerFrames:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName(), PhotoMagezineFrag.class.getName(), FramesListFromServerFrag.getBundle(imagesPaths.size(), selectedCategory));
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).openGallery(1, true, false);
                break;
            case R.id.bEdit:
                goToEdit("ACTION_EDIT");
                break;
            case R.id.bSwap:
                // Swap mode waits for the next tap on another frame, which addImageView's click
                // handler acts on.
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bClose:
                selectDeselectFrame(false);
                break;
        }
    }

    /**
     * Recycling the old bitmap discards any edit, so isEdited is reset. The entry of imagesPaths at
     * the selected frame's own index is replaced, keeping the order. Frames past the end of the
     * list show the first image, so they share entry 0.
     */
    public void changeImage(String selectedImageUri) {
        if (selectedFrame != null) {
            if (selectedFrame.bitmap != null) {
                if (!selectedFrame.bitmap.isRecycled()) {
                    selectedFrame.bitmap.recycle();
                    selectedFrame.bitmap = null;
                    selectedFrame.isEdited = false;
                }
            }
            int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
            imagesPaths.set(i < imagesPaths.size() ? i : 0, selectedImageUri);
            selectedFrame.imagePath = selectedImageUri;
            // Only this frame's view is reloaded; the rest of the collage stays as it is.
            setImageParams(selectedFrame);
        }
    }

    @Override
    public void onResume() {
        // Returning from the editor lets goToEdit launch it again.
        super.onResume();
        editClicked = false;
    }

    /**
     * Only ACTION_EDIT is handled. A frame with isEdited keeps its result only in frame.bitmap, so
     * that bitmap is written to the new temp file first, which then serves as both source and
     * destination. Otherwise the original path is the source and the temp file receives the
     * result. On an IOException the flag is cleared so the user can try again.
     */
    public void goToEdit(String actionName) {
        if (!editClicked) {
            editClicked = true;
            if (actionName.equals("ACTION_EDIT")) {
                try {
                    String dest = Uri.fromFile(File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir())).getPath();
                    String source;
                    if (selectedFrame.isEdited) {
                        source = dest;
                        imageUtility.saveBitmapToPath(selectedFrame.bitmap, source);
                    } else {
                        source = selectedFrame.imagePath;
                    }
                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(), EditFrag.getBundle(source, dest), BaseActivity.REQUEST_EDIT);
                } catch (IOException e) {
                    e.printStackTrace();
                    editClicked = false;
                }
            }
        }
    }

    @Override
    public void onDoneClick() {
        // Clears the selection overlay and the edit bar before the base class handles done.
        selectDeselectFrame(false);
        super.onDoneClick();
    }

    public void onBackPressed() {
        // Back first clears a selection; only when nothing is selected does it pop this fragment
        // off the back stack.
        if (selectedFrame != null) {
            selectDeselectFrame(false);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
