package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.TorvaLor.NaturalPhotoFrame.R;

/**
 * A small replacement written for this project from its callers: a horizontal seek bar over an
 * absolute min..max range. The track between the start point (the default value) and the thumb is
 * drawn in the thumb colour. Dragging the thumb reports each new value, and the last one again
 * when the finger lifts. The range comes from the XML attributes minValue, maxValue and
 * defaultValue (0, 100 and min when absent) or from setAbsoluteMinMaxValue.
 */
public class StartPointSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private float absoluteMin;
    private float absoluteMax;
    private float defaultValue;
    private float value;
    private int thumbColor = Color.WHITE;
    private OnSeekBarChangeListener listener;

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 3 * density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StartPointSeekBar);
        absoluteMin = a.getFloat(R.styleable.StartPointSeekBar_minValue, 0f);
        absoluteMax = a.getFloat(R.styleable.StartPointSeekBar_maxValue, 100f);
        defaultValue = a.getFloat(R.styleable.StartPointSeekBar_defaultValue, absoluteMin);
        a.recycle();
        value = defaultValue;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    /**
     * Sets the range and the start point; the value is kept, moved into the new range.
     */
    public void setAbsoluteMinMaxValue(double min, double max, double defaultValue) {
        absoluteMin = (float) min;
        absoluteMax = (float) max;
        this.defaultValue = (float) defaultValue;
        setProgress(value);
    }

    /**
     * Moves the thumb to the value, held within the range. The listener is not told.
     */
    public void setProgress(double progress) {
        value = (float) Math.max(absoluteMin, Math.min(absoluteMax, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A touch band one and a half times the thumb's diameter.
        int height = (int) (3 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = valueToX(defaultValue);
        float thumb = valueToX(value);
        paint.setColor(Color.GRAY);
        canvas.drawRect(valueToX(absoluteMin), cy - trackHeight / 2, valueToX(absoluteMax), cy + trackHeight / 2, paint);
        paint.setColor(isEnabled() ? thumbColor : Color.LTGRAY);
        canvas.drawRect(Math.min(start, thumb), cy - trackHeight / 2, Math.max(start, thumb), cy + trackHeight / 2, paint);
        canvas.drawCircle(thumb, cy, isPressed() ? thumbRadius : thumbRadius * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, value);
                }
                invalidate();
                break;
        }
        return true;
    }

    private void trackTouch(MotionEvent event) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        float fraction = width > 0 ? (event.getX() - left) / width : 0;
        setProgress(absoluteMin + fraction * (absoluteMax - absoluteMin));
        if (listener != null) {
            listener.onOnSeekBarValueChange(this, value);
        }
    }

    private float valueToX(float v) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        float range = absoluteMax - absoluteMin;
        return left + (range == 0 ? 0 : (v - absoluteMin) / range * width);
    }
}
