/*
 * One layout template: its size in layout units, a shape derived from that size, photo frames,
 * text styles, a foreground overlay and a preview image. Constructors fix the size and compute the
 * shape. setImage sizes an ImageView to the layout's aspect ratio and loads the preview with
 * Glide. The foreground getters decode the overlay lazily and cache it. destroyItems releases
 * those caches, each frame's bitmaps, task and view, and each text's view and newText. Transient
 * fields are rebuilt lazily on first use after deserialization.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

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

import com.TorvaLor.BillboardPhotoFrames.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayoutDefinition implements Serializable{

    public enum LayoutShape{
        PORTRAIT,
        SQUARE,
        LANDSCAPE
    }
    /**
     * framesCount is given to the constructor and is not derived from frames.size().
     */
    public Integer layoutID, framesCount;
    public LayoutShape shape;
    public List<String> categoryName = new ArrayList<>();
    public List<Frame> frames=new ArrayList<>();
    public List<TextStyle> texts=new ArrayList<>();
    public String previewPath, framePath;//resource ID or path; preview may also be url
    public Float width, height;
    private transient Drawable foregroundDrawable;
    private transient Bitmap foregroundBitmap;
    public boolean isDownloading;
    public boolean isSelected;
    public int progress;
    /**
     * Built on the first setImage call and reused afterwards, so its override size is the width
     * passed in that first call.
     */
    private transient RequestOptions requestOptions;

    /**
     * Shape is computed at once from width and height, so the shape field is set whenever a
     * definition is created through these constructors.
     */
    private LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts, float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.texts = texts;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
        setshape();
    }

    /**
     * Copies download state and both paths, and takes the other definition's frames list by
     * reference. Size, shape, texts and the cached foreground are not touched.
     */
    public void updateValues(LayoutDefinition def) {
        framePath=def.framePath;
        previewPath=def.previewPath;
        isDownloading=def.isDownloading;
        progress=def.progress;
        frames=def.frames;
    }

    /**View dimensions apply according to dimensions of bitmap*/
    public void setWidthHeight(View preview, Point screenSize) {
        // A null preview leaves everything unchanged.
        if(preview!=null) {
            Point bitmapSize = new Point(width.intValue(), height.intValue());
            Point bitmapViewSize = getWidthHeight(bitmapSize, screenSize);

            ViewGroup.LayoutParams params = preview.getLayoutParams();
            params.width = bitmapViewSize.x;
            params.height = bitmapViewSize.y;
            preview.setLayoutParams(params);
        }
    }

    /**
     * Fits the layout inside the screen while keeping its ratio. For example, a 1000x500 layout
     * (ratio 2) on a 1080x1920 screen gets 1080x540. A 500x1000 layout (ratio 0.5) would need a
     * height of 2160, so it is capped at 1920 and the width becomes 960.
     */
    private Point getWidthHeight(Point bitmapSize, Point screenSize) {
        float viewHeight, viewWidth;
        float ratio = bitmapSize.x / (float) bitmapSize.y;
        viewWidth = screenSize.x;
        viewHeight = viewWidth / ratio;
        if (viewHeight > screenSize.y) {
            viewHeight = screenSize.y;
            viewWidth = viewHeight * ratio;
        }
        // Casting truncates the values, so results can be up to one pixel short.
        return new Point((int) viewWidth, (int) viewHeight);
    }

    /**
     * Float division, so SQUARE only when width exactly equals height; 1080/1920 = 0.5625 gives
     * PORTRAIT. A height of 0 with a positive width gives Infinity, which is LANDSCAPE, and 0/0
     * gives NaN, which fails both tests and gives PORTRAIT.
     */
    public void setshape(){
        if(width/height==1F)
            shape= LayoutShape.SQUARE;
        else if(width/height>1F)
            shape=LayoutShape.LANDSCAPE;
        else
            shape=LayoutShape.PORTRAIT;
    }


    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, ArrayList<TextStyle> texts, @NonNull String framePath, @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, texts, width, height, framesCount);
        this.framePath = framePath;
        this.previewPath = previewPath;
    }

    /**
     * framePath is null here, so getForegroundBitmap returns null and there is no overlay. texts
     * is also null, which destroyItems allows for.
     */
    public LayoutDefinition(int layoutID, @NonNull ArrayList<Frame> frames, @NonNull String previewPath, float width, float height, int framesCount) {
        this(layoutID, frames, null, null, previewPath, width, height, framesCount);
    }

    /**
     * If the bitmap is null, nothing is cached and the next call tries again.
     */
    public Drawable getForegroundDrawable(Resources resources) {
        if(foregroundDrawable==null) {
            Bitmap bitmap = getForegroundBitmap(resources);
            if (bitmap != null) {
                foregroundDrawable = new BitmapDrawable(resources, bitmap);
            }
        }
        return foregroundDrawable;
    }

    /**
     * inScaled=false decodes at the stored pixel size with no density scaling. A digits-only
     * framePath is read as a resource ID; any other value is a file path. The result is cached
     * until destroyItems recycles it.
     */
    public Bitmap getForegroundBitmap(Resources resources) {
        if(framePath==null) {
            return null;
        }
        else {
            if (foregroundBitmap == null) {
                if (TextUtils.isDigitsOnly(framePath)) {
                    int resId = Integer.parseInt(framePath);
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inScaled=false;
                    foregroundBitmap = BitmapFactory.decodeResource(resources, resId, options);
                } else {
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inScaled=false;
                    foregroundBitmap = BitmapFactory.decodeFile(framePath,options);
                }
            }
            return foregroundBitmap;
        }
    }

    /**
     * The longer side gets layoutSize and the other follows the ratio. A 1000x500 landscape with
     * size 300 gives 300x150, and a 500x1000 portrait gives 150x300. The view's existing
     * LayoutParams are changed in place.
     */
    private void setWidthAndHeightOfImageView(LayoutDefinition layoutDefinition, int layoutSize, ImageView imageView){
        float ratio=layoutDefinition.width/layoutDefinition.height;
        if(layoutDefinition.shape==null)
            setshape();
        if(layoutDefinition.shape== LayoutDefinition.LayoutShape.LANDSCAPE){
            //width will be max
            imageView.getLayoutParams().width=layoutSize;
            imageView.getLayoutParams().height=(int)(imageView.getLayoutParams().width/ratio);
        }
        else if(layoutDefinition.shape==LayoutDefinition.LayoutShape.PORTRAIT){
            //height will be max
            imageView.getLayoutParams().height=layoutSize;
            imageView.getLayoutParams().width=(int)(imageView.getLayoutParams().height*ratio);
        }
        else if(layoutDefinition.shape==LayoutDefinition.LayoutShape.SQUARE){
            imageView.getLayoutParams().width=layoutSize;
            imageView.getLayoutParams().height=layoutSize;
        }
    }



    private void setWidthAndHeightOfImageViewForLibrary(LayoutDefinition layoutDefinition, int width, ImageView imageView){
        float ratio=layoutDefinition.width/layoutDefinition.height;
        if(layoutDefinition.shape==null)
            setshape();
            //width will be max
            imageView.getLayoutParams().width=width;
            imageView.getLayoutParams().height=(int)(imageView.getLayoutParams().width/ratio);

    }
    /**
     * Sizes the view first, then loads. A digits-only previewPath is loaded as a resource ID. Any
     * other string, whether a URL or a file path, is passed to Glide as a string, so both
     * non-digit branches make the same call.
     */
    public void setImage(ImageView imageView,Context context,int width){
        setWidthAndHeightOfImageView(this,width,imageView);
        if(requestOptions==null)
            requestOptions=new RequestOptions().override(width,width).placeholder(R.color.transparent);
        if (TextUtils.isDigitsOnly(previewPath)) {
            Glide.with(context).load(Integer.parseInt(previewPath)).apply(requestOptions).into(imageView);
        } else if (previewPath.startsWith("http")) {
            Glide.with(context).load(previewPath).apply(requestOptions).into(imageView);
        } else {
            Glide.with(context).load(previewPath).apply(requestOptions).into(imageView);
        }
    }

    /**
     * Releases what the getters and fetchBitmap built, so getForegroundBitmap and getMaskBitmap
     * decode again on their next calls. Each frame also gets isSet reset, its task cancelled and
     * its view dropped.
     */
    public void destroyItems() {
        destroyBitmap();
        // Dropped as well, so that getForegroundDrawable does not hand out a wrapper around the
        // bitmap just recycled.
        if(foregroundDrawable!=null)
            foregroundDrawable=null;
        Frame frame;
        for(int i=0;i<frames.size();i++) {
            frame = frames.get(i);
            if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                frame.bitmap.recycle();
                frame.bitmap = null;
            }
            if (frame.maskImageBitmap != null && !frame.maskImageBitmap.isRecycled()) {
                frame.maskImageBitmap.recycle();
                frame.maskImageBitmap = null;
            }
            frame.isSet=false;
            frame.finishAsyncTask();
            frame.imageView = null;
        }

        // texts can be null when the definition came from the constructor without texts.
        if(texts!=null){
            for(int i=0;i<texts.size();i++) {
                TextStyle ts = texts.get(i);
                ts.newText=null;
                ts.textView=null;
            }

        }
    }

    /**
     * Recycling frees the pixel memory, and nulling the field makes getForegroundBitmap decode
     * again on its next call.
     */
    private void destroyBitmap() {
        if(foregroundBitmap!=null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
    }
}
