/*
 * Shows a collage editor that places the chosen images into the cells of a grid layout and lets
 * the user restyle it. onViewCreated loads the layout definitions for the image count on a
 * background thread. framesFetched then wires up the seek bars and the texture and color lists on
 * the UI thread, picks the first layout, and waits for frameLayout to be measured before
 * setLayoutDef builds the cells. Each cell holds either a blurred backdrop bitmap or a
 * TouchImageView that can be selected, swapped with another cell or sent to the editor.
 * selectedFrame, swap, padding, radius, bgRes and action carry state between the listeners, and
 * the bottom navigation switches between the style, background and effects panels.
 */
package com.TorvaLor.NaturalPhotoFrame.ui;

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

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.adapter.ColorsListAdapter;
import com.TorvaLor.NaturalPhotoFrame.adapter.TexturesListAdapter;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.component.BlurBuilder;
import com.TorvaLor.NaturalPhotoFrame.component.BottomNavigationViewHelper;
import com.TorvaLor.NaturalPhotoFrame.component.CustomClipView;
import com.TorvaLor.NaturalPhotoFrame.component.TouchImageView;
import com.TorvaLor.NaturalPhotoFrame.model.Frame;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefMain;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinition;
import com.TorvaLor.NaturalPhotoFrame.model.SaveSerializableFile;
import com.TorvaLor.NaturalPhotoFrame.utility.Constants;
import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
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
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.contBg)
    View contBg;
    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;

    private TexturesListAdapter bgAdapter;
    /**
     * Width factor from the last setLayoutDef; setImageParams multiplies frame sizes by it to size
     * image requests.
     */
    private float scale;
    /**
     * The last margin and corner radius from the seek bars, applied again to every newly built
     * layout.
     */
    private int padding, radius;
    /**
     * editClicked stops a second edit launch until onResume clears it. swap stays true from the
     * bSwap tap until a second cell is tapped or the selection is closed.
     */
    private boolean editClicked, swap;
    /**
     * Set by goToEdit and read by changeImage(Bitmap) to decide whether the returned bitmap marks
     * the frame as edited; changeImage(String) clears it.
     */
    private String action;
    /**
     * 0 means the white default, with blurred cells visible. -1 marks a picked color, and any
     * other value is the texture resource from the list. Any non-zero value hides blurred cells,
     * including ones built later.
     */
    private int bgRes;
    private final int selectedColor = R.color.colorAccent;
    /**
     * Images are requested at twice the on-screen cell size; a 100 px frame at scale 3 is
     * requested at 600 px.
     */
    private final float extraScale = 2f;
    /**
     * Null whenever no cell is selected.
     */
    private Frame selectedFrame;

    /**
     * Loaded once by fetchFramesList and kept while the fragment instance lives, so a recreated
     * view reuses it.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;
    private LayoutDefinition selectedLayoutDefinition;


    /**
     * Starts with a 3 px margin, square corners and no scaling.
     */
    public PhotoGridFrag() {
        scale = 1;
        padding = 3;
        radius = 0;
    }

    @Override
    public void onDestroyView() {
        hidePopup();
        super.onDestroyView();
    }

    /**
     * The path list goes into the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static Fragment getInstance(ArrayList<String> images) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(Constants.SELECTED_IMAGES, images);
        Fragment fragment = new PhotoGridFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host is expected to be MainActivity or SubActivity; the else branch casts without
        // checking.
        if(getActivity() instanceof  MainActivity){
            ((MainActivity) getActivity()).showaddView(true);}
        else      {
            ((SubActivity) getActivity()).showaddView(true);
        }
        View view = inflater.inflate(R.layout.frag_photo_collage, container, false);
        // Binding must happen before onViewCreated, which touches the bound views at once.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.grid);
        // The spinner stays up until framesFetched hides it on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        // Definitions are read off the main thread; framesFetched continues once they are ready.
        new Thread(fetchFramesList).start();
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }

    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {
            // On a second run the cached list is kept and bgRes is not reset, so the chosen
            // texture survives view recreation.
            if (layoutDefinitions == null) {
                LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
                // With exactly two categories the second one's definitions are used, otherwise the
                // first one's; the definitions are fetched for the current number of images.
                if(layoutDefMain.categories.size()==2) {
                    layoutDefinitions = layoutDefMain.categories.get(1).layoutDefinitions;
                }
                else
                    layoutDefinitions = layoutDefMain.categories.get(0).layoutDefinitions;

                bgRes=0;
            }
            // If the fragment has been detached by now, framesFetched never runs and the UI stays
            // unset.
            if (getActivity() != null) {
                getActivity().runOnUiThread(framesFetched);
            }
        }
    };

    /**
     * Defers building the grid until the view has been laid out, because its width and height read
     * 0 before the first layout pass. The listener removes itself on its first call, so it fires
     * once per setWidthHeight call.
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
                            //noinspection deprecation
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        // The measured container size is stored before setLayoutDef runs, which
                        // happens next.
                        pointView = new Point(view.getWidth(), view.getHeight());

                        // A first build uses the default definition. When a layout already exists
                        // it is rebuilt with applyEvenSameLayout true, since setLayoutDef would
                        // otherwise skip a definition equal to oldSelectedLayoutDefinition.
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

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // With a single image there is nothing to swap, so the button is hidden.
            if (imagesPaths.size() == 1) {
                bSwap.setVisibility(View.GONE);
            }
            initPopup();

            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Progress is set before the listeners are attached, so these calls cannot reach
            // setMargin or setRadius while no layout exists yet.
            sbBorderMargin.setProgress(padding);
            sbBorderRadius.setProgress(radius);
            sbBorderMargin.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(), selectedColor));
            setBgList();


            rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
            ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // bgRes becomes -1 so cells built later also hide their blur, and blurred
                    // cells in the current layout are hidden at once. This needs a layout to be
                    // built already.
                    int color = (int) object;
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
            rvColors.setAdapter(colorsListAdapter);
            OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            // White matches bgRes 0, the state in which blurred cells are shown.
            frameLayout.setBackgroundResource(R.color.white);
            // The first definition is the initial layout; setWidthHeight must come after this
            // assignment because its listener reads the field.
            selectedLayoutDefinition = layoutDefinitions.get(0);
            setWidthHeight(frameLayout);

            bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
            // Posting waits until the navigation view is ready; selecting actionStyle goes through
            // the listener set just above, which shows rvFrames and fills the layout list.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    /**
     * Each tab shows its panel through showView, which hides the other panels, and stores that
     * panel in the navigation view's tag. Returning true keeps the tapped item shown as selected.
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
                case R.id.actionBackground:
                    showView(contBg);
                    bottomNavigationView.setTag(contBg);
                    break;
                case R.id.actionEffects:
                    showView(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    break;
            }
            return true;
        }
    };

    private void initPopup() {

    }

    protected void hidePopup() {

    }

    /**
     * Rebuilds the grid only for a new definition, unless the caller forces it.
     * oldSelectedLayoutDefinition is updated before setMargin and setRadius run, because both
     * iterate its frames, and cached bitmaps are destroyed before the old views go away.
     */
    @Override
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean applyEvenSameLayout) {

        if (selectedLayoutDefinition != oldSelectedLayoutDefinition || applyEvenSameLayout == true) {

            destroyBitmaps();
            hidePopup();
            oldSelectedLayoutDefinition = selectedLayoutDefinition;
            frameLayout.removeAllViews();


            //set layout params
            ViewGroup.LayoutParams layoutParams = setLayoutParams(selectedLayoutDefinition);

            // This child fills the container and holds every cell; the definition's foreground
            // drawable is drawn over all of them.
            frameLayoutChild = new FrameLayout(getActivity());
            frameLayoutChild.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Drawable foregroundDrawable = selectedLayoutDefinition.getForegroundDrawable(getResources());
            if (foregroundDrawable != null) {
                frameLayoutChild.setForeground(foregroundDrawable);
            }
            frameLayout.addView(frameLayoutChild);

            // Design units are mapped to pixels by container size over definition size: a 1080 px
            // wide container for a definition 360 wide gives 3, so a frame at x 120 is placed at
            // 360 px.
            final float scaleWidth = layoutParams.width / selectedLayoutDefinition.width;
            final float scaleHeight = layoutParams.height / selectedLayoutDefinition.height;
            // Only the width factor is kept for image request sizing.
            scale = scaleWidth;

            // Stays true only when every frame has a path or is a blur cell; then the radius seek
            // bar is disabled.
            boolean isAllShapes = true;
            for (int i = 0; i < selectedLayoutDefinition.frames.size(); i++) {

                final Frame frame = selectedLayoutDefinition.frames.get(i);

                // image path to set or blurred
                String path = imagesPaths.size() - 1 < i ? imagesPaths.get(0) : imagesPaths.get(i);

                addImageView(frame, scaleWidth, scaleHeight, path, frameLayoutChild);

                if (frame.path != null || frame.isBlur) {
                    //only for if any shape has path
                } else {
                    isAllShapes = false;
                }
            }

            // A tap on the area outside the cells clears the selection, closes the edit bar and
            // leaves swap mode.
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hidePopup();
                    closeEditViewAndDeselectSelectedImage(true);
                }
            });

            // The last margin and radius are applied to the new cells so a layout change keeps the
            // user's styling.
            setMargin(padding);
            setRadius(radius);

            if (isAllShapes)
                sbBorderRadius.setEnabled(false);
            else
                sbBorderRadius.setEnabled(true);

        }
    }

    /**
     * Builds a drawable from the path, which is scaled from frame width and height to the drawable
     * bounds, and tints its fill solid red through SRC_IN.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {
        PathShape ps = new PathShape(path, frame.width, frame.height);
        ShapeDrawable d = new ShapeDrawable();
        d.setShape(ps);
        d.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return d;
    }

    /**
     * Each cell is nested as frameCell, then CustomClipView, then the image view. setMargin,
     * setRadius and deselectFrame depend on the image view's parent being that CustomClipView. The
     * cell is positioned with absolute x and y in pixels.
     */
    private void addImageView(final Frame frame, float scaleWidth, float scaleHeight, String path, FrameLayout frameLayoutChild) {

        // Cell size is the frame size times the scale factors, truncated to whole pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (frame.width * scaleWidth), (int) (frame.height * scaleHeight));

        FrameLayout frameCell = new FrameLayout(getActivity());
        frameCell.setX(frame.x * scaleWidth);
        frameCell.setY(frame.y * scaleHeight);
        frameCell.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final CustomClipView frameLayoutForMargin = new CustomClipView(frame, getActivity());
        frameLayoutForMargin.setLayoutParams(params);

        ImageView imageView;
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            // The bitmap is decoded at about cell size and then blurred with radius 25.
            Bitmap bmpFromPath = imageUtility.checkExifAndManageRotation(path, layoutParams.width, layoutParams.height);
            Bitmap image = BlurBuilder.blur(getActivity(), bmpFromPath, 25);

            // The cover-fit below scales the blurred bitmap so it fills the cell in both
            // directions while keeping this ratio.
            float ogBmpRatio = (float) image.getWidth() / (float) image.getHeight();
            float resizedWidth, resizedHeight;

            //manage resize for width more than height or vice versa
            if (image.getWidth() > image.getHeight()) {
                // Wide image: match the cell height first and widen to the cell width if that
                // falls short.
                resizedHeight = layoutParams.height;
                resizedWidth = resizedHeight * ogBmpRatio;
                if (resizedWidth < layoutParams.width) {
                    resizedWidth = layoutParams.width;
                    resizedHeight = resizedWidth / ogBmpRatio;
                }
            } else {
                // Tall or square image: match the cell width first and grow to the cell height if
                // that falls short.
                resizedWidth = layoutParams.width;
                resizedHeight = resizedWidth / ogBmpRatio;
                if (resizedHeight < layoutParams.height) {
                    resizedHeight = layoutParams.height;
                    resizedWidth = resizedHeight * ogBmpRatio;
                }
            }

            // The covering size is enlarged by 20% and centred with negative offsets. A 400x200
            // image in a 300x300 cell covers at 600x300, grows to 720x360, and is drawn at left
            // -210, top -30.
            resizedWidth = resizedWidth * 1.2f;
            resizedHeight = resizedHeight * 1.2f;

            float left = (layoutParams.width - resizedWidth) / 2;
            float top = (layoutParams.height - resizedHeight) / 2;

            image = Bitmap.createScaledBitmap(image, (int) resizedWidth, (int) resizedHeight, true);
            // An opaque white mask at cell size is copied into a mutable bitmap for the Canvas.
            // Drawing with SRC_IN keeps the image only where the mask has alpha, which crops the
            // oversized blur to the cell.
            Bitmap mask = Bitmap.createBitmap((int) resizedWidth, (int) resizedHeight, Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.WHITE);
            mask = Bitmap.createScaledBitmap(mask, layoutParams.width, layoutParams.height, true);
            Bitmap resultBitmap = mask.copy(mask.getConfig(), true);
            Canvas mCanvas = new Canvas(resultBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(image, left, top, paint);
            // The scaled intermediate is released; only the cropped result is kept, as the view's
            // image and as frame.bitmap.
            image.recycle();
            image = resultBitmap;

            imageView.setImageBitmap(image);

            frame.setDetails(path, imageView);
            frame.bitmap = image;

            // A texture or color background is active, so the blur backdrop is hidden.
            if (bgRes != 0) {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView = new TouchImageView(getActivity());
            frame.setDetails(path, imageView);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setImageParams(frame);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In normal mode, tapping the selected cell closes the edit bar and tapping
                    // another cell selects it and shows the edit bar. In swap mode, tapping
                    // another cell exchanges the two images and then leaves swap mode.
                    if (!swap) {
                        if (frame == selectedFrame) {
                            closeEditViewAndDeselectSelectedImage(true);
                        } else {
                            showView(bottomBarEditImage);
                            deselectFrame();
                            selectedFrame = frame;
                            CustomClipView frameLayout = (CustomClipView) selectedFrame.imageView.getParent();
                            frameLayout.isSelected(true);
                        }
                    } else {
                        if (frame != selectedFrame) {
                            // changeImage always acts on selectedFrame, so the order matters. With
                            // A selected holding a.jpg and B tapped holding b.jpg, A first gets
                            // b.jpg, the selection moves to B, and B gets the saved a.jpg.
                            String selectedPath = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            deselectFrame();
                            selectedFrame = frame;
                            changeImage(selectedPath);
                            CustomClipView frameLayout = (CustomClipView) selectedFrame.imageView.getParent();
                            frameLayout.isSelected(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else {
                            closeEditViewAndDeselectSelectedImage(true);
                        }
                    }

                }
            });

        }

        frameLayoutForMargin.addView(imageView);
        frameCell.addView(frameLayoutForMargin);
        frameLayoutChild.addView(frameCell);
    }

    /**
     * The adapter is created once and set again only when the list does not already hold it.
     */
    public void setBgList() {
        if (bgAdapter == null)
            bgAdapter = new TexturesListAdapter(getActivity(), setBgCallback);
        if (rvBgs.getAdapter() != bgAdapter)
            rvBgs.setAdapter(bgAdapter);
    }

    /**
     * A cached, unrecycled bitmap is shown directly. Otherwise Glide shows the image at once while
     * a background fetch at the same size fills frame.bitmap, so the next call takes the cached
     * branch. A 100x150 frame at scale 3 is requested at 600x900.
     */
    private void setImageParams(final Frame frame) {
        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            frame.imageView.setImageBitmap(frame.bitmap);
        } else {
            frame.reqWidth = (int) (frame.width * scale * extraScale);
            frame.reqHeight = (int) (frame.height * scale * extraScale);
            int reqSize = Math.max(frame.reqWidth, frame.reqHeight);
            RequestOptions options = new RequestOptions().override(frame.reqWidth, frame.reqHeight).placeholder(R.color.transparent);
            Glide.with(getActivity()).load(frame.imagePath).apply(options).into(frame.imageView);
            // The path is captured so the callback can tell whether the frame still shows it.
            final String fetchedPath = frame.imagePath;
            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // A result arriving after the fragment is detached is dropped. One for a path
                    // the frame no longer shows is recycled.
                    if (object != null && getActivity() != null) {
                        if (fetchedPath.equals(frame.imagePath))
                            frame.bitmap = (Bitmap) object;
                        else
                            ((Bitmap) object).recycle();
                    }
                }
            }, fetchedPath, frame.reqWidth, frame.reqHeight);
        }
    }

    /**
     * The old bitmap is recycled and cleared so setImageParams loads the new path. isEdited is
     * reset only when a live bitmap was there.
     */
    public void changeImage(String path) {
        if (selectedFrame != null) {
            if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
                selectedFrame.bitmap.recycle();
                selectedFrame.bitmap = null;
                selectedFrame.isEdited = false;
            }
            // The path is replaced in place so list order still matches frame order. The entry
            // at the selected frame's own index changes; frames past the end of the list share
            // entry 0 through the fallback above.
            int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
            // With 2 images and the selected frame at index 3, entry 0 is replaced.
            imagesPaths.set(i < imagesPaths.size() ? i : 0, path);
            selectedFrame.imagePath = path;
            setImageParams(selectedFrame);
            action = null;
        }
    }

    /**
     * selectedFrame must be set. The new bitmap is live, so setImageParams shows it directly.
     * isEdited is set only when the pending action is ACTION_EDIT, which makes the next goToEdit
     * send this bitmap instead of the original file.
     */
    public void changeImage(Bitmap bitmap) {
        selectedFrame.bitmap = bitmap;

        if (action != null && action.equals(ACTION_EDIT)) {
            selectedFrame.isEdited = true;
            action = null;
        }

        setImageParams(selectedFrame);
    }

    /**
     * Texture choice: 0 restores white and shows blurred cells, and any other value becomes the
     * background resource and hides them. The value stays in bgRes, so cells built later by
     * addImageView follow the same rule.
     */
    private ICallBack setBgCallback = new ICallBack() {
        @Override
        public void onComplete(Object object) {

            bgRes = (int) object;
            if (bgRes == 0) {
                frameLayout.setBackgroundResource(R.color.white);
            } else {
                frameLayout.setBackgroundResource(bgRes);
            }

            for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {

                Frame frame = oldSelectedLayoutDefinition.frames.get(i);

                if (frame.isBlur) {
                    ImageView imageView = frame.imageView;
                    if (bgRes == 0) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the editor clears the guard so editing can start again.
        editClicked = false;
    }

    public void goToEdit(String action) {
        // editClicked blocks a second launch until onResume resets it. If the temp file cannot be
        // created, it is reset at once so a later tap can try again.
        if (!editClicked) {
            editClicked = true;
            this.action = action;
            // Only ACTION_EDIT launches anything; for another action the guard stays set until
            // onResume.
            if (action.equals(ACTION_EDIT)) {
                try {
                    File file = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                    Uri uri = Uri.fromFile(file);
                    String output = uri.getPath();
                    String input;

                    // An edited frame has no file of its own, so its bitmap is written to the temp
                    // file and sent as both input and output. An unedited frame sends its original
                    // path as input.
                    if (selectedFrame.isEdited) {
                        input = output;
                        imageUtility.saveBitmapToPath(selectedFrame.bitmap, input);
                    } else {
                        input = selectedFrame.imagePath;
                    }
                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(), EditFrag.getBundle(input, output), BaseActivity.REQUEST_EDIT);
                } catch (IOException e) {
                    e.printStackTrace();
                    editClicked = false;
                }
            }
        }
    }

    @OnClick({R.id.fabBack, R.id.fabDone, R.id.bSwap, R.id.bEdit, R.id.bGallery, R.id.bColorSbOpen, R.id.bCloseColorSB,  R.id.bClose})
    protected void onClick(View view) {
        // bSwap only arms swap mode and shows the hint; the exchange happens on the next cell tap.
        // The color button and its close button switch between the color panel and the background
        // panel.
        switch (view.getId()) {
            case R.id.fabDone:
                onDoneClick();
                break;
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.bSwap:
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bGallery:
                ((BaseActivity) getActivity()).openGallery(1, true, false);
                break;
            case R.id.bEdit:
                goToEdit(ACTION_EDIT);
                break;
            case R.id.bClose:
                closeEditViewAndDeselectSelectedImage(true);
                break;
            case R.id.bColorSbOpen:
                showView(contBgColor);
                break;
            case R.id.bCloseColorSB:
                showView(contBg);
                break;
        }
    }

    public void setLayoutDefList() {
        // Uses the cached definitions, so switching back to the style tab does no reloading.
        setLayoutDefList( layoutDefinitions);
    }

    /**
     * Sets equal margins on all four sides of each non-blur cell's clip view, which shrinks the
     * image inside its fixed cell; blurred cells keep their full size. A layout must already be
     * built.
     */
    public void setMargin(int progress) {

        padding = progress;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            if (!oldSelectedLayoutDefinition.frames.get(i).isBlur) {
                CustomClipView clipView = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clipView.getLayoutParams();
                params.setMargins(padding, padding, padding, padding);
                clipView.setLayoutParams(params);
            }
        }
    }

    /**
     * Stores the radius in each non-blur clip view and invalidates it so the next draw uses the
     * new corners.
     */
    public void setRadius(int progress) {
        radius = progress;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (!frame.isBlur) {
                View imageView = frame.imageView;
                CustomClipView customClipView = (CustomClipView) imageView.getParent();
                customClipView.setClipChildren(true);
                customClipView.RADIUS_IN_PIXELS = progress;
                customClipView.invalidate();
            }
        }
    }

    public void deselectFrame() {
        if (selectedFrame != null)
            ((CustomClipView) selectedFrame.imageView.getParent()).isSelected(false);
        selectedFrame = null;
    }

    /**
     * With true the bottom bar is always shown; with false only when the edit bar is showing.
     * Either way swap mode ends.
     */
    private void closeEditViewAndDeselectSelectedImage(boolean closeEditView) {
        deselectFrame();
        if (closeEditView || bottomBarEditImage.getVisibility() == View.VISIBLE) {
            showView(contBottomBar);
        }
        swap = false;
        txtSwapDialog.setVisibility(View.GONE);
    }

    /**
     * Seek bar values are truncated to whole pixels before being applied.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar startPointSeekBar, float progress) {
            if (startPointSeekBar == sbBorderMargin) {
                setMargin((int) progress);
            } else if (startPointSeekBar == sbBorderRadius) {
                setRadius((int) progress);
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float progress) {

        }
    };

    /**
     * The edit bar and the bottom bar replace each other, and the four panels replace each other.
     * Any other view is only made visible without hiding anything.
     */
    public void showView(View view) {
        if (view == bottomBarEditImage) {
            contBottomBar.setVisibility(View.GONE);
        } else if (view == contBottomBar) {
            bottomBarEditImage.setVisibility(View.GONE);
        } else if (view == rvFrames || view == sbCont || view == contBg||view==contBgColor) {
            rvFrames.setVisibility(View.GONE);
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }

        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
        showHideDoneBack();
    }

    public void showHideDoneBack() {
    }

    /**
     * Back first closes the edit bar, then returns from the color panel to the background panel,
     * and only then pops the fragment.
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
        // The selection and edit bar are cleared before the base done handling runs.
        closeEditViewAndDeselectSelectedImage(true);
        super.onDoneClick();
    }
}
