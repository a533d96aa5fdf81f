/*
 * Describes one collage layout: its size and shape, the photo frames and text boxes placed on it,
 * a foreground overlay, a preview image and its download state. Shape comes from the width to
 * height ratio at construction and decides how preview views are sized. The foreground bitmap and
 * drawable are decoded lazily into transient caches, and setImage loads the preview through Glide.
 * destroyItems is the teardown step that recycles the cached and per-frame bitmaps, stops frame
 * loads and detaches views, so it must run only once those are no longer drawn.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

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

import com.TorvaLor.VehiclePhotoFrames.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutDefinition implements Serializable {
    public Integer layoutID;
    public List<String> categoryName = new ArrayList<>();
    public String previewPath;
    public Float width, height;
    public String framePath;
    public Integer framesCount;
    public LayoutShape shape;
    public List<Frame> frames = new ArrayList<>();
    public List<TextStyle> texts = new ArrayList<>();
    public boolean isSelected;
    public enum LayoutShape {
        PORTRAIT,
        SQUARE,
        LANDSCAPE
    }

    public boolean isDownloading;
    public int progress;


    /**
     * Lazy caches that are not serialized; after deserialization they are rebuilt on first use,
     * and destroyItems empties them.
     */
    private transient Drawable foregroundDrawable;
    private transient Bitmap foregroundBitmap;
    private transient RequestOptions requestOptions;

    /**
     * Copies the paths, the download state and the frames list reference from the other
     * definition, so both then share one list; id, size, shape and texts keep their values.
     */
    public void updateValues(LayoutDefinition layoutDefinition) {
        this.framePath = layoutDefinition.framePath;
        this.previewPath = layoutDefinition.previewPath;
        this.isDownloading = layoutDefinition.isDownloading;
        this.progress = layoutDefinition.progress;
        this.frames = layoutDefinition.frames;
    }

    /**
     * Resizes view to the largest box with this layout's aspect ratio that fits inside point. A
     * null view does nothing, and the caller's point is left unchanged because getWidthHeight
     * returns a new one.
     */
    public void setWidthHeight(View view, Point point) {
        if (view != null) {
            Point bitmapPt = new Point(width.intValue(), height.intValue());
            point = getWidthHeight(bitmapPt, point);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = point.x;
            params.height = point.y;
            view.setLayoutParams(params);
        }
    }

    /**
     * Fills the view width first and falls back to the view height if that is too tall. A 1000 by
     * 500 layout (ratio 2) in a 600 by 400 view gets height 300, which fits, giving 600 by 300. In
     * a 600 by 200 view, 300 is too tall, so the result is 400 by 200. Results are truncated to
     * int.
     */
    private Point getWidthHeight(Point bitmapPoint, Point viewPoint) {
        float bitmapW = bitmapPoint.x;
        float bitmapH = bitmapPoint.y;
        float bitmapR = bitmapW / bitmapH;
        float width;
        float height = viewPoint.x / bitmapR;
        width = viewPoint.x;
        if (height > viewPoint.y) {
            height = viewPoint.y;
            width = height * bitmapR;
        }
        return new Point((int) width, (int) height);
    }

    public void setshape() {
        // Uses exact float comparison: 1080 by 1080 gives SQUARE, 1200 by 800 (1.5) gives
        // LANDSCAPE and 1080 by 1350 (0.8) gives PORTRAIT.
        if (width / height == 1) {
            shape = LayoutShape.SQUARE;
        } else if (width / height > 1) {
            shape = LayoutShape.LANDSCAPE;
        } else {
            shape = LayoutShape.PORTRAIT;
        }
    }

    private LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts, float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.texts = texts;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts,
                            @NonNull String framePath, @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, texts, width, height, framesCount);
        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    /**
     * Passes null texts and a null framePath, so this layout has no foreground and destroyItems
     * skips the text loop.
     */
    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, null, null, previewPath, width, height, framesCount);
    }

    /**
     * Returns null whenever getForegroundBitmap does; otherwise it wraps the cached bitmap once
     * and keeps that drawable.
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

    public Bitmap getForegroundBitmap(Resources resources) {
        if (framePath == null) {
            return null;
        }
        if (foregroundBitmap == null) {
            // A framePath made only of digits is a drawable resource ID and anything else is a
            // file path. inScaled false keeps the image at its stored pixel size instead of
            // scaling it to screen density.
            if (TextUtils.isDigitsOnly(framePath)) {
                int id = Integer.parseInt(framePath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeResource(resources, id, options);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                foregroundBitmap = BitmapFactory.decodeFile(framePath, options);
            }
        }
        return foregroundBitmap;
    }

    /**
     * layoutSize is the long side. Landscape and square use it as the width, portrait uses it as the
     * height, and the other side comes from the ratio. For example, ratio 0.75 in portrait with
     * layoutSize 400 gives 400 tall and 300 wide.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutDefinition, int layoutSize, ImageView imageView) {
        float ratio = layoutDefinition.width / layoutDefinition.height;

        if (layoutDefinition.shape == null) {
            setshape();
        }
        if (layoutDefinition.shape == LayoutShape.LANDSCAPE) {
            imageView.getLayoutParams().width = layoutSize;
            imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / ratio);
        } else if (layoutDefinition.shape == LayoutShape.PORTRAIT) {
            imageView.getLayoutParams().height = layoutSize;
            imageView.getLayoutParams().width = (int) (imageView.getLayoutParams().height * ratio);
        } else if (layoutDefinition.shape == LayoutShape.SQUARE) {
            imageView.getLayoutParams().width = layoutSize;
            imageView.getLayoutParams().height = layoutSize;
        }
    }

    //setting for library
    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutDefinition, int width, ImageView imageView) {
        float ratio = layoutDefinition.width / layoutDefinition.height;

        if (layoutDefinition.shape == null) {
            setshape();
        }
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / ratio);

    }

    /**
     * Sizes imageView from the shape, then loads previewPath with Glide, a digits-only path as a
     * resource ID and any other as a string source. requestOptions is built on the first call and
     * reused, so its override size comes from that first call.
     */
    public void setImage(ImageView imageView, Context context, int size) {
        setWidthAndHeightOfImageView(this, size, imageView);
        if (requestOptions == null) {
            requestOptions = new RequestOptions().override(size, size).placeholder(R.color.transparent);
        }
        if (TextUtils.isDigitsOnly(previewPath)) {
            Glide.with(context)
                    .load(Integer.parseInt(previewPath))
                    .apply(requestOptions)
                    .into(imageView);
        } else if (previewPath.startsWith("http")) {
            Glide.with(context)
                    .load(previewPath)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(previewPath)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Recycles the foreground, each frame's image and mask, cancels each frame's load and drops
     * view references. Cleared frames have isSet false and null bitmaps, so they must be fetched
     * again before drawing.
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
            // With the task dropped and imageView null, a load still in flight sees the cleared
            // frame in onPostExecute and discards its bitmap.
            frame.finishAsyncTask();
            frame.imageView = null;
        }

        // texts is null for layouts built without text boxes.
        if (texts != null) {
            for (int i = 0; i < texts.size(); i++) {
                TextStyle textStyle = texts.get(i);
                textStyle.newText = null;
                textStyle.textView = null;
            }
        }
    }

    private void destroyBitmap() {
        if (foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }
}
