/*
 * The view draws its image through one matrix made of two parts: baseMatrix, the centre-crop fit,
 * followed by userMatrix, which holds the user's zoom and pan in view coordinates. applyMatrix
 * combines them into drawMatrix. Every time a new drawable or size arrives, resetMatrix rebuilds
 * the base and clears the user part. Touches go first to the scale detector, and the gesture
 * detector sees them only while no pinch is in progress. After every pinch or drag, applyMatrix
 * shifts the image back so that its mapped rectangle still covers the view.
 */
package com.TorvaLor.WaterfallCollages.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo cell of the collages. The image fills the view (centre crop); the user can pinch to zoom
 * in (up to MAX_ZOOM) and drag to move it, always keeping the view covered. A tap still reaches
 * the OnClickListener. A new image or a new size starts again from the centre crop.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound for zoom. onScale also clamps the lower bound to 1, so the image never shrinks
     * below the centre crop.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Centre crop computed from the drawable and the view size; it is rebuilt only by resetMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix. It also absorbs the corrections made in
     * applyMatrix.
     */
    private final Matrix userMatrix = new Matrix();
    /**
     * Scratch result of baseMatrix followed by userMatrix; it is reused on every call so no matrix
     * is allocated per touch event.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * The product of all scale factors applied to userMatrix, kept in [1, MAX_ZOOM]. It must stay
     * in step with userMatrix for the factor in onScale to be correct.
     */
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: zoom 3.5 with a detector factor of 1.5 gives 5.25, which is clamped to
                // 4. The factor actually applied is 4 / 3.5 ≈ 1.14, so userMatrix ends exactly at
                // zoom 4.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus point keeps the spot under the fingers in place while
                // zooming.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the GestureDetector go on to report scrolls
                // and taps for the same touch stream.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onTouchEvent consumes every event, so the OnClickListener fires only through
                // this call.
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                userMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch runs the gesture detector gets nothing, so moving two fingers zooms
        // without also panning.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Centre crop of the drawable, with no zoom or move.
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // The matrix works inside the padding, so the padding is taken off both sizes.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        userMatrix.reset();
        zoom = 1f;
        // Without a drawable, with a zero intrinsic size, or before layout, both matrices stay
        // identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            float dWidth = drawable.getIntrinsicWidth();
            float dHeight = drawable.getIntrinsicHeight();
            // Taking the larger ratio makes the image cover both sides. Example: a view of 400x300
            // and a drawable of 800x400 give ratios 0.5 and 0.75, so the scale is 0.75 and the
            // image is 600x300; the x offset is (400 - 600) / 2 = -100 and the y offset is 0.
            float scale = Math.max(viewWidth / dWidth, viewHeight / dHeight);
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - dWidth * scale) / 2f, (viewHeight - dHeight * scale) / 2f);
        }
        applyMatrix();
    }

    /**
     * Moves the image back where an edge would uncover the view, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        // The drawable's bounds are mapped through the combined matrix to find where each edge
        // lands in the view.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // Zoom never drops below 1 and the base already covers the view, so the image is at
            // least as large as the view on each axis. That means at most one edge per axis can
            // leave a gap. Example: left at 20 gives dx = -20.
            if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The shift is stored in userMatrix so the next gesture starts from the corrected
                // position. It is also added to drawMatrix so this frame shows it.
                userMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }
}
