/*
 * Describes one collage template: its size, frames, text boxes, an optional foreground overlay and
 * a preview image. The private constructor sets the geometry and derives shape from width and
 * height, and the public constructors add the overlay and preview paths. setImage sizes an
 * ImageView to the template's aspect ratio and loads the preview with Glide. getForegroundBitmap
 * and getForegroundDrawable decode and cache the overlay. destroyItems releases the overlay and
 * the bitmaps, tasks and views of every frame and text, after which the caches reload on their
 * next call.
 */
package com.TorvaLor.WaterfallCollages.model;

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

import com.TorvaLor.WaterfallCollages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LayoutDefinition implements Serializable {

    public Integer layoutID, framesCount;
    public int progress;
    public Float width, height;
    public List<String> categoryName;
    public List<Frame> frames;
    public List<TextStyle> texts;
    public String framePath, previewPath;
    private transient Bitmap foregroundBitmap;
    private transient Drawable foregroundDrawable;
    public boolean isSelected, isDownloading;
    public LayoutShape shape;
    /**
     * Built on the first setImage call and then reused, so later calls keep that first layoutSize
     * as Glide's override size.
     */
    private transient RequestOptions requestOptions;

    private LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts,
                             float width, float height, int framesCount) {

        // categoryName starts as an empty list, while frames and texts are then replaced by the
        // passed lists, so texts can be null.
        categoryName = new ArrayList<>();
        this.frames = new ArrayList<>();
        this.texts = new ArrayList<>();

        this.layoutID = layoutID;
        this.frames = frames;
        this.texts = texts;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        // Must run after width and height are set, because shape is derived from their ratio.
        setshape();
    }

    /**
     * Copies download state and paths from another definition. frames becomes the same list
     * object, not a copy, so changes made through either definition are shared.
     */
    public void updateValues(LayoutDefinition layoutDefinition) {


        this.framePath = layoutDefinition.framePath;
        this.previewPath = layoutDefinition.previewPath;
        this.isDownloading = layoutDefinition.isDownloading;
        this.progress = layoutDefinition.progress;
        this.frames = layoutDefinition.frames;
    }

    /**
     * Resizes view to the largest size with this layout's aspect ratio that fits inside
     * viewWidthHeight; a null view is ignored.
     */
    public void setWidthHeight(View view, Point viewWidthHeight) {

        if (view != null) {
            Point bitmapWidthHeight = new Point(width.intValue(), height.intValue());

            Point widthHeight = getWidthHeight(bitmapWidthHeight, viewWidthHeight);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            layoutParams.width = widthHeight.x;
            layoutParams.height = widthHeight.y;

            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fits the ratio to the full width first, then to the height if that overflows. Example: a
     * 1000x500 bitmap in 800x300 gives ratio 2.0 and a fit height of 400. Since 400 > 300, the
     * height becomes 300 and the width 2.0*300 = 600, so the result is 600x300.
     */
    private Point getWidthHeight(Point bitmapWidthHeight, Point maxWidthHeight) {

        int newWidth = maxWidthHeight.x;

        int bWidth = bitmapWidthHeight.x;
        int bHeight = bitmapWidthHeight.y;

        float widthScale = ((float) bWidth) / ((float) bHeight);

        float fitHeight = newWidth / widthScale;
        int newHeight = (int) fitHeight;

        if (fitHeight > maxWidthHeight.y) {
            newHeight = maxWidthHeight.y;
            newWidth = (int) (widthScale * newHeight);
        }

        return new Point(newWidth, newHeight);
    }

    /**
     * Compares the exact float ratio: 1080/1920 = 0.5625 gives PORTRAIT, 1200/800 = 1.5 gives
     * LANDSCAPE, and only an exact 1 gives SQUARE.
     */
    public void setshape() {

        if (width / height == 1)
            this.shape = LayoutShape.SQUARE;
        else if (width / height > 1)
            this.shape = LayoutShape.LANDSCAPE;
        else
            this.shape = LayoutShape.PORTRAIT;
    }

    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts, @NonNull String framePath,
                            @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, texts, width, height, framesCount);

        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, @NonNull String previewPath,
                            float width, float height, int framesCount) {
        // Layout with frames only, no text boxes and no foreground path.
        this(layoutID, frames, null, null, previewPath, width, height, framesCount);
    }

    public Drawable getForegroundDrawable(Resources resources) {

        // The drawable wraps the cached overlay bitmap; while no bitmap is available it stays
        // null, and the next call tries again.
        if (foregroundDrawable == null) {

            Bitmap foregroundBitmap = getForegroundBitmap(resources);

            if (foregroundBitmap != null) {
                foregroundDrawable = new BitmapDrawable(resources, foregroundBitmap);
            }
        }

        return foregroundDrawable;
    }

    public Bitmap getForegroundBitmap(Resources resources) {

        if (framePath == null)
            return null;

        if (foregroundBitmap == null) {

            // A digits-only framePath means a drawable resource id, and anything else a file path.
            // inScaled false keeps the image at its stored pixel size instead of scaling it by
            // screen density.
            if (TextUtils.isDigitsOnly(framePath)) {
                int res = Integer.parseInt(framePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;

                foregroundBitmap = BitmapFactory.decodeResource(resources, res, options);


            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;

                foregroundBitmap = BitmapFactory.decodeFile(framePath, options);

            }
        }


        return foregroundBitmap;
    }

    public enum LayoutShape {
        PORTRAIT, SQUARE, LANDSCAPE
    }

    /**
     * Landscape fixes the width to layoutSize, portrait fixes the height, and square fixes both.
     * Example: layoutSize 300 with ratio 1.5 gives 300x200, and with ratio 0.5 gives 150x300.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutDefinition, int layoutSize, ImageView imageView) {
        float aspectRatio = layoutDefinition.width / layoutDefinition.height;

        if (layoutDefinition.shape == null)
            setshape();


        if (layoutDefinition.shape == LayoutShape.LANDSCAPE) {
            imageView.getLayoutParams().width = layoutSize;
            imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / aspectRatio);
        } else if (layoutDefinition.shape == LayoutShape.PORTRAIT) {
            imageView.getLayoutParams().height = layoutSize;
            imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * aspectRatio);
        } else if (layoutDefinition.shape == LayoutShape.SQUARE) {
            imageView.getLayoutParams().width = layoutSize;
            imageView.getLayoutParams().height = layoutSize;
        }
    }

    /**
     * Fixes the width for every shape and derives the height from the ratio.
     */
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutDefinition, int width, ImageView imageView) {
        float aspectRatio = layoutDefinition.width / layoutDefinition.height;

        if (layoutDefinition.shape == null)
            setshape();


        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / aspectRatio);

    }


    public void setImage(ImageView imageView, Context context, int layoutSize) {

        setWidthAndHeightOfImageView(this, layoutSize, imageView);

        if (requestOptions == null)
            requestOptions =
                    new RequestOptions()
                            .override(layoutSize, layoutSize)
                            .placeholder(R.color.transparent);

        // A digits-only previewPath is loaded as a resource id; any other string, web URL or local
        // path, is passed to Glide unchanged.
        if (TextUtils.isDigitsOnly(previewPath))
            Glide.with(context)
                    .load(Integer.parseInt(previewPath))
                    .apply(requestOptions)
                    .into(imageView);

        else if (previewPath.startsWith("http"))
            Glide.with(context)
                    .load(previewPath)
                    .apply(requestOptions)
                    .into(imageView);
        else {

            Glide.with(context)
                    .load(previewPath)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }


    /**
     * Bitmaps are recycled only if not already recycled, and their fields are then set to null, so
     * a second call does not recycle twice and later getters decode again. Each frame's pending
     * task is cancelled and its view dropped, and each text keeps its text but loses newText and
     * its view.
     */
    public void destroyItems() {

        destroyBitmap();
        if (foregroundDrawable != null) {
            foregroundDrawable = null;
        }

        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);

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

        if (texts != null)
            for (int i = 0; i < texts.size(); i++) {
                TextStyle textStyle = texts.get(i);
                textStyle.newText = null;
                textStyle.textView = null;
            }
    }

    private void destroyBitmap() {
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }

}
