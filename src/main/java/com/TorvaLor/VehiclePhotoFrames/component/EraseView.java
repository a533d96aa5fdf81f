/*
 * Eraser canvas: the photo given to setPhoto is scaled into a mutable ARGB bitmap when the view
 * gets its size, touches add segments to one Path, and every draw strokes that whole path onto the
 * bitmap with a transparent DST_IN paint before showing it. The working bitmap, its canvas and the
 * path are public fields.
 */
package com.TorvaLor.VehiclePhotoFrames.component;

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
 * Draws a photo into an offscreen bitmap and erases it along the path the user draws by touch.
 */
public class EraseView extends View {

    int bitmapWidth;
    int bitmapHeight;
    /**
     * Last touch point, truncated to whole pixels before it joins the path.
     */
    int x=0;
    int y=0;
    int r=0;
    public Paint  mPaint;
    public  Bitmap  bitmap;
    public  Path mPath;
    public  Canvas pcanvas;
    private Bitmap photo;


    @SuppressLint({ "ResourceAsColor", "NewApi" })
    public EraseView(Context context, AttributeSet att) {

        super(context, att);

        Log.v("Panel", ">>>>>>");
        r=20;


        mPath = new Path();
        mPaint=new Paint(Paint.DITHER_FLAG);
        // With DST_IN and alpha 0, pixels under the 40 px stroke keep zero alpha, so strokes erase
        // to transparency.
        mPaint.setAlpha(0);
        mPaint.setStyle( Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(40);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mPaint.setAntiAlias(true);

    }

    @Override
    public void onSizeChanged(int width,int height, int oldw, int oldh){



        super.onSizeChanged(width, height, oldw, oldh);




        // setPhoto must be called before the view is first sized. Each resize rebuilds the bitmap
        // from the photo, and the accumulated path is reapplied on the next draw.
        Bitmap bm = Bitmap.createScaledBitmap(photo, width, height, true);
        // ARGB_8888 gives the alpha channel the erase writes into, and a bitmap made this way is
        // mutable, so pcanvas can draw on it.
        bitmap = Bitmap.createBitmap(bm.getWidth(),bm.getHeight(), Bitmap.Config.ARGB_8888);
        pcanvas = new Canvas();
        pcanvas.setBitmap(bitmap);
        // A null paint copies the scaled photo unchanged at the top-left.
        pcanvas.drawBitmap(bm, 0,0 , null);

        bitmapWidth=bm.getWidth();
        bitmapHeight=bm.getHeight();



    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        // The whole path is drawn again on every frame. Erasing twice changes nothing, so only new
        // segments alter pixels.
        pcanvas.drawPath(mPath, mPaint);

        Rect back=new Rect();
        int back_left=0;
        int back_top=0;
        int back_right=bitmapWidth;
        int back_bottom=bitmapHeight;



        // The bitmap is drawn at its own size, equal to the view size, from the view's top-left,
        // so touch coordinates match bitmap pixels one for one.
        back.set(back_left, back_top, back_right, back_bottom);

        canvas.drawBitmap(bitmap,null,back,new Paint());








        super.onDraw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event)
    {

        x=(int)event.getX();
        y=(int)event.getY();

        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Returning true here is what makes the view receive the following move and up
                // events.
                mPath.moveTo(x, y);

                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a straight segment from the last point; a later DOWN starts a new
                // sub-path in the same Path, so earlier strokes stay.
                mPath.lineTo(x, y);

                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                break;
            default:
                return false;
        }




        // onDraw is where the stroke actually reaches the bitmap, so nothing is erased until this
        // redraw.
        invalidate();
        return false;
    }

    public void setPhoto(Bitmap photo){
        // Only stored; onSizeChanged builds the bitmap from it.
        this.photo = photo;
    }

}
