/*
 * Lets the user erase parts of a photo by drawing with a finger. setPhoto supplies the source, and
 * onSizeChanged scales it to the view and copies it into bitmap. Touch events extend mPath. onDraw
 * paints the path into bitmap with a clearing paint and then draws bitmap on screen. The public
 * bitmap holds the erased result for callers to read.
 */
package com.TorvaLor.WaterfallCollages.component;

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
 * An eraser view. The photo is copied into an off-screen bitmap, and finger strokes clear pixels
 * from that bitmap.
 */
public class EraseView extends View {

	public Path mPath;
	public Paint mPaint;

	/**
	 * Rebuilt from the photo on every size change, which brings erased pixels back.
	 */
	public Bitmap bitmap;

	/**
	 * Last touch position, in whole view pixels.
	 */
	int x = 0, y = 0;

	int r = 0;

	public Canvas pcanvas;

	/**
	 * Equal to the view size, since the photo is scaled to exactly w x h.
	 */
	int bitmapWidth, bitmapHeight;

	private Bitmap photo;

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public EraseView(Context c, AttributeSet att) {
		super(c, att);
		Log.v("Panel", ">>>>>>");

		r = 20;

		mPath = new Path();
		mPaint = new Paint(Paint.DITHER_FLAG);
		// Alpha 0 combined with DST_IN sets the destination alpha to 0 under the 40px round
		// stroke, which makes those pixels transparent.
		mPaint.setAlpha(0);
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

		Bitmap bm;
		// setPhoto must be called before the first size change, because photo is read here.
		bm = Bitmap.createScaledBitmap(photo, w, h, true);

		// ARGB_8888 gives every pixel an alpha channel, which the eraser paint writes to.
		bitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);

		pcanvas = new Canvas();
		pcanvas.setBitmap(bitmap);
		pcanvas.drawBitmap(bm, 0, 0, null);

		bitmapWidth = bm.getWidth();
		bitmapHeight = bm.getHeight();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The whole accumulated path is redrawn into the bitmap on every frame. Erased areas stay
		// erased until the bitmap is rebuilt on the next size change.
		pcanvas.drawPath(mPath, mPaint);
		Rect back = new Rect();
		int back_left = 0;
		int back_top = 0;
		int back_right = bitmapWidth;
		int back_bottom = bitmapHeight;
		back.set(back_left, back_top, back_right, back_bottom);
		// Drawn from the top-left at the bitmap's own size, which matches the view because both
		// are w x h.
		canvas.drawBitmap(bitmap, null, back, new Paint());

		super.onDraw(canvas);

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean ret = false;

		// The casts drop the fractional part of the touch coordinates.
		x = (int) event.getX();
		y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPath.moveTo(x, y);
			// Returning true for ACTION_DOWN is what makes the following MOVE and UP events
			// arrive.
			return true;

		case MotionEvent.ACTION_MOVE:
			mPath.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			// mPath is never reset, so each stroke is added to the same path as a new contour
			// begun by moveTo.
			mPath.lineTo(x, y);
			break;
		default:
			// Other actions, such as CANCEL, leave the path unchanged and report the event as not
			// handled.
			return ret;
		}

		// invalidate leads to onDraw, which applies the new segment to the bitmap.
		invalidate();
		// MOVE and UP return false. Later events still arrive because DOWN was already accepted.
		return ret;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

}
