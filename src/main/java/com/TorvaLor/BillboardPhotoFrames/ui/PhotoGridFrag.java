/*
 * Builds and edits a photo grid collage from the image paths held by the fragment. A worker thread
 * loads the layout definitions that match the image count. The UI thread then wires up the border
 * seek bars and the texture and colour lists, and waits for the container's first layout pass
 * before it applies the first definition. setLayoutDef rebuilds the whole view tree. Each frame
 * becomes a positioned FrameLayout holding a CustomClipView, which wraps either a static blurred
 * ImageView or a TouchImageView the user can select. Selection, swap mode, edit action, border
 * values and background choice are fields that click handlers, callbacks and the bottom navigation
 * read and change, and showView switches which bottom panel is visible.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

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

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.adapter.ColorsListAdapter;
import com.TorvaLor.BillboardPhotoFrames.adapter.TexturesListAdapter;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.component.BlurBuilder;
import com.TorvaLor.BillboardPhotoFrames.component.BottomNavigationViewHelper;
import com.TorvaLor.BillboardPhotoFrames.component.CustomClipView;
import com.TorvaLor.BillboardPhotoFrames.component.TouchImageView;
import com.TorvaLor.BillboardPhotoFrames.model.Frame;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefMain;
import com.TorvaLor.BillboardPhotoFrames.model.LayoutDefinition;
import com.TorvaLor.BillboardPhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoGridFrag extends BaseCollageFragment {

    private final int selectedColor = R.color.colorAccent;
    /**
     * Multiplies the requested decode size in setImageParams, so images are loaded at twice the
     * on-screen frame size.
     */
    private final float extraScale = 2f;
    /**
     * Set by setLayoutDef to the horizontal layout scale and read by setImageParams when it sizes
     * image requests.
     */
    private float scale = 1f;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.sbCont)
    View sbCont;
    @BindView(R.id.contBottomBar)
    View contBottomBar;
    @BindView(R.id.bottomBarEditImage)
    View bottomBarEditImage;
    @BindView(R.id.rvBgs)
    RecyclerView rvBgs;
    @BindView(R.id.sbBorderMargin)
    StartPointSeekBar sbBorderMargin;
    @BindView(R.id.sbBorderRadius)
    StartPointSeekBar sbBorderRadius;
    @BindView(R.id.bSwap)
    TextView bSwap;
    @BindView(R.id.txtSwapDialog)
    TextView txtSwapDialog;
    @BindView(R.id.rvColors)
    RecyclerView rvColors;
    @BindView(R.id.contBgColor)
    View contBgColor;
    @BindView(R.id.contBg)
    View contBg;
    /**
     * True after the swap button is pressed. The next tap on another frame exchanges its image
     * with the selected frame's image, and closeEditViewAndDeselectSelectedImage clears it.
     */
    private boolean swap;
    /**
     * The frame whose CustomClipView is highlighted, or null when none is. Both changeImage
     * overloads and goToEdit act on it.
     */
    private Frame selectedFrame;

    /**
     * Border margin in pixels for every non-blur frame. setLayoutDef reapplies it, so it survives
     * a layout change.
     */
    private int padding = 3;
    /**
     * Corner radius in pixels, kept and reapplied the same way as padding.
     */
    private int radius = 0;
    /**
     * Pending action set by goToEdit. changeImage(Bitmap) marks the frame edited only while it
     * equals "ACTION_EDIT", and both changeImage overloads clear it.
     */
    private String action;
    /**
     * Guards goToEdit against launching the editor twice before the fragment resumes.
     */
    private boolean editClicked;
    private TexturesListAdapter bgAdapter;
    /**
     * Background choice: 0 means a white background with blur frames visible, -1 means a solid
     * colour was picked, and any other value is a drawable resource from the texture list. Blur
     * frames stay hidden whenever it is non-zero.
     */
    private int bgRes;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    /**
     * Loaded once by fetchFramesList and kept while the fragment instance lives.
     */
    private ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Definition applied on the first layout pass, when no definition has been applied yet.
     */
    private LayoutDefinition selectedLayoutDefinition;

    public PhotoGridFrag() {
    }

    @Override
    public void onDestroyView() {
        hidePopup();
        super.onDestroyView();
    }

    /**
     * Packs the chosen image paths into the fragment arguments under "SELECTED_IMAGES".
     */
    public static Fragment getInstance(ArrayList<String> imageList){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES",imageList);
        PhotoGridFrag gridFrag = new PhotoGridFrag();
        gridFrag.setArguments(bundle);
        return gridFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any host that is not MainActivity is cast to SubActivity, so the fragment must be hosted
        // by one of these two classes.
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showaddView(true);
        }
        else
        {
            ((SubActivity) getActivity()).showaddView(true);
        }
        View view = inflater.inflate(R.layout.frag_photo_collage, container, false);
        // Binds the @BindView fields and the @OnClick handler. onViewCreated and every later
        // method dereference these views, so binding must happen here.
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
     * Runs on a plain worker thread. Loading is skipped when layoutDefinitions is already set, so
     * bgRes is reset to 0 only on the first load.
     */
    private Runnable fetchFramesList = new Runnable() {
        @Override
        public void run() {

            if (layoutDefinitions == null) {

                LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());


                // With exactly two categories the second category's definitions are used; with any
                // other count the first is used.
                if (layoutDefMain.categories.size() == 2) {
                    layoutDefinitions = layoutDefMain.categories.get(1).layoutDefinitions;
                } else {
                    layoutDefinitions = layoutDefMain.categories.get(0).layoutDefinitions;
                }

                bgRes = 0;
            }

            // The fragment can be detached by the time loading ends; the UI step is then skipped.
            if (getActivity() != null)
                getActivity().runOnUiThread(framesFetched);
        }
    };

    private Runnable framesFetched = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // A single image has nothing to swap with.
            if (imagesPaths.size() == 1) {
                bSwap.setVisibility(View.GONE);
            }
            initPopup();
            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // The saved padding and radius are shown on the bars before the change listener is
            // attached.
            sbBorderMargin.setProgress(padding);
            sbBorderRadius.setProgress(radius);
            sbBorderMargin.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarChangeListener);
            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));

            setBgList();

            rvColors.setLayoutManager(new GridLayoutManager(getActivity(),1,GridLayoutManager.HORIZONTAL,false));
            // A picked colour sets bgRes to -1 and hides the blur frames, so the solid colour
            // shows through. The callback iterates oldSelectedLayoutDefinition, so it needs a
            // definition to have been applied already.
            ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    int color = (int)object;
                    bgRes = -1;
                    frameLayout.setBackgroundColor(color);
                    for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {

                        Frame frame = oldSelectedLayoutDefinition.frames.get(i);
                        if(frame.isBlur){
                            frame.imageView.setVisibility(View.GONE);
                        }

                    }
                }
            });

            rvColors.setAdapter(colorsListAdapter);
            OverScrollDecoratorHelper.setUpOverScroll(rvColors, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            frameLayout.setBackgroundResource(R.color.white);
            // Only chosen here. It is applied in setWidthHeight once the container has a measured
            // size.
            selectedLayoutDefinition = layoutDefinitions.get(0);
            setWidthHeight(frameLayout);

            bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
            // Posted so it runs after the current UI work. Selecting actionStyle goes through the
            // listener, which shows rvFrames and fills the layout list.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    /**
     * Waits for the view's next global layout, removes the listener so it runs once, and stores
     * the measured size in pointView before applying a layout definition.
     */
    private void setWidthHeight(final View view) {
        ViewTreeObserver viewTreeObserver;
        if (view != null) {
            viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeGlobalOnLayoutListener is the only removal method before API 16;
                        // the newer name is used from API 16 on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        pointView = new Point(view.getWidth(), view.getHeight());

                        // The first pass applies the chosen definition. A later pass forces the
                        // old one to be reapplied, because its views must be rebuilt for the new
                        // container.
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

    /**
     * Does nothing when the same definition is passed without forceApply. Otherwise it releases
     * bitmaps, empties the container, builds a new child layer with the definition's foreground,
     * adds one view per frame, and reapplies margin and radius.
     */
    @Override
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean forceApply) {

        if (layoutDefinition == oldSelectedLayoutDefinition && !forceApply)
            return;

        destroyBitmaps();
        hidePopup();

        // Recorded before the views are built, because setMargin, setRadius and the background
        // callbacks iterate this definition.
        oldSelectedLayoutDefinition = layoutDefinition;
        frameLayout.removeAllViews();
        ViewGroup.LayoutParams layoutParams = setLayoutParams(layoutDefinition);

        frameLayoutChild = new FrameLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutChild.setLayoutParams(params);
        Drawable wd = layoutDefinition.getForegroundDrawable(getResources());
        if (wd != null)
            frameLayoutChild.setForeground(wd);

        frameLayout.addView(frameLayoutChild);

        // Layout units are mapped to pixels per axis; for example, a 1080 px wide container and a
        // definition 360 wide give scaleX 3.
        float scaleX = layoutParams.width / layoutDefinition.width;
        float scaleY = layoutParams.height / layoutDefinition.height;
        // Only the horizontal factor is kept, so setImageParams sizes requests from scaleX even
        // when scaleY differs.
        scale =  scaleX;

        // Stays true only when every frame has a path or is a blur frame; the radius bar is
        // disabled in that case.
        boolean isAllManual = true;
        for (int j = 0; j < layoutDefinition.frames.size(); j++) {
            // For example, with 2 images and 3 frames, frame index 2 gets imagesPaths.get(0).
            Frame frame = layoutDefinition.frames.get(j);
            // Frames beyond the number of selected images reuse the first image
            addImageView(frame, scaleX, scaleY,(imagesPaths.size()-1)<j?imagesPaths.get(0):imagesPaths.get(j), frameLayoutChild);

            if (frame.path == null && !frame.isBlur)
                isAllManual = false;
        }


        // A tap on the child layer outside any frame clears the selection and returns to the main
        // bottom bar.
        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
                closeEditViewAndDeselectSelectedImage(true);
            }
        });

        // The new frame views start without borders until these calls apply the stored values.
        setMargin(padding);
        setRadius(radius);

        if (isAllManual) {
            sbBorderRadius.setEnabled(false);
        } else {
            sbBorderRadius.setEnabled(true);

        }
    }

    private Drawable createShapeDrawable(Frame frame, Path path) {
        PathShape mPathShape = new PathShape(path, frame.width, frame.height);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(mPathShape);
        shapeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return shapeDrawable;
    }


    /**
     * Places a container at the frame's scaled position and size. For example, frame x 50 and
     * width 100 with scaleX 3 give x 150 and width 300.
     */
    private void addImageView(final Frame frame, float scaleX, float scaleY, String imagePath, FrameLayout frameLayoutChild) {


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (frame.width * scaleX), (int) (frame.height * scaleY));
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setX((frame.x * scaleX));
        frameLayout.setY((frame.y * scaleY));
        frameLayout.setLayoutParams(params);

        FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // setMargin, setRadius and selection reach this view through imageView.getParent(), so the
        // image must be its direct child.
        CustomClipView frameLayoutForMargin = new CustomClipView(frame,getActivity());


        frameLayoutForMargin.setLayoutParams(paramsImage);

        final ImageView imageView;
        // Blur frames show a static blurred copy of the photo and get no click handler, so they
        // cannot be selected.
        if(frame.isBlur){

            imageView = new ImageView(getActivity());

            // Blurred image is scaled to cover the frame, enlarged and cropped into a frame-sized bitmap
            Bitmap photo = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);
            Bitmap blur = BlurBuilder.blur(getActivity(), photo, 25);
            // Cover fit: the blurred image is scaled so it fills both sides. For example, blur
            // 400x200 (ratio 2) in a 300x300 frame takes the landscape branch: h 300 and w 600,
            // which already covers the width.
            float imgRatio = ((float)blur.getWidth()) / blur.getHeight();
            float w, h;
            if(blur.getWidth()>blur.getHeight()){
                h =  params.height;
                w = h*imgRatio;
                if(w<params.width){
                    w = params.width;
                    h = w/imgRatio;
                }
            }
            else{
                w =  params.width;
                h = w/imgRatio;
                if(h<params.height){
                    h = params.height;
                    w = h*imgRatio;
                }
            }
            // Enlarged by 20% beyond cover size; the 600x300 example becomes 720x360.
            w*=1.2f;
            h*=1.2f;
            // Negative offsets centre the oversized image; in the example x = (300-720)/2 = -210
            // and y = (300-360)/2 = -30.
            float x = (params.width-w)/2;
            float y = (params.height-h)/2;
            blur = Bitmap.createScaledBitmap(blur,(int)w,(int)h,true);
            Bitmap bitmap = Bitmap.createBitmap((int)w,(int)h, Bitmap.Config.ARGB_8888);
            // SRC_IN draws the source only where the destination is opaque. The fully opaque white
            // bitmap lets the blur cover the whole frame, cropped to the frame size.
            bitmap.eraseColor(Color.WHITE);
            bitmap = Bitmap.createScaledBitmap(bitmap, params.width, params.height, true);
            Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
            Canvas mCanvas = new Canvas(mutableBitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(blur,x,y,mPaint);
            // Only the composited copy is kept, so the scaled blur is released right after
            // drawing.
            blur.recycle();
            bitmap = mutableBitmap;
            imageView.setImageBitmap(bitmap);
            frame.setDetails(imagePath,imageView);
            frame.bitmap = bitmap;
            // Matches setBgCallback: when a texture or colour is chosen, the blur frame stays
            // hidden.
            if(bgRes!=0){
                imageView.setVisibility(View.GONE);
            }

        }else {
            imageView = new TouchImageView(getActivity());
            // setDetails must run first, because setImageParams loads into frame.imageView.
            frame.setDetails(imagePath,imageView);
            FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageViewParams);

            setImageParams(frame);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swap trace: A is selected and B is tapped. A's path is saved, B's image is
                    // put into A, then B becomes selected and gets A's old path. The order matters
                    // because changeImage acts on whichever frame is selected at the time of the
                    // call.
                    if (swap) {
                        if (frame != selectedFrame) {
                            String path = selectedFrame.imagePath;
                            changeImage(frame.imagePath);
                            deselectFrame();
                            selectedFrame = frame;
                            changeImage(path);
                            CustomClipView selectedFrameLayout = (CustomClipView) selectedFrame.imageView.getParent();
                            selectedFrameLayout.isSelected(true);
                            swap = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else {
                            // Tapping the selected frame again in swap mode cancels swap mode.
                            closeEditViewAndDeselectSelectedImage(true);
                        }
                    } else {
                        if (frame == selectedFrame) {
                            closeEditViewAndDeselectSelectedImage(true);
                        } else {
                            // The first tap on a frame opens the edit bar and moves the highlight
                            // to that frame.
                            showView(bottomBarEditImage);

                            deselectFrame();
                            selectedFrame = frame;
                            CustomClipView selectedFrameLayout = (CustomClipView) selectedFrame.imageView.getParent();
                            selectedFrameLayout.isSelected(true);
                        }
                    }
                }
            });
        }

        // Nesting order is image, clip view, positioned container, child layer; getParent lookups
        // depend on it.
        frameLayoutForMargin.addView(imageView);

        frameLayout.addView(frameLayoutForMargin);
        frameLayoutChild.addView(frameLayout);
    }

    /**
     * Creates the texture adapter once and attaches it only if the list is not already using it.
     */
    public void setBgList() {

        if (bgAdapter == null)
            bgAdapter = new TexturesListAdapter(getActivity(), setBgCallback);

        if(rvBgs.getAdapter()!=bgAdapter){
            rvBgs.setAdapter(bgAdapter);
        }
    }

    /**
     * A texture choice of 0 restores the white background and shows blur frames; any other id
     * becomes the background resource and hides them.
     */
    private ICallBack setBgCallback = new ICallBack() {
        @Override
        public void onComplete(Object object) {

            bgRes = (int)object;

            if(bgRes==0)
                frameLayout.setBackgroundResource(R.color.white);
            else
                frameLayout.setBackgroundResource(bgRes);


            for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
                Frame frame = oldSelectedLayoutDefinition.frames.get(i);

                if(frame.isBlur){
                    if(bgRes==0)
                        frame.imageView.setVisibility(View.VISIBLE);
                    else
                        frame.imageView.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Reuses the frame's live bitmap when there is one. Otherwise Glide shows the image at the
     * requested size while a separate background fetch decodes a bitmap of the same size into
     * frame.bitmap.
     */
    private void setImageParams(Frame frame) {

        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {

            frame.imageView.setImageBitmap(frame.bitmap);

        } else {

            // For example, frame width 100 with scale 3 and extraScale 2 requests 600 px.
            frame.reqWidth = (int) (frame.width * scale * extraScale);
            frame.reqHeight = (int) (frame.height * scale * extraScale);

            int maxDimen = Math.max(frame.reqWidth, frame.reqHeight);
            RequestOptions requestOptions = new RequestOptions().override(frame.reqWidth, frame.reqHeight).placeholder(R.color.transparent);
            Glide.with(getActivity()).load(frame.imagePath).apply(requestOptions).into(frame.imageView);


            final String fetchedPath = frame.imagePath;
            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(final Object object) {
                    // Results that arrive after the fragment has been detached are dropped. A
                    // result for a path the frame no longer shows is recycled.
                    if (object != null && getActivity()!=null) {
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
     * Does nothing when no frame is selected. Recycling the old bitmap makes setImageParams load
     * the new path instead of reusing the cached image.
     */
    public void changeImage(String path) {
        if (selectedFrame != null) {
            if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
                selectedFrame.bitmap.recycle();
                selectedFrame.bitmap = null;
                selectedFrame.isEdited = false;
            }

            // The entry of the selected frame's own index is replaced. Frames past the end of the
            // list reuse the first image, so they share entry 0.
            int i = oldSelectedLayoutDefinition.frames.indexOf(selectedFrame);
            // For example, with 2 images, frame index 3 writes entry 0.
            imagesPaths.set(i < imagesPaths.size() ? i : 0, path);

            selectedFrame.imagePath = path;

            setImageParams(selectedFrame);
            action = null;
        }
    }


    /**
     * Expects a selected frame. The new bitmap is live, so setImageParams displays it directly.
     */
    public void changeImage(Bitmap bitmap) {

        selectedFrame.bitmap = bitmap;

        if (action != null && action.equals("ACTION_EDIT")) {
            // Marks the frame edited, so a later goToEdit sends this bitmap to the editor instead
            // of the original file.
            selectedFrame.isEdited = true;
            action = null;
        }

        setImageParams(selectedFrame);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the editor or another screen allows goToEdit to launch again.
        editClicked = false;
    }

    /**
     * Only "ACTION_EDIT" launches anything; any other action still sets editClicked and stores the
     * action.
     */
    public void goToEdit(String action) {
        // editClicked blocks a second launch until onResume clears it. If createTempFile throws,
        // nothing is launched and the flag is cleared so a later tap can try again.
        if (!editClicked) {
            editClicked = true;
            this.action = action;
            if (action.equals("ACTION_EDIT")) {
                try {
                    File file = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                    String destinationPath = Uri.fromFile(file).getPath();
                    String inputImageSrc;

                    // An edited frame's bitmap is written to the temp file, which is then both the
                    // input and the destination. An unedited frame sends its original path, with
                    // the temp file as the destination.
                    if (selectedFrame.isEdited) {
                        inputImageSrc = destinationPath;
                        imageUtility.saveBitmapToPath(selectedFrame.bitmap,inputImageSrc);
                    } else {
                        inputImageSrc = selectedFrame.imagePath;
                    }

                    ((BaseActivity) getActivity()).launchSubActivityForResult(EditFrag.class.getName(),EditFrag.getBundle(inputImageSrc, destinationPath), BaseActivity.REQUEST_EDIT);

                } catch (IOException e) {
                    e.printStackTrace();
                    editClicked = false;
                }
            }
        }
    }

 /**
  * Each tab shows its own panel and stores that panel in the navigation view's tag. Returning true
  * keeps the item selected.
  */
 private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
     @Override
     public boolean onNavigationItemSelected(@NonNull MenuItem item) {
         switch (item.getItemId()) {
             case R.id.actionStyle: {
                 showView(rvFrames);
                 bottomNavigationView.setTag(rvFrames);
                 // The style tab refills the layout list from the loaded definitions.
                 setLayoutDefList();
                 break;
             }
             case R.id.actionEffects: {
                 showView(sbCont);
                 bottomNavigationView.setTag(sbCont);
                 break;
             }
             case R.id.actionBackground: {
                 showView(contBg);
                 bottomNavigationView.setTag(contBg);
                 break;
             }
         }
         return true;
     }
 };

    /**
     * Values are cast to int, so a value of 4.7 becomes 4 px.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
            if (bar == sbBorderMargin)
                setMargin((int) value);
            else if (bar == sbBorderRadius)
                setRadius((int) value);
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float value) {

        }
    };

    /**
     * Passes the loaded definitions to the inherited list setup.
     */
    public void setLayoutDefList() {
        setLayoutDefList(layoutDefinitions);
    }

    /**
     * Margins go on all four sides of each non-blur clip view, so blur backgrounds keep their full
     * size. With padding 3, two frames that touch end up 6 px apart.
     */
    public void setMargin(int margin) {
        padding = margin;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {

            if(!oldSelectedLayoutDefinition.frames.get(i).isBlur) {
                CustomClipView frameLayout = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams paramsImage = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();

                paramsImage.setMargins(padding, padding, padding, padding);
                frameLayout.setLayoutParams(paramsImage);
            }
        }
    }

    /**
     * Stores the radius on each non-blur clip view and invalidates it so the view redraws with the
     * new corners.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);

            if(!frame.isBlur) {
                View imageView = frame.imageView;
                CustomClipView frameLayout = (CustomClipView) imageView.getParent();

                frameLayout.setClipChildren(true);
                frameLayout.RADIUS_IN_PIXELS = radius;
                frameLayout.invalidate();
            }

        }
    }


    /**
     * With no selection it only sets selectedFrame to null.
     */
    public void deselectFrame() {

        if (selectedFrame != null) {
            CustomClipView selectedFrameLayout = (CustomClipView) selectedFrame.imageView.getParent();
            selectedFrameLayout.isSelected(false);
        }
        selectedFrame = null;
    }

    /**
     * Every call shown passes true; the visibility check decides only when false is passed. Swap
     * mode always ends here.
     */
    private void closeEditViewAndDeselectSelectedImage(boolean showBottombar) {
        deselectFrame();

        if (showBottombar || bottomBarEditImage.getVisibility() == View.VISIBLE) {
            showView(contBottomBar);
        }


        swap = false;
        txtSwapDialog.setVisibility(View.GONE);
    }

    /**
     * Single handler for all bound buttons, dispatched by view id.
     */
    @OnClick({R.id.bClose, R.id.bEdit, R.id.bGallery, R.id.bSwap,R.id.bCloseColorSB,R.id.bColorSbOpen,R.id.fabBack,R.id.fabDone})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.bClose:
                closeEditViewAndDeselectSelectedImage(true);
                break;
            case R.id.bEdit:
                goToEdit("ACTION_EDIT");
                break;
            case R.id.bGallery:
                ((BaseActivity) getActivity()).openGallery(1,true,false);
                break;
            case R.id.bSwap:
                // Swap mode waits for the next frame tap, handled in addImageView's click
                // listener.
                swap = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.bCloseColorSB:
                showView(contBg);
                break;
            case R.id.bColorSbOpen:
                showView(contBgColor);
                break;


            case R.id.fabBack: onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;
        }

    }

    /**
     * Closes the innermost open state: first the edit bar, then the colour panel back to the
     * background panel, and otherwise pops the fragment back stack.
     */
    public void onBackPressed() {
        if(bottomBarEditImage.getVisibility()!=View.GONE){
            closeEditViewAndDeselectSelectedImage(true);
        } else if(contBgColor.getVisibility()!=View.GONE){
            showView(contBg);
        }else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Clears the selection and swap mode before the inherited done handling runs.
     */
    @Override
    public void onDoneClick() {
        closeEditViewAndDeselectSelectedImage(true);
        super.onDoneClick();
    }

    /**
     * The edit bar and the main bar exclude each other, and the four option panels exclude each
     * other; any other view is only made visible. showHideDoneBack then runs.
     */
    public void showView(View view)
    {
        if(view == bottomBarEditImage){
            contBottomBar.setVisibility(View.GONE);
        }else if(view == contBottomBar){
            bottomBarEditImage.setVisibility(View.GONE);
        }else if(view == rvFrames || view == sbCont || view == contBg || view == contBgColor){
            contBg.setVisibility(View.GONE);
            contBgColor.setVisibility(View.GONE);
            rvFrames.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }

        if(view.getVisibility()!=View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }

        showHideDoneBack();
    }
    public void showHideDoneBack(){
    }

}
