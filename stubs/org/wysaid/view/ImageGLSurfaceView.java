package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain stand-in written for this project from its callers: instead of a GPU filter renderer it
 * is an ImageView that shows the bitmap it is given. The filter config and intensity are kept but
 * not rendered, so getResultBitmap hands back a copy of the unfiltered bitmap.
 */
public class ImageGLSurfaceView extends ImageView {
    private Bitmap bitmap;
    private String filterConfig;
    private float filterIntensity = 1f;

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback runs once, posted so that it comes after the view is attached.
     */
    public void setSurfaceCreatedCallback(final OnSurfaceCreatedCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // The library calls this from its GL thread once the surface exists, while this
                // stub calls it on the UI thread.
                callback.surfaceCreated();
            }
        });
    }

    public void setDisplayMode(DisplayMode displayMode) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * Hands a mutable copy of the shown bitmap to the callback, posted to the UI thread. The
     * callback owns the copy.
     */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        final Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        post(new Runnable() {
            @Override
            public void run() {
                // The library hands the result bitmap over on its GL thread, while this stub calls
                // the callback on the UI thread.
                callback.get(result);
            }
        });
    }

    /**
     * Drops the bitmap. It belongs to the caller, so it is not recycled here.
     */
    public void release() {
        setImageBitmap(null);
    }

    /**
     * The caller may recycle its bitmap before handing over the next one; nothing is drawn in
     * between.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        super.onDraw(canvas);
    }
}
