/*
 * Shows a photo scaled to the view and lets the user rub it away with a finger. setPhoto supplies
 * the source, and onSizeChanged scales it into a mutable ARGB bitmap owned by the view.
 * onTouchEvent grows a single path from the touch points, and onDraw paints that path into the
 * bitmap before drawing the bitmap. These callbacks share the path and the bitmap, so the order
 * has to be: set the photo, size the view, then touch and draw.
 */
package com.TorvaLor.NaturalPhotoFrame.component;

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
 * Shows a photo that the user erases by touch. A DST_IN stroke with alpha 0 makes the pixels under
 * it transparent in the private bitmap.
 */
public class EraseView extends View {
	public Paint mPaint;
	public Bitmap bitmap;
	public Path mPath;
	/**
	 * x and y hold the last touch point in view pixels.
	 */
	int x = 0, y = 0, r = 0;
	int bitmapWidth;
	int bitmapHeight;
	public Canvas pcanvas;
	private Bitmap photo;

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public EraseView(Context context, AttributeSet att) {
		super(context, att);
		Log.v("Panel", ">>>>>>");
		
		r = 20;
		mPath = new Path();
		mPaint = new Paint(Paint.DITHER_FLAG);
		mPaint.setAlpha(0);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		// The stroke is 40 px wide with round caps and joins, so a drag erases a smooth band about
		// 40 px across.
		mPaint.setStrokeWidth(40);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mPaint.setAntiAlias(true);
		
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// setPhoto must be called before the view is first sized, or photo is null here.
		Bitmap bm = Bitmap.createScaledBitmap(photo, w, h, true);
		// createScaledBitmap may return an immutable bitmap. Copying it into a new ARGB_8888
		// bitmap gives one that a Canvas can draw into, with the alpha channel the erase needs.
		bitmap = Bitmap
				.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
		pcanvas = new Canvas();
		pcanvas.setBitmap(bitmap);
		pcanvas.drawBitmap(bm, 0, 0, null);
		bitmapWidth = bm.getWidth();
		bitmapHeight = bm.getHeight();

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// mPath is never reset, so every stroke so far is replayed into the bitmap on each draw.
		pcanvas.drawPath(mPath, mPaint);
		Rect back = new Rect();
		back.set(0, 0, bitmapWidth, bitmapHeight);
		// The bitmap has the view's size, so it is drawn 1:1 and touch coordinates land on the
		// same bitmap pixels.
		canvas.drawBitmap(bitmap, null, back, new Paint());
		super.onDraw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		x = (int) event.getX();
		y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP events
			// that follow.
			mPath.moveTo(x, y);
			return true;
		case MotionEvent.ACTION_MOVE:
			mPath.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			break;
		default:
			return false;
		}
		invalidate();
		return false;
	}
	
	public void setPhoto(Bitmap photo){
		this.photo = photo;
	}
}
