/*
 * A FrameLayout that limits its own drawing to a shape and can show a red outline when selected.
 * The shape is either an SVG path taken from a Frame and fitted into the view, or, when there is
 * no path, a rounded rectangle of the canvas clip bounds. With a path, the outline is stroked
 * along the fitted path; without one, it is a reused GradientDrawable set as the foreground. The
 * clip is rebuilt on every draw.
 */
package com.TorvaLor.VehiclePhotoFrames.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.TorvaLor.VehiclePhotoFrames.model.Frame;
import com.TorvaLor.VehiclePhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.VehiclePhotoFrames.utility.SvgPathParser;

import java.text.ParseException;

public class CustomClipView extends FrameLayout{

    private Path path;


    /**
     * Corner radius for the rounded-rectangle clip. It is read on every draw, so change it before
     * invalidating; at 0 the clip is a plain rectangle.
     */
    public float RADIUS_IN_PIXELS = 0.f;
    private Rect rect;
    private RectF rectF;
    private Path clipPath;
    private GradientDrawable gradientDrawable;
    private boolean isSelected;


    public Region region;

    private Frame frame;

    /**
     * If parsing throws, the exception is only printed and path stays null, so the view falls back
     * to the rounded-rectangle clip.
     */
    public CustomClipView(Frame frame, Context context) {
        this(context);
        this.frame = frame;
        if(frame.path != null){
            try {
                path = new SvgPathParser().parsePath(frame.path);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Views built without a Frame have no frame and no path, which keeps onDraw away from scale,
     * the only code that reads frame.
     */
    public CustomClipView(Context context) {
        this(context, null);
    }

    public CustomClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // FrameLayout skips onDraw by default; without this the clip and the outline would never
        // be applied.
        setWillNotDraw(false);
        rect = new Rect();
        clipPath = new Path();
        rectF = new RectF();
        region = new Region();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int strokeColor = isSelected ? Color.RED: Color.TRANSPARENT;
        if(path != null){
            // scale strokes the outline onto the canvas and returns the fitted path, which then
            // limits what is drawn after it.
            clipPath = scale(canvas, (float)getWidth(), (float)getHeight(), strokeColor);
            canvas.clipPath(clipPath);
        }else {
            // rect, rectF and clipPath are reused across draws. clipPath is reset because a
            // previous path-branch draw may have left another path in it.
            canvas.getClipBounds(rect);
            rectF.set(rect);
            clipPath.reset();
            clipPath.addRoundRect(rectF, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
            canvas.clipPath(clipPath);
            if(isSelected) {
                setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, strokeColor));
            }else{
                setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, strokeColor));
            }
        }

        super.onDraw(canvas);
    }

    private Drawable createShapeDrawable(int radius, int strokeColor) {
        // A single drawable is created on first use and then reused; each call only updates its
        // stroke and corner radius.
        if(gradientDrawable == null){
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        // When unselected the stroke is zero wide and transparent, so the foreground shows
        // nothing.
        int stroke = 0;
        if(strokeColor == Color.RED){
            stroke = AppUtilityMethods.getInstance().dipToPixels(getContext(), 5);
        }
        gradientDrawable.setStroke(stroke, strokeColor);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * Stores the flag and invalidates, so onDraw reruns with the red or transparent stroke.
     */
    public void isSelected(boolean isSelected){
        this.isSelected = isSelected;
        invalidate();
    }

    private Path scale(Canvas c, float w, float h, int strokeColor) {

        // Transforms a copy, so the parsed path keeps its own units across draws.
        Path path = new Path( this.path );
        float dx = 0;
        float dy = 0;
        int stroke = 0;
        if(strokeColor == Color.RED){
            stroke = AppUtilityMethods.getInstance().dipToPixels(getContext(), 5);
        }

        // The area is inset by the stroke on each side so the outline stays inside the view.
        float _w = w - (stroke * 2);
        float _h = h - (stroke * 2);

        // fit the path into the available area keeping its aspect ratio
        float r = _w / frame.widthPath < _h / frame.heightPath ? _w / frame.widthPath : _h / frame.heightPath;
        c.save();
        c.translate(dx + (_w  - frame.widthPath * r)/2 + stroke , dy + (_h  - frame.heightPath * r)/2 + stroke );
        final Matrix matrix = new Matrix();
        matrix.reset();
        // Example: a 400x300 view with no stroke and a 200x100 path gives r = min(400/200,
        // 300/100) = 2. The scaled path is 400x200 and is shifted by (0, 50) to centre it.
        matrix.setTranslate(dx + (_w  - frame.widthPath * r)/2 + stroke , dy + (_h  - frame.heightPath * r)/2 + stroke );
        // preScale puts the scale before the translation, so the offset is measured in view pixels
        // and not in path units.
        matrix.preScale(r, r);
        c.restore();
        path.transform(matrix);

        Paint ps = new Paint();
        ps.setStyle(Paint.Style.STROKE);
        ps.setColor(strokeColor);
        ps.setStrokeCap(Paint.Cap.BUTT);
        ps.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with r, so it follows the path's scaled size.
        ps.setStrokeMiter(4f * r);
        ps.setStrokeWidth(stroke);
        c.drawPath( path, ps);

        return path;
    }
}
