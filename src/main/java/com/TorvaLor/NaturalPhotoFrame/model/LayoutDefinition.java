/*
 * Describes one collage layout: its size in layout units, frame and text slots, a foreground frame
 * image and a preview image. `setshape` derives `shape` from the width/height ratio, and the
 * sizing helpers fit views to that ratio. The foreground bitmap and drawable are decoded lazily
 * and cached in transient fields. `setImage` loads the preview through Glide. `destroyItems`
 * recycles the layout's bitmaps and detaches its frames and texts from their views; afterwards
 * `getForegroundBitmap` decodes again on demand.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutDefinition implements Serializable {
    public Integer layoutID;
    public String framePath;
    public Integer framesCount;
    public String previewPath;
    public Float width;
    public Float height;
    public List<Frame> frames;
    public List<TextStyle> texts;
    public List<String> categoryName;
    /**
     * Transient caches, rebuilt lazily and left out of serialization.
     */
    transient private Bitmap foregroundBitmap;
    transient private Drawable foregroundDrawable;
    transient private RequestOptions requestOptions;
    public boolean isSelected;
    public boolean isDownloading;
    public int progress;
    public LayoutShape shape;
    /**
     * The empty lists are replaced at once by the arguments, so `frames` and `texts` are whatever
     * the caller passed, possibly null. `categoryName` remains an empty list.
     */
    private LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts, float width, float height, int framesCount) {
        this.categoryName = new ArrayList<>();
        this.frames = new ArrayList<>();
        this.texts = new ArrayList<>();
        this.layoutID = layoutID;
        this.frames = frames;
        this.texts = texts;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;

        // Runs last because it needs `width` and `height` already assigned.
        setshape();
    }

    /**
     * Copies paths, download state and the other instance's `frames` list reference, so both share
     * one list. `layoutID`, size, `texts` and `shape` stay unchanged.
     */
    public void updateValues(LayoutDefinition layoutDefinition) {
        this.framePath = layoutDefinition.framePath;
        this.previewPath = layoutDefinition.previewPath;
        this.isDownloading = layoutDefinition.isDownloading;
        this.progress = layoutDefinition.progress;
        this.frames = layoutDefinition.frames;
    }
    public enum LayoutShape {
        PORTRAIT,
        SQUARE,
        LANDSCAPE
    }

    /**
     * Sizes the view to the largest box of the layout's aspect ratio that fits in `pointView`. For
     * a 1000x500 layout in an 800x600 area the view becomes 800x400.
     */
    public void setWidthHeight(View view, Point pointView) {
        if (view != null) {
            // `width` and `height` are truncated to ints before the ratio is taken.
            Point pointBitmap = new Point(width.intValue(), height.intValue());
            Point widthHeight = getWidthHeight(pointBitmap, pointView);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = widthHeight.x;
            layoutParams.height = widthHeight.y;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * First fills the full width, then fills the height instead if the result is too tall. For
     * ratio 2 in 800x300, height 400 exceeds 300, so the result is 600x300.
     */
    private Point getWidthHeight(Point pointBitmap, Point pointView) {
        float widthHeightRatio, newWidth, newHeight;
        newWidth = pointBitmap.x;
        newHeight = pointBitmap.y;
        widthHeightRatio = newWidth / newHeight;
        newHeight = pointView.x / (widthHeightRatio);
        newWidth = pointView.x;
        if (newHeight > pointView.y) {
            newHeight = pointView.y;
            newWidth = newHeight * widthHeightRatio;
        }
        // Casts truncate toward zero.
        return new Point((int) newWidth, (int) newHeight);

    }
    /**
     * Compares the float ratio exactly: 1080/1080 gives 1 and SQUARE, 1920/1080 is above 1 and
     * gives LANDSCAPE, 1080/1920 gives PORTRAIT.
     */
    public void setshape() {
        if (width / height == 1) {
            shape = LayoutShape.SQUARE;
        } else {
            if (width / height > 1) {
                shape = LayoutShape.LANDSCAPE;
            } else shape = LayoutShape.PORTRAIT;
        }
    }

    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts, @NonNull String framePath, @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, texts, width, height, framesCount);
        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    /**
     * `framePath` is null here, so `getForegroundBitmap` returns null; `texts` is null too.
     */
    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, null, null, previewPath, width, height, framesCount);
    }

    /**
     * Stays null and is tried again on the next call when there is no `framePath` or decoding
     * returns null.
     */
    public Drawable getForegroundDrawable(Resources resources) {
        if (foregroundDrawable == null) {
            Bitmap bitmap = getForegroundBitmap(resources);
            if (bitmap != null) {
                foregroundDrawable = new BitmapDrawable(resources, bitmap);
            }
        }
        return foregroundDrawable;
    }

    /**
     * A digits-only `framePath` is a resource id; anything else is a file path. `inScaled = false`
     * keeps the pixel size of the source instead of scaling it for screen density.
     */
    public Bitmap getForegroundBitmap(Resources resources) {
        if (framePath == null) {
            return null;
        }
        // Cached until `destroyBitmap` recycles it.
        if (foregroundBitmap == null) {
            if (TextUtils.isDigitsOnly(framePath)) {
                int resId = Integer.parseInt(framePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeResource(resources, resId, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeFile(framePath, options);
            }
        }
        return foregroundBitmap;
    }

    /**
     * LANDSCAPE fixes width to `layoutSize`, PORTRAIT fixes height, and SQUARE sets both. A
     * 1200x800 layout at 300 gives 300x200; an 800x1200 layout gives 200x300.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutObject, int layoutSize, ImageView imageView) {
        float widthHeightRatio = layoutObject.width / layoutObject.height;
        // Fills in `shape` if it is null; `setshape` runs on this instance.
        if (layoutObject.shape == null)
            setshape();
        if (layoutObject.shape == LayoutShape.LANDSCAPE) {
            imageView.getLayoutParams().width = layoutSize;
            imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / widthHeightRatio);
        } else if (layoutObject.shape == LayoutShape.PORTRAIT) {
            imageView.getLayoutParams().height = layoutSize;
            imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * widthHeightRatio);
        } else if (layoutObject.shape == LayoutShape.SQUARE) {
            imageView.getLayoutParams().width = layoutSize;
            imageView.getLayoutParams().height = layoutSize;
        }
    }

    /**
     * Fixes width to the given value and derives height from the ratio whatever the shape. At 150
     * with ratio 0.5 the height is 300.
     */
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutObject, int height, ImageView imageView) {
        float widthHeightRatio = layoutObject.width / layoutObject.height;
        if (layoutObject.shape == null)
            setshape();
        imageView.getLayoutParams().width = height;
        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / widthHeightRatio);
    }

    /**
     * The view size is set before Glide loads into it.
     */
    public void setImage(ImageView imageView, Context context, int height) {
        setWidthAndHeightOfImageView(this, height, imageView);
        // Built only on the first call, so later calls keep the first call's override size even if
        // `height` changes.
        if (requestOptions == null)
            requestOptions = new RequestOptions()
                    .override(height, height)
                    .placeholder(R.color.transparent);
        // A digits-only `previewPath` is loaded as a resource id; any other string goes to Glide
        // as a URL or file path.
        if (TextUtils.isDigitsOnly(previewPath)) {
            Glide.with(context).load(Integer.parseInt(previewPath)).apply(requestOptions).into(imageView);
        } else {
            if (previewPath.startsWith("http")) {
                Glide.with(context).load(previewPath).apply(requestOptions).into(imageView);
            } else {
                Glide.with(context).load(previewPath).apply(requestOptions).into(imageView);
            }
        }
    }


    /**
     * Each frame's bitmaps are recycled, `isSet` is cleared, its fetch is cancelled and
     * `imageView` is set to null, so a fetch still running cannot call back. `frames` must not be
     * null.
     */
    public void destroyItems() {
        destroyBitmap();
        if (foregroundDrawable != null) {
            foregroundDrawable = null;

        }
        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);
            // Null and already-recycled bitmaps are skipped.
            if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                frame.bitmap.recycle();
                frame.bitmap = null;
            }
            if (frame.maskImageBitmap != null && !frame.maskImageBitmap.isRecycled()) {
                frame.maskImageBitmap.recycle();
                frame.maskImageBitmap = null;
            }
            frame.isSet = false;
            frame.finishAsyncTask();
            frame.imageView = null;
        }
        // `texts` can be null, for example from the preview-only constructor.
        if (texts != null) {
            for (int i = 0; i < texts.size(); i++) {
                TextStyle text = texts.get(i);
                text.newText = null;
                text.textView = null;
            }
        }
    }

    /**
     * `foregroundDrawable` wraps this bitmap, which is why `destroyItems` also drops the drawable.
     */
    private void destroyBitmap() {
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }
}
