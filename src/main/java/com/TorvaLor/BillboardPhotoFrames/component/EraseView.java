/*
 * The photo is handed in through setPhoto, and onSizeChanged then scales it to the view and copies
 * it into a mutable ARGB bitmap with its own canvas. Touches build one growing Path, and each
 * onDraw strokes that path into the bitmap with the clearing paint, then draws the bitmap to the
 * screen. The edited pixels stay in the public bitmap field, which is replaced whenever the view
 * is resized.
 */
package com.TorvaLor.BillboardPhotoFrames.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo and, as the user drags, clears it along a 40 px round-capped stroke.
 */
public class EraseView extends View {

    private Bitmap photo;

    /**
     * Last touch position, truncated to whole pixels by the casts in onTouchEvent.
     */
    int x = 0;
    int y = 0;
    int r = 0;
    int bitmapWidth, bitmapHeight;

    public Path mPath;
    public Paint mPaint;

    public Bitmap bitmap;
    public Canvas pcanvas;

    @SuppressLint({"ResourceAsColor", "NewApi"})
    public EraseView(Context context, AttributeSet att) {

        super(context, att);
        Log.v("Panel", ">>>>>>");

        r = 20;
        mPath = new Path();

        // DITHER_FLAG only affects colour dithering; the erasing comes from the alpha and transfer
        // mode set below.
        mPaint = new Paint(Paint.DITHER_FLAG);

        // Alpha 0 with DST_IN multiplies the existing pixels by zero alpha, so the stroke turns
        // them transparent.
        mPaint.setAlpha(0x0);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(40);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // photo must be set through setPhoto before the view is first sized, or this scaling has
        // no source bitmap.
        Bitmap bm = Bitmap.createScaledBitmap(photo, w, h, true);

        // Copied into a new ARGB_8888 bitmap so there is a mutable target with an alpha channel,
        // which erasing to transparency needs.
        bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);

        pcanvas = new Canvas();
        // Every later drawPath on pcanvas writes into bitmap rather than to the screen.
        pcanvas.setBitmap(bitmap);
        pcanvas.drawBitmap(bm, 0, 0, null);

        // Equal to the view's w and h, since the photo was scaled to exactly that size.
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The whole path built so far is drawn into the off-screen bitmap on every frame. Earlier
        // erasure stays because that bitmap is never rebuilt between frames.
        pcanvas.drawPath(mPath, mPaint);
        Rect back = new Rect();
        back.set(0, 0, bitmapWidth, bitmapHeight);
        // The destination rect equals the bitmap's size, so the bitmap is drawn one to one at the
        // top left of the view.
        canvas.drawBitmap(bitmap, null, back, new Paint());
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent (MotionEvent event) {
        // Only ACTION_DOWN returns true. That claim is what makes the view receive the following
        // MOVE and UP events of the gesture.
        boolean result=false;

        x = (int) event.getX();
        y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new sub-path; earlier strokes stay in mPath and are drawn again every
                // frame.
                mPath.moveTo(x, y);
                result=true;

                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                // The erasing happens in onDraw, so without this invalidate the new segment would
                // not be cleared until some other redraw.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Extends the stroke to the lift point. mPath is never reset, so it keeps growing
                // for the life of the view.
                mPath.lineTo(x, y);
                invalidate();
                break;
        }
        return result;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }
}
