/*
 * Lays the chosen images out as a grid collage. A background thread loads the layout definitions
 * for the image count, then a UI-thread step wires up the seek bars, the texture and colour lists
 * and the bottom navigation. Once the collage container has been measured, one clipped cell is
 * built per frame. The current layout (oldSelectedLayoutDefinition) and selectedFrame are shared
 * by every handler: taps select a frame for editing or, in swap mode, exchange images between two
 * frames. Blur frames show a blurred, cover-scaled copy of an image and are hidden whenever a
 * texture or solid colour background is active.
 */
package com.TorvaLor.VehiclePhotoFrames.ui;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.TorvaLor.VehiclePhotoFrames.adapter.ColorsListAdapter;
import com.TorvaLor.VehiclePhotoFrames.adapter.TexturesListAdapter;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.component.BlurBuilder;
import com.TorvaLor.VehiclePhotoFrames.component.BottomNavigationViewHelper;
import com.TorvaLor.VehiclePhotoFrames.component.CustomClipView;
import com.TorvaLor.VehiclePhotoFrames.component.TouchImageView;
import com.TorvaLor.VehiclePhotoFrames.model.Frame;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefMain;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinition;
import com.TorvaLor.VehiclePhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoGridFrag extends BaseCollageFragment {
    private final int selectedColor = R.color.colorAccent;
    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    @BindView(R.id.contBg)
    View contBg;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;

    @BindView(R.id.bSwap)
    TextView bSwap;

    /**
     * Starts as the first loaded definition; setLayoutDef takes a parameter of the same name, so
     * inside it the parameter is meant, not this field.
     */
    private LayoutDefinition selectedLayoutDefinition;
    private Frame selectedFrame;
    private String action;
    private TexturesListAdapter bgAdapter;
    /**
     * 0 means the default white background with blur frames visible, -1 marks a solid colour
     * picked from the colour list, and any other value is a drawable resource from the texture
     * list. addImageView hides newly built blur frames whenever this is non-zero.
     */
    private int bgRes;
    /**
     * Set by the swap button. While true, the next tap on a different frame exchanges its image
     * path with selectedFrame's.
     */
    private boolean swap;
    /**
     * Blocks a second edit launch until onResume clears it, or until creating the temp file fails.
     */
    private boolean editClicked;
    /**
     * Decodes are requested at twice the on-screen size, e.g. a frame 100 units wide at scale 3
     * asks for 600 px.
     */
    private final float extraScale = 2f;
    /**
     * Layout units to pixels, taken from the width ratio in setLayoutDef and reused by
     * setImageParams for both dimensions.
     */
    private float scale = 1;
    private ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Margin and corner radius in pixels for every non-blur cell. They are kept across layout
     * changes and reapplied each time a layout is built.
     */
    private int padding = 3;
    private int radius = 0;
    /**
     * Runs off the UI thread. The definitions are loaded only while the cached list is still null,
     * so a recreated view reuses them.
     */
    private Runnable fetchFramesList= new Runnable() {
        @Override
        public void run() {
            if (layoutDefinitions == null) {
                LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
                // With exactly two categories the second one's definitions are used; otherwise the
                // first one's.
                if (layoutDefMain.categories.size() == 2) {
                    layoutDefinitions = layoutDefMain.categories.get(1).layoutDefinitions;
                } else {
                    layoutDefinitions = layoutDefMain.categories.get(0).layoutDefinitions;
                }
                // Resets the background choice to the default, so blur frames start visible.
                bgRes = 0;
            }
            // The fragment may have left its activity while the load ran; in that case the UI step
            // is skipped.
            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }
    };
    /**
     * UI-thread setup that may run only after layoutDefinitions is filled, because it reads its
     * first entry.
     */
    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {

            progressBar.setVisibility(View.GONE);

            // Swapping needs at least two images, so the button is hidden for a single image.
            if (imagesPaths.size() == 1) {
                bSwap.setVisibility(View.GONE );
            }
            initPopup();

            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // The bars start from the stored values, so a rebuilt view shows the current margin
            // and radius.
            sbBorderMargin.setProgress(padding);
            sbBorderRadius.setProgress(radius);
            sbBorderMargin.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));


            setBgList();
            rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
            ColorsListAdapter adapter = new ColorsListAdapter(getActivity(), new ICallBack() {

                public void onComplete(Object object) {
                    final int color = (int) object;
                    // -1 keeps bgRes non-zero, so blur frames built later by addImageView are
                    // hidden as well.
                    bgRes = -1;
                    frameLayout.setBackgroundColor(color);
                    for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
                        Frame frame = oldSelectedLayoutDefinition.frames.get(i);
                        if (frame.isBlur) {
                            frame.imageView.setVisibility(View.GONE);
                        }
                    }
                }
            });

            rvColors.setAdapter(adapter);
            OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            frameLayout.setBackgroundResource(R.color.white);

            // The collage itself is built later by setWidthHeight, once the container has a
            // measured size.
            selectedLayoutDefinition = layoutDefinitions.get(0);
            setWidthHeight(frameLayout);
            bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
            // Posted so the selection runs after the current UI-thread work. Selecting actionStyle
            // goes through the listener, which shows rvFrames and fills the layout list.
            bottomNavigationView.post(new Runnable() {
                public void run() {
                    bottomNavigationView
                            .setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    public PhotoGridFrag() {
    }

    @Override
    public void onDestroyView(){
        hidePopup();
        super.onDestroyView();

    }

    /**
     * Wraps the image paths in the arguments bundle under "SELECTED_IMAGES".
     */
    public static Fragment getInstance(ArrayList<String> imageList) {
        Bundle b = new Bundle();
        b.putStringArrayList("SELECTED_IMAGES", imageList);
        PhotoGridFrag fragment = new PhotoGridFrag();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).showaddView(true);
        }else{
            ((SubActivity)getActivity()).showaddView(true);

        }

        // The @BindView fields are valid only after this bind, so nothing may touch them earlier.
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
        // Stays visible until framesFetched hides it on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(fetchFramesList).start();
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

    }

    /**
     * Waits for the view's first global layout and records its size in pointView. It then builds
     * either the fresh default definition or, if one was already shown, rebuilds that one with
     * forceClear.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Ensure you call it only once :
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        // Here you can get the size :)
                        pointView = new Point(view.getWidth(), view.getHeight());
                        // oldSelectedLayoutDefinition is a field, so it outlives a destroyed view;
                        // rebuilding it with forceClear restores the earlier layout into the new
                        // views.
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



    private void initPopup() {
    }

    protected void hidePopup() {
    }

    /**
     * Rebuilds only when the definition changes or forceClear is set. It frees the old bitmaps,
     * empties the container, adds a child FrameLayout that holds the cells and the optional
     * foreground overlay, then places one cell per frame.
     */
    @Override
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean forceClear) {
        if (selectedLayoutDefinition != oldSelectedLayoutDefinition || forceClear) {
            destroyBitmaps();
            hidePopup();
            oldSelectedLayoutDefinition = selectedLayoutDefinition;
            frameLayout.removeAllViews();
            ViewGroup.LayoutParams params = setLayoutParams(selectedLayoutDefinition);
            frameLayoutChild = new FrameLayout(getActivity());
            ViewGroup.LayoutParams paramsChild = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(paramsChild);
            final Drawable drawable = selectedLayoutDefinition.getForegroundDrawable(getResources());
            if (drawable != null) {
                frameLayoutChild.setForeground(drawable);
            }

            frameLayout.addView(frameLayoutChild);

            // Example: params width 900 against a definition width 300 gives scaleWidth 3, and
            // each frame's x, y, width and height are multiplied by these ratios.
            float scaleWidth = (float) params.width / selectedLayoutDefinition.width;
            float scaleHeight = (float) params.height / selectedLayoutDefinition.height;
            scale = scaleWidth;
            boolean isAllShapes = true;
            for (int i = 0; i < selectedLayoutDefinition.frames.size(); i++) {
                final Frame frame = selectedLayoutDefinition.frames.get(i);
                String imagePath = null;
                // With more frames than images the extra frames reuse the first image. For
                // example, 2 images and 3 frames give frame index 2 image 0.
                if (imagesPaths.size() - 1 < i) {
                    imagePath = imagesPaths.get(0);
                } else {
                    imagePath = imagesPaths.get(i);
                }
                addImageView(frame, scaleWidth, scaleHeight, imagePath, frameLayoutChild);
                // isAllShapes stays true only when every frame has a path or is a blur frame; in
                // that case the radius bar is disabled below.
                if (frame.path == null && !frame.isBlur) {
                    isAllShapes = false;
                }
            }
            // A tap on the container outside any image closes the edit bar and clears the
            // selection.
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePopup();
                    closeEditViewAndDeselectSelectedImage(true);
                }
            });

            // New cells start with no margin or radius until these apply the stored values.
            setMargin(padding);
            setRadius(radius);
            if (isAllShapes) {
                sbBorderRadius.setEnabled(false);
            } else {
                sbBorderRadius.setEnabled(true);
            }
        }
    }

    /**
     * Builds a drawable from the path, scaled to the frame's own width and height, and fills it
     * with solid red through SRC_IN.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {
        PathShape pathShape = new PathShape(path, frame.width, frame.height);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(pathShape);
        shapeDrawable.setColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN);
        return shapeDrawable;
    }

    /**
     * Each cell nests three views: an outer FrameLayout positioned and sized by the scaled frame
     * rectangle, a CustomClipView that later receives the margin and radius, and the image view.
     */
    private void addImageView(final Frame frame, final float scaleWidth, final float scaleHeight, final String imagePath, FrameLayout frameLayoutChild) {
        // Example: a 100×50 frame at scale 3×3 becomes 300×150 px. The int casts truncate any
        // fraction.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (frame.width * scaleWidth), (int) (frame.height * scaleHeight));
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setX(frame.x * scaleWidth);
        frameLayout.setY(frame.y * scaleHeight);
        frameLayout.setLayoutParams(params);

        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final CustomClipView frameLayoutMargin = new CustomClipView(frame, getActivity());
        frameLayoutMargin.setLayoutParams(paramsImage);

        ImageView imageView;
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            // The source is decoded at the cell's pixel size before blurring with radius 25.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);
            Bitmap blurredBitmap = BlurBuilder.blur(getActivity(), bitmap, 25);

            // Cover scaling example: a 400×200 bitmap (aspect 2) in a 300×300 cell takes the
            // landscape branch, giving height 300 and width 600, which already covers the cell.
            // The 1.2 step below makes this 720×360, so the offsets are (300-720)/2 = -210 and
            // (300-360)/2 = -30.
            float aspectRatio = blurredBitmap.getWidth() /
                    (float) blurredBitmap.getHeight();
            float width;
            float height;

            // Cover the whole frame while keeping the aspect ratio
            if (blurredBitmap.getWidth() > blurredBitmap.getHeight()) {
                height = params.height;
                width = height * aspectRatio;
                if (width < params.width) {
                    width = params.width;
                    height = width / aspectRatio;
                }
            } else {
                width = params.width;
                height = width / aspectRatio;
                if (height < params.height) {
                    height = params.height;
                    width = height * aspectRatio;
                }
            }

            // It will increase Size
            height *= 1.2F;
            // Enlarging by 20% makes the image overflow every side of the cell by 10% of its size,
            // and the centred offsets crop it evenly.
            width *= 1.2F;

            float offsetX = (params.width - width) / 2.0F;
            float offsetY = (params.height - height) / 2.0F;

            blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, (int) width, (int) height, true);
            // The opaque white mask is the drawing target; after scaling it matches the cell
            // exactly.
            Bitmap mask = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.WHITE);

            // to scale Bitmap according to view
            mask = Bitmap.createScaledBitmap(mask, params.width, params.height, true);
            // A mutable copy is needed because a Canvas can only draw into a mutable bitmap.
            Bitmap result = mask.copy(mask.getConfig(), true);

            Canvas mCanvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // SRC_IN keeps source pixels only where the destination is opaque. The mask is fully
            // opaque, so the blurred image replaces it across the cell, and the negative offsets
            // crop the overflow.
            PorterDuffXfermode porterDuffXfermode =
                    new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            paint.setXfermode(porterDuffXfermode);
            mCanvas.drawBitmap(blurredBitmap, offsetX, offsetY, paint);

            // The scaled blur is no longer needed once drawn; result is the bitmap kept in
            // frame.bitmap and shown.
            blurredBitmap.recycle();

            blurredBitmap = result;

            imageView.setImageBitmap(blurredBitmap);
            frame.setDetails(imagePath, imageView);
            frame.bitmap = blurredBitmap;
            // Blur frames stay hidden while a texture or colour background is chosen.
            if (bgRes != 0) {
                imageView.setVisibility(View.GONE);
            }
        } else {
            // Non-blur frames get a TouchImageView whose content is loaded by setImageParams.
            imageView = new TouchImageView(getActivity());
            frame.setDetails(imagePath, imageView);
            FrameLayout.LayoutParams paramsImage2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(paramsImage2);
            setImageParams(frame);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swap trace: the tapped frame's path is written into the selected frame.
                    // Selection then moves to the tapped frame, which receives the saved old path.
                    // The two images are exchanged and the tapped frame ends up selected.
                    if (swap) {
                        if (frame != selectedFrame) {
                            String tempImagePath = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            deselectFrame();
                            selectedFrame = frame;
                            changeImage(tempImagePath);
                            CustomClipView frameLayout = (CustomClipView) selectedFrame.imageView.getParent();
                            frameLayout.isSelected(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else {
                            closeEditViewAndDeselectSelectedImage(true);
                        }
                    } else {
                        // In normal mode, tapping the selected frame again closes editing; tapping
                        // another frame opens the edit bar and moves the selection to it.
                        if (frame == selectedFrame) {
                            closeEditViewAndDeselectSelectedImage(true);
                        } else {
                            showView(bottomBarEditImage);
                            deselectFrame();
                            selectedFrame = frame;
                            CustomClipView frameLayout = (CustomClipView) selectedFrame.imageView.getParent();
                            frameLayout.isSelected(true);
                        }
                    }
                }
            });
        }

        frameLayoutMargin.addView(imageView);
        frameLayout.addView(frameLayoutMargin);
        frameLayoutChild.addView(frameLayout);
    }

    /**
     * Creates the texture adapter only once and attaches it only if the list is not already using
     * it.
     */
    public void setBgList() {
        if (bgAdapter == null) {
            bgAdapter = new TexturesListAdapter(getActivity(), setBgCallback);
        }
        if (rvBgs.getAdapter() != bgAdapter) {
            rvBgs.setAdapter(bgAdapter);
        }
    }


    private ICallBack setBgCallback = new ICallBack() {

        public void onComplete(Object object) {
            // 0 restores white and shows blur frames; any other value is applied as a background
            // resource and hides them.
            bgRes = (int) object;
            if (bgRes == 0) {
                frameLayout.setBackgroundResource(R.color.white);
            } else {
                frameLayout.setBackgroundResource(bgRes);
            }
            for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
                Frame frame = oldSelectedLayoutDefinition.frames.get(i);
                if (frame.isBlur) {
                    if (bgRes == 0) {
                        frame.imageView.setVisibility(View.VISIBLE);
                    } else {
                        frame.imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Without a usable bitmap, Glide shows the image at the requested size at once while
     * imageUtility decodes a Bitmap in the background for frame.bitmap. Otherwise the stored
     * bitmap, such as an edited one, is shown directly.
     */
    private void setImageParams(final Frame frame) {
        if (frame.bitmap == null || frame.bitmap.isRecycled()) {
            // Example: width 100 × scale 3 × extraScale 2 gives a reqWidth of 600.
            frame.reqWidth = (int) ((frame.width) * scale * extraScale);
            frame.reqHeight = (int) ((frame.height) * scale * extraScale);
            RequestOptions requestOptions = new RequestOptions().override(frame.reqWidth, frame.reqHeight).placeholder(R.color.transparent);
            Glide.with(getActivity()).load(frame.imagePath).apply(requestOptions).into(frame.imageView);
            // The path is captured now, so a late result can be checked against the path the frame
            // holds when the result arrives.
            final String fetchedPath = frame.imagePath;
            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {

                public void onComplete(Object object) {
                    // Results that arrive after the fragment has left its activity are dropped. A
                    // result for a path the frame no longer shows is recycled.
                    if (object != null && getActivity() != null) {
                        if (fetchedPath.equals(frame.imagePath))
                            frame.bitmap = (Bitmap) object;
                        else
                            ((Bitmap) object).recycle();
                    }
                }
            }, fetchedPath, frame.reqWidth, frame.reqHeight);
        } else {
            frame.imageView.setImageBitmap(frame.bitmap);
        }
    }

    /**
     * Does nothing without a selection. Otherwise it frees the current bitmap and clears the
     * edited flag, so setImageParams reloads from the new path.
     */
    public void changeImage(String imagePath) {
        if (selectedFrame == null) {
            return;
        }
        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }

        // The entry at the selected frame's own index is replaced, keeping the list order, which
        // maps images to frames by index. Frames past the end of the list share entry 0.
        int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
        // Example: with 2 paths, a selected frame at index 3 writes entry 0, which any other
        // overflow frames also read.
        imagesPaths.set(i < imagesPaths.size() ? i : 0, imagePath);

        selectedFrame.imagePath = imagePath;
        setImageParams(selectedFrame);
        // Clearing action keeps a later changeImage(Bitmap) from marking the frame as edited.
        action = null;
    }

    /**
     * Requires a selected frame. The bitmap is non-null here, so setImageParams shows it directly
     * instead of reloading. isEdited is set only when goToEdit started an ACTION_EDIT.
     */
    public void changeImage(Bitmap bitmap) {
        selectedFrame.bitmap = bitmap;
        if (action != null && action.equals("ACTION_EDIT")) {
            selectedFrame.isEdited = true;
            action = null;
        }
        setImageParams(selectedFrame);
    }

    @Override
    public void onResume() {
        super.onResume();
        editClicked = false;
    }

    /**
     * Creates a temp jpg in the external cache. An already edited frame saves its bitmap there so
     * editing continues from it; otherwise the original path is used. Both the source and temp
     * paths go to EditFrag with REQUEST_EDIT.
     */
    public void goToEdit(String action) {
        if (!editClicked) {
            editClicked = true;
            this.action = action;
            if (action.equals("ACTION_EDIT")) {
                String path;
                try {
                    path = Uri.fromFile(File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir())).getPath();
                    String imagePath;
                    if (selectedFrame.isEdited) {
                        imagePath = path;
                        imageUtility.saveBitmapToPath(selectedFrame.bitmap, imagePath);
                    } else {
                        imagePath = selectedFrame.imagePath;
                    }
                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(), EditFrag.getBundle(imagePath, path), BaseActivity.REQUEST_EDIT);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Re-enables editing, because no screen was launched and so onResume would not
                    // reset the flag.
                    editClicked = false;
                }
            }
        }
    }

    /**
     * Seek values are truncated to int and sent to setMargin or setRadius, chosen by which bar
     * moved.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float v) {
            if (bar == sbBorderMargin) {
                setMargin((int) v);
            } else if (bar == sbBorderRadius) {
                setRadius((int) v);
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float v) {

        }
    };

    public void setLayoutDefList() {
        setLayoutDefList(layoutDefinitions);
    }

    /**
     * Gives each non-blur cell's clip view equal margins inside its positioned outer cell; blur
     * frames keep filling the whole cell. Requires a built layout.
     */
    public void setMargin(int progress) {
        padding = progress;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (!frame.isBlur) {
                CustomClipView frameLayout = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams paramsImage = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                paramsImage.setMargins(padding, padding, padding, padding);
                frameLayout.setLayoutParams(paramsImage);
            }
        }
    }

    /**
     * Writes the radius into each non-blur clip view and invalidates it so it redraws with the new
     * corners.
     */
    public void setRadius(int progress) {
        radius = progress;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (!frame.isBlur) {
                View imageView = frame.imageView;
                CustomClipView frameLayout = (CustomClipView) imageView.getParent();
                frameLayout.setClipChildren(true);
                frameLayout.RADIUS_IN_PIXELS = progress;
                frameLayout.invalidate();
            }
        }
    }

    /**
     * Clears the selected mark on the previous frame's clip view before forgetting it.
     */
    public void deselectFrame() {
        if (selectedFrame != null) {
            ((CustomClipView) selectedFrame.imageView.getParent()).isSelected(false);
        }
        selectedFrame = null;
    }

    /**
     * Every call in this class passes true, so the main bottom bar is always restored; swap mode
     * is cancelled too.
     */
    private void closeEditViewAndDeselectSelectedImage(boolean bottomBar) {
        deselectFrame();
        if (bottomBar || bottomBarEditImage.getVisibility() == View.VISIBLE) {
            showView(contBottomBar);
        }
        swap = false;
        txtSwapDialog.setVisibility(View.GONE);
    }

    /**
     * Keeps two groups exclusive: the edit bar against the main bar, and one of the four panels at
     * a time. Any other view is simply made visible.
     */
    public void showView(View view) {
        if (view == bottomBarEditImage) {
            contBottomBar.setVisibility(View.GONE);
        } else if (view == contBottomBar) {
            bottomBarEditImage.setVisibility(View.GONE);
        } else if (view == rvFrames || view == sbCont || view == contBg || view == contBgColor) {
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        showHideDoneBack();
    }

    public void showHideDoneBack() {

    }

    @OnClick({R.id.bGallery, R.id.bSwap, R.id.fabBack, R.id.fabDone, R.id.bCloseColorSB, R.id.bColorSbOpen, R.id.bEdit, R.id.bClose})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bEdit:
                goToEdit("ACTION_EDIT");
                break;
            case R.id.bClose:
                closeEditViewAndDeselectSelectedImage(true);
                break;
            case R.id.bSwap:
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bColorSbOpen:
                showView(contBgColor);
                break;
            case R.id.bCloseColorSB:
                showView(contBg);
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.bGallery:
                ((BaseActivity) getActivity()).openGallery(1, true, false);
                break;
            default:
                break;
        }
    }

    /**
     * Unwinds in order: the edit bar first, then the colour panel back to textures, and only then
     * pops the fragment.
     */
    public void onBackPressed() {
        if (bottomBarEditImage.getVisibility() != View.GONE) {
            closeEditViewAndDeselectSelectedImage(true);
        } else if (contBgColor.getVisibility() != View.GONE) {
            showView(contBg);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDoneClick() {
        // Clears the selection and edit bar before the base class handles completion.
        closeEditViewAndDeselectSelectedImage(true);
        super.onDoneClick();
    }

    /**
     * The tag records which panel is showing. Choosing the style tab also refills the layout list
     * from the loaded definitions.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.actionStyle:
                    showView(rvFrames);
                    bottomNavigationView.setTag(rvFrames);
                    setLayoutDefList();
                    break;
                case R.id.actionBackground:
                    showView(contBg);
                    bottomNavigationView.setTag(contBg);
                    break;
                case R.id.actionEffects:
                    showView(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    break;
                default:
                    break;
            }
            return true;
        }
    };
}
