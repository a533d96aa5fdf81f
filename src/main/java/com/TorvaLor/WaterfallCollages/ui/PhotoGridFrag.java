/*
 * Builds the photo grid collage screen, in which each frame of a chosen layout shows one of the
 * picked images. A worker thread loads the layout definitions, and `framesFetched` then wires the
 * toolbars, seek bars and background lists on the UI thread. After the container's first layout
 * pass, `setLayoutDef` rebuilds the grid, scaling each frame from layout units to pixels and
 * nesting its image view inside a positioned `FrameLayout` and a `CustomClipView`. Taps on frames
 * select, deselect or swap images through `selectedFrame` and `swap`. The seek bars and background
 * pickers then act on every frame of `oldSelectedLayoutDefinition`, using the shared `padding`,
 * `radius` and `bgRes`.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.adapter.ColorsListAdapter;
import com.TorvaLor.WaterfallCollages.adapter.TexturesListAdapter;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.component.BlurBuilder;
import com.TorvaLor.WaterfallCollages.component.BottomNavigationViewHelper;
import com.TorvaLor.WaterfallCollages.component.CustomClipView;
import com.TorvaLor.WaterfallCollages.component.TouchImageView;
import com.TorvaLor.WaterfallCollages.model.Frame;
import com.TorvaLor.WaterfallCollages.model.LayoutDefMain;
import com.TorvaLor.WaterfallCollages.model.LayoutDefinition;
import com.TorvaLor.WaterfallCollages.model.SaveSerializableFile;
import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoGridFrag extends BaseCollageFragment {

    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.contBg)
    View contBg;
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    /**
     * Colour resource applied to both seek bar thumbs in `framesFetched`.
     */
    private final int selectedColor = R.color.colorAccent;
    /**
     * Bitmaps are requested at twice the on-screen frame size. For example, a frame 100 layout
     * units wide with `scale` 3 is requested 600 pixels wide.
     */
    private final float extraScale = 2f;
    /**
     * Filled once by `fetchFramesList` and kept across view recreation, so a second
     * `fetchFramesList` run skips the load.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;
    private TexturesListAdapter bgAdapter;
    private LayoutDefinition selectedLayoutDefinition;
    /**
     * 0 means plain white with blur frames visible, -1 means a solid colour from the colour list,
     * and any other value is a drawable resource from the textures list. Any non-zero value hides
     * newly built blur frames.
     */
    private int bgRes;
    /**
     * Horizontal layout-to-pixel factor from the last `setLayoutDef`, used to size bitmap
     * requests.
     */
    private float scale = 1;
    /**
     * Set by the swap button. The next tap on a different frame exchanges its image with the
     * selected frame's image.
     */
    private boolean swap;
    private Frame selectedFrame;
    /**
     * Margin in pixels around each non-blur frame and its corner radius. Both are kept so they can
     * be reapplied whenever the grid is rebuilt.
     */
    private int padding = 3;
    private int radius = 0;
    /**
     * Set by `goToEdit`. `changeImage(Bitmap)` reads it to mark the frame as edited, and
     * `changeImage(String)` clears it.
     */
    private String action;

    @Override
    public void onDestroyView() {
        // Any popup is dismissed before the base class tears the view down.
        hidePopup();
        super.onDestroyView();
    }

    /**
     * Passes the chosen image paths as fragment arguments under the key `SELECTED_IMAGES`.
     */
    public static Fragment getInstance(ArrayList<String> imagesList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imagesList);
        PhotoGridFrag photoGridFrag = new PhotoGridFrag();
        photoGridFrag.setArguments(bundle);
        return photoGridFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host must be a `MainActivity` or a `SubActivity`. Whichever it is, it is asked to
        // show its add view while this screen is open.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showaddView(true);
        else
            ((SubActivity) getActivity()).showaddView(true);
        View view = inflater.inflate(R.layout.frag_photo_collage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.grid);
        progressBar.setVisibility(View.VISIBLE);
        // Loading the frame list runs off the UI thread. The progress bar stays visible until
        // `framesFetched` hides it.
        new Thread(fetchFramesList).start();


        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);

        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    /**
     * Waits for the first layout pass so the view has a real width and height, and stores them in
     * `pointView`. It then builds the grid, either with the first layout definition or, if one was
     * already applied, by forcing that one to be rebuilt.
     */
    private void setWidthHeight(final View v) {
        if (v != null) {
            ViewTreeObserver vto = v.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed on its first call so the grid is built only once
                        // per `setWidthHeight` call. API 16 renamed the removal method, and older
                        // versions use the deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            v.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        pointView = new Point(v.getWidth(), v.getHeight());
                        if (oldSelectedLayoutDefinition == null)
                            setLayoutDef(selectedLayoutDefinition, false);
                        else
                            setLayoutDef(oldSelectedLayoutDefinition, true);
                    }
                });

            }
        }
    }

    private void initPopup() {


    }

    protected void hidePopup() {

    }

    @Override
    protected void setLayoutDef(final LayoutDefinition l, boolean forceApply) {
        if (l != oldSelectedLayoutDefinition || forceApply) {
            destroyBitmaps();
            hidePopup();
            oldSelectedLayoutDefinition = l;
            frameLayout.removeAllViews();
            ViewGroup.LayoutParams params = setLayoutParams(l);

            frameLayoutChild = new FrameLayout(getActivity());
            ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(frameParams);

            final Drawable drawable = l.getForegroundDrawable(getResources());
            if (drawable != null)
                frameLayoutChild.setForeground(drawable);

            frameLayout.addView(frameLayoutChild);

            // Converts layout units to pixels. For example, a container 1080 wide for a layout 360
            // wide gives 3.
            final float scaleX = params.width / l.width;
            final float scaleY = params.height / l.height;
            scale = scaleX;

            boolean isAllShapes = true;
            for (int i = 0; i < l.frames.size(); i++) {
                final Frame frame = l.frames.get(i);
                String imagePath;
                // When there are more frames than images, the extra frames reuse the first image.
                // With 2 images and 3 frames, frame 2 shows path 0.
                if ((imagesPaths.size() - 1) < i)
                    imagePath = imagesPaths.get(0);
                else
                    imagePath = imagesPaths.get(i);

                addImageView(frame, scaleX, scaleY, imagePath, frameLayoutChild);

                // `isAllShapes` stays true only if every frame has a path or is a blur frame. In
                // that case no frame takes the radius setting, so the radius slider is disabled.
                if (frame.path == null && !frame.isBlur)
                    isAllShapes = false;
            }
            // Tapping empty grid space clears the selection and returns to the main bottom bar.
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    closeEditViewAndDeselectSelectedImage(true);
                }
            });

            // Reapplies the current margin and radius to the new views, so the slider settings
            // carry over when the layout changes.
            setMargin(padding);
            setRadius(radius);
            if (isAllShapes)
                sbBorderRadius.setEnabled(false);
            else
                sbBorderRadius.setEnabled(true);


        }
    }

    /**
     * The `PathShape`'s standard size is the frame's width and height, so the path scales to the
     * drawable's bounds. `SRC_IN` tints every drawn pixel red.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {

        PathShape ps = new PathShape(path, frame.width, frame.height);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(ps);
        shapeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return shapeDrawable;
    }

    /**
     * Each frame becomes three nested views: an outer `FrameLayout` sized and placed in pixels, a
     * `CustomClipView` filling it, and the image view. Margin, radius, selection and swap code all
     * reach the `CustomClipView` through `imageView.getParent()`, so this nesting must stay as it
     * is.
     */
    private void addImageView(final Frame frame, float scaleX, float scaleY, String imagePath, FrameLayout frameLayout) {
        // The pixel size is the frame size times the scale factors, truncated to whole pixels.
        FrameLayout.LayoutParams rlLayoutParams = new FrameLayout.LayoutParams((int) (frame.width * scaleX), (int) (frame.height * scaleY));

        final FrameLayout frameLayoutForMargin = new FrameLayout(getActivity());

        // The frame is positioned by translation rather than by layout margins.
        frameLayoutForMargin.setX(frame.x * scaleX);
        frameLayoutForMargin.setY(frame.y * scaleY);
        frameLayoutForMargin.setLayoutParams(rlLayoutParams);

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final CustomClipView frameLayoutForPadding = new CustomClipView(frame, getActivity());
        frameLayoutForPadding.setLayoutParams(imageLayoutParams);

        ImageView imageView;
        if (frame.isBlur) {
            // Blurred copy scaled to cover the frame with some overflow, then centred and cropped to the frame size
            imageView = new ImageView(getActivity());
            // Decodes at the frame's pixel size with the EXIF orientation applied, then blurs with
            // radius 25.
            Bitmap bmp = imageUtility.checkExifAndManageRotation(imagePath, rlLayoutParams.width, rlLayoutParams.height);
            bmp = BlurBuilder.blur(getActivity(), bmp, 25);

            float imgRatio = 1f * bmp.getWidth() / bmp.getHeight();
            float scaledW;
            float scaledH;
            // Cover scaling: one side matches the frame and the other meets or exceeds it. For
            // example, a 400x300 bitmap in a 200x200 frame gives 266.7x200, then ×1.2 gives
            // 320x240, with left -60 and top -20.
            if (bmp.getWidth() > bmp.getHeight()) {
                scaledH = rlLayoutParams.height;
                scaledW = scaledH * imgRatio;
                if (scaledW < rlLayoutParams.width) {
                    scaledW = rlLayoutParams.width;
                    scaledH = scaledW / imgRatio;
                }
            } else {
                scaledW = rlLayoutParams.width;
                scaledH = scaledW / imgRatio;
                if (scaledH < rlLayoutParams.height) {
                    scaledH = rlLayoutParams.height;
                    scaledW = scaledH * imgRatio;
                }
            }
            scaledW = scaledW * 1.2f;
            scaledH = scaledH * 1.2f;

            float left = (rlLayoutParams.width - scaledW) / 2;
            float top = (rlLayoutParams.height - scaledH) / 2;

            bmp = Bitmap.createScaledBitmap(bmp, (int) (scaledW), (int) (scaledH), true);

            // The final mask is an opaque white bitmap of the frame's size. Drawing with `SRC_IN`
            // keeps the bitmap only inside it, which crops the centred, overflowing image to
            // exactly the frame.
            Bitmap mask = Bitmap.createBitmap((int) (scaledW), (int) (scaledH), Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.WHITE);
            mask = Bitmap.createScaledBitmap(mask, rlLayoutParams.width, rlLayoutParams.height, true);
            Bitmap resultBitmap = mask.copy(mask.getConfig(), true);
            Canvas mCanvas = new Canvas(resultBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(bmp, left, top, paint);
            // The scaled source is freed once drawn. The frame keeps only the cropped result.
            bmp.recycle();
            bmp = resultBitmap;


            imageView.setImageBitmap(bmp);
            frame.setDetails(imagePath, imageView);
            frame.bitmap = bmp;
            if (bgRes != 0)
                imageView.setVisibility(View.GONE);
        } else {
            // Plain frames get a `TouchImageView`, loaded through `setImageParams`.
            imageView = new TouchImageView(getActivity());
            frame.setDetails(imagePath, imageView);
            FrameLayout.LayoutParams imageLayoutParamsLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageLayoutParamsLp);
            setImageParams(frame);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swap trace: with frame A (path pA) selected and frame B (path pB) tapped, A
                    // first gets pB, B becomes selected, then B gets pA. Tapping A itself cancels
                    // the swap instead.
                    if (swap) {
                        if (frame != selectedFrame) {
                            String oldPath = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            deselectFrame();
                            selectedFrame = frame;
                            changeImage(oldPath);
                            CustomClipView frameLayoutForPadding =
                                    (CustomClipView) selectedFrame.imageView.getParent();
                            frameLayoutForPadding.isSelected(true);

                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else
                            closeEditViewAndDeselectSelectedImage(true);
                    } else {
                        // Outside swap mode, tapping the selected frame closes the edit bar.
                        // Tapping another frame opens the edit bar and moves the highlight to that
                        // frame.
                        if (frame == selectedFrame)
                            closeEditViewAndDeselectSelectedImage(true);
                        else {
                            showView(bottomBarEditImage);
                            deselectFrame();
                            selectedFrame = frame;
                            CustomClipView frameLayoutForPadding =
                                    (CustomClipView) selectedFrame.imageView.getParent();
                            frameLayoutForPadding.isSelected(true);
                        }
                    }
                }
            });
        }
        // Builds the nesting from the inside out: image into clip view, clip view into margin
        // holder, holder into the grid.
        frameLayoutForPadding.addView(imageView);
        frameLayoutForMargin.addView(frameLayoutForPadding);
        frameLayout.addView(frameLayoutForMargin);
    }


    /**
     * Creates the textures adapter once and attaches it only if it is not already attached.
     */
    public void setBgList() {
        if (bgAdapter == null)
            bgAdapter = new TexturesListAdapter(getActivity(), setBgCallback);

        if (rvBgs.getAdapter() != bgAdapter)
            rvBgs.setAdapter(bgAdapter);
    }

    /**
     * A live bitmap, such as an edited result, is shown directly. Otherwise Glide shows a scaled
     * load at the requested size while a background fetch stores a full bitmap of the same size in
     * `frame.bitmap`.
     */
    private void setImageParams(Frame frame) {
        if (frame.bitmap != null && !frame.bitmap.isRecycled())
            frame.imageView.setImageBitmap(frame.bitmap);
        else {
            // For example, a frame 120 layout units wide with `scale` 3 requests 120 × 3 × 2 = 720
            // pixels.
            frame.reqWidth = (int) (frame.width * scale * extraScale);
            frame.reqHeight = (int) (frame.height * scale * extraScale);

            int reqSize = Math.max(frame.reqWidth, frame.reqHeight);
            RequestOptions requestOption = new RequestOptions().override(frame.reqWidth, frame.reqHeight).placeholder(R.color.transparent);
            Glide.with(getActivity()).load(frame.imagePath).apply(requestOption).into(frame.imageView);

            final String fetchedPath = frame.imagePath;
            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object o) {
                    // A result arriving after the fragment has been detached is dropped. One for a
                    // path the frame no longer shows is recycled.
                    if (o != null && getActivity() != null) {
                        if (fetchedPath.equals(frame.imagePath))
                            frame.bitmap = (Bitmap) o;
                        else
                            ((Bitmap) o).recycle();
                    }
                }
            }, fetchedPath, frame.reqWidth, frame.reqHeight);
        }
    }

    /**
     * Recycling the old bitmap forces `setImageParams` to load the new path rather than redisplay
     * the old image. `isEdited` is cleared only when a live bitmap existed.
     */
    public void changeImage(String path) {
        if (selectedFrame == null) return;
        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }

        // The path is replaced in place, so index i still maps to frame i when the grid is
        // rebuilt. The entry at the selected frame's own index changes; frames past the end of
        // the list share the first image, entry 0.
        int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
        imagesPaths.set(i < imagesPaths.size() ? i : 0, path);

        selectedFrame.imagePath = path;
        setImageParams(selectedFrame);
        action = null;
    }

    /**
     * Takes a ready bitmap for the selected frame. It is marked edited only when the pending
     * action is `ACTION_EDIT`, and the action is then consumed.
     */
    public void changeImage(Bitmap bitmap) {
        selectedFrame.bitmap = bitmap;
        if (action != null && action.equals("ACTION_EDIT")) {
            selectedFrame.isEdited = true;
            action = null;
        }

        // The bitmap is now set, so `setImageParams` displays it directly without fetching.
        setImageParams(selectedFrame);
    }

    private boolean editClicked;

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen re-enables `goToEdit`.
        editClicked = false;
    }

    /**
     * editClicked blocks a second launch until onResume clears it. If creating the temp file
     * fails, nothing launches and the block is lifted so a later tap can try again.
     */
    public void goToEdit(String action) {
        if (!editClicked) {
            editClicked = true;
            this.action = action;
            // Only `ACTION_EDIT` launches anything. Any other action leaves `editClicked` set
            // until the next `onResume`.
            if (action.equals("ACTION_EDIT")) {
                try {
                    // The temp file in the external cache is where the editor writes its output.
                    // For an already edited frame, the current bitmap is first saved there, so
                    // editing continues from the edited result rather than the original file.
                    File temp = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                    String toPath = Uri.fromFile(temp).getPath();
                    String path;
                    if (selectedFrame.isEdited) {
                        path = toPath;
                        imageUtility.saveBitmapToPath(selectedFrame.bitmap, path);
                    } else
                        path = selectedFrame.imagePath;
                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(), EditFrag.getBundle(path, toPath), BaseActivity.REQUEST_EDIT);
                } catch (IOException e) {
                    e.printStackTrace();
                    editClicked = false;
                }
            }
        }
    }

    public void setLayoutDefList() {
        // Hands the fetched definitions to the inherited overload.
        setLayoutDefList(layoutDefinitions);
    }

    /**
     * Margins go on the clip view inside its fixed-size holder, so a larger padding shrinks the
     * image area. Adjacent frames end up 2 × `padding` apart. Blur frames keep their full size.
     */
    public void setMargin(int progress) {
        padding = progress;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (!frame.isBlur) {
                CustomClipView frameLayoutForPadding =
                        (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams paramsImage = (FrameLayout.LayoutParams) frameLayoutForPadding.getLayoutParams();
                paramsImage.setMargins(padding, padding, padding, padding);
                frameLayoutForPadding.setLayoutParams(paramsImage);
            }

        }
    }

    /**
     * Turns on child clipping and sets the clip view's corner radius. `invalidate()` makes the new
     * radius draw at once. Blur frames are skipped.
     */
    public void setRadius(int progress) {
        radius = progress;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (!frame.isBlur) {
                View imageView = frame.imageView;
                CustomClipView frameLayoutForPadding =
                        (CustomClipView) imageView.getParent();

                frameLayoutForPadding.setClipChildren(true);
                frameLayoutForPadding.RADIUS_IN_PIXELS = progress;
                frameLayoutForPadding.invalidate();
            }
        }
    }

    /**
     * Removes the highlight from the selected frame's clip view, if any, and clears the selection.
     */
    public void deselectFrame() {
        if (selectedFrame != null) {
            CustomClipView frameLayoutForPadding =
                    (CustomClipView) selectedFrame.imageView.getParent();
            frameLayoutForPadding.isSelected(false);
        }
        selectedFrame = null;
    }

    private void closeEditViewAndDeselectSelectedImage(boolean goToMainLayer) {
        deselectFrame();
        // With `goToMainLayer` false, the main bar is shown only when the edit bar is currently
        // visible.
        if (goToMainLayer || bottomBarEditImage.getVisibility() == View.VISIBLE)
            showView(contBottomBar);
        swap = false;
        txtSwapDialog.setVisibility(View.GONE);
    }

    /**
     * The edit bar and the main bar exclude each other. The frames list, effects sliders, texture
     * list and colour list also exclude each other. Whichever view is passed is then made visible.
     */
    public void showView(View v) {
        if (v == bottomBarEditImage)
            contBottomBar.setVisibility(View.GONE);
        else if (v == contBottomBar)
            bottomBarEditImage.setVisibility(View.GONE);
        else if (v == rvFrames || v == sbCont || v == contBg || v == contBgColor) {
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }

        if (v.getVisibility() != View.VISIBLE)
            v.setVisibility(View.VISIBLE);

        showHideDoneBack();
    }

    public void showHideDoneBack() {

    }

    /**
     * One handler covers the edit bar, background panel and toolbar buttons, dispatched by view
     * id.
     */
    @OnClick({R.id.bSwap, R.id.bEdit, R.id.bGallery, R.id.bClose,
            R.id.bColorSbOpen, R.id.bCloseColorSB, R.id.fabBack, R.id.fabDone})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bSwap:
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bClose:
                closeEditViewAndDeselectSelectedImage(true);
                break;
            case R.id.bGallery:
                ((BaseActivity) getActivity()).openGallery(1, true, false);
                break;
            case R.id.bEdit:
                goToEdit("ACTION_EDIT");
                break;
            case R.id.bColorSbOpen:
                showView(contBgColor);
                break;
            case R.id.bCloseColorSB:
                showView(contBg);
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
     * Runs on the worker thread. When exactly two categories exist, the second supplies the
     * layouts, and otherwise the first does. `bgRes` is reset only on the first load. The UI step
     * is posted only while the fragment is still attached.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            if (layoutDefinitions == null) {
                LayoutDefMain layout = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
                if (layout.categories.size() == 2)
                    layoutDefinitions = layout.categories.get(1).layoutDefinitions;
                else
                    layoutDefinitions = layout.categories.get(0).layoutDefinitions;
                bgRes = 0;
            }

            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }
    };


    /**
     * Runs on the UI thread once the definitions are available. It builds the grid only after
     * `setWidthHeight` measures the container.
     */
    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);

            // With a single image there is nothing to swap with.
            if (imagesPaths.size() == 1)
                bSwap.setVisibility(View.GONE);

            initPopup();
            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // Initial slider values are set before the listeners are attached. Any callback these
            // calls trigger therefore reaches no listener, and does not touch frames that do not
            // exist yet.
            sbBorderMargin.setProgress(padding);
            sbBorderRadius.setProgress(radius);
            sbBorderMargin.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarChangeListener);

            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));

            setBgList();

            rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
            // A chosen colour fills the grid background and marks `bgRes` as -1. Blur frames are
            // hidden so the colour shows through them. They stay hidden until a texture callback
            // passes 0.
            ColorsListAdapter adapter = new ColorsListAdapter(getActivity(), new ICallBack() {
                @Override
                public void onComplete(Object o) {
                    final int color = (int) o;
                    bgRes = -1;
                    frameLayout.setBackgroundColor(color);
                    for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
                        Frame frame = oldSelectedLayoutDefinition.frames.get(i);
                        if (frame.isBlur)
                            frame.imageView.setVisibility(View.GONE);
                    }
                }
            });
            rvColors.setAdapter(adapter);
            OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            // Defaults to white and the first layout definition, then waits for the container's
            // size before building.
            frameLayout.setBackgroundResource(R.color.white);
            selectedLayoutDefinition = layoutDefinitions.get(0);
            setWidthHeight(frameLayout);


            bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
            // The listener is attached first, so this posted selection opens the style panel and
            // fills the layout list once the bar has been laid out.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    /**
     * The bar's tag records which panel the chosen tab opened.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.actionStyle:
                    showView(rvFrames);
                    bottomNavigationView.setTag(rvFrames);
                    setLayoutDefList();
                    break;
                case R.id.actionEffects:
                    showView(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    break;
                case R.id.actionBackground:
                    showView(contBg);
                    bottomNavigationView.setTag(contBg);
                    break;
            }
            return true;
        }
    };

    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {
            if (seekBar == sbBorderMargin)
                setMargin((int) progress);
            else if (seekBar == sbBorderRadius)
                setRadius((int) progress);
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {

        }
    };


    /**
     * Resource 0 gives a white background with blur frames visible. Any other resource becomes the
     * background, and blur frames are hidden so it shows through.
     */
    private ICallBack setBgCallback = new ICallBack() {
        @Override
        public void onComplete(Object object) {
            bgRes = ((int) object);
            if (bgRes == 0)
                frameLayout.setBackgroundResource(R.color.white);
            else
                frameLayout.setBackgroundResource(bgRes);

            for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
                Frame f = oldSelectedLayoutDefinition.frames.get(i);
                if (f.isBlur) {
                    if (bgRes == 0)
                        f.imageView.setVisibility(View.VISIBLE);
                    else
                        f.imageView.setVisibility(View.GONE);
                }

            }
        }
    };

    /**
     * Back closes, in order: the edit bar, then the colour sub-panel (returning to the textures
     * list), and only then the fragment itself.
     */
    public void onBackPressed() {
        if (bottomBarEditImage.getVisibility() != View.GONE)
            closeEditViewAndDeselectSelectedImage(true);
        else if (contBgColor.getVisibility() != View.GONE)
            showView(contBg);
        else
            getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onDoneClick() {
        // The selection is cleared and the main bar restored before the base class handles the
        // done action.
        closeEditViewAndDeselectSelectedImage(true);
        super.onDoneClick();
    }
}
