/*
 * Frame layout that clips its children to a shape and outlines that shape while selected. When
 * built from a Frame with an SVG path, the parsed path is scaled uniformly to fit the view,
 * centred, stroked and used as the clip. Otherwise the canvas clip bounds become a rounded
 * rectangle of RADIUS_IN_PIXELS, and a matching GradientDrawable foreground draws the outline.
 * isSelected(boolean) switches between a red 5dp border and a transparent one, then invalidates so
 * onDraw recomputes the clip.
 */
package com.TorvaLor.NaturalPhotoFrame.component;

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

import com.TorvaLor.NaturalPhotoFrame.model.Frame;
import com.TorvaLor.NaturalPhotoFrame.utility.AppUtilityMethods;
import com.TorvaLor.NaturalPhotoFrame.utility.SvgPathParser;

import java.text.ParseException;

public class CustomClipView extends FrameLayout {
    /**
     * Corner radius for the rounded-rectangle clip and foreground; 0 gives square corners. It is
     * read only when no SVG path is set.
     */
    public float RADIUS_IN_PIXELS = 0;
    private Rect rect;
    private Path clipPath;
    private RectF rectF;
    private GradientDrawable gradientDrawable;
    private boolean isSelected;
    /**
     * Parsed outline from frame.path; it stays null when the frame has none or parsing fails,
     * which selects the rounded-rectangle branch.
     */
    private Path path;
    private Frame frame;
    public Region region;

    public CustomClipView(Context context) {
        this(context, null);
    }

    public CustomClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this the clip and border would never be
        // applied.
        setWillNotDraw(false);
        rect = new Rect();
        clipPath = new Path();
        rectF = new RectF();
        region = new Region();
    }

    /**
     * Parse failures are only printed, leaving path null.
     */
    public CustomClipView(Frame frame, Context context) {
        this(context);
        this.frame = frame;
        if (frame.path != null) {
            SvgPathParser parser = new SvgPathParser();
            try {
                path = parser.parsePath(frame.path);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int borderColor;
        if (isSelected)
            borderColor = Color.RED;
        else
            borderColor = Color.TRANSPARENT;

        if (path != null) {
            // scale() strokes the border and returns the centred path in view coordinates, with
            // the canvas restored, so the children are clipped but not shifted.
            clipPath = scale(canvas, getWidth(), getHeight(), borderColor);
            canvas.clipPath(clipPath);
        } else {
            // The rectangle comes from the canvas clip bounds, so it follows the current drawable
            // area rather than a fixed size.
            canvas.getClipBounds(rect);
            rectF.set(rect);
            clipPath.reset();
            clipPath.addRoundRect(rectF, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
            canvas.clipPath(clipPath);
            if (isSelected)
                setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, borderColor));
            else
                setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, borderColor));
        }
        super.onDraw(canvas);
    }

    /**
     * One GradientDrawable is reused across draws: a red border gets a 5dp stroke, and any other
     * color gets a zero-width stroke.
     */
    private Drawable createShapeDrawable(int radius, int borderColor) {
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        int borderWidth = 0;
        if (borderColor == Color.RED)
            borderWidth = AppUtilityMethods.getInstance().dipToPixels(getContext(), 5);
        gradientDrawable.setStroke(borderWidth, borderColor);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * invalidate() schedules onDraw, so the border color and width change on the next frame.
     */
    public void isSelected(boolean isSelected) {
        this.isSelected = isSelected;
        invalidate();
    }

    /**
     * Fits the path into w x h, less a border margin on each side, with one scale factor, the
     * smaller of the two axis ratios, so the path keeps its aspect ratio.
     */
    private Path scale(Canvas c, float w, float h, int borderColor) {
        Path path = new Path(this.path);
        float cx = 0;
        float cy = 0;

        int borderWidth = 0;
        if (borderColor == Color.RED)
            borderWidth = AppUtilityMethods.getInstance().dipToPixels(getContext(), 5);

        // Example: w=400, h=600, no border and a 200x100 path give ratios 2 and 6, so smax=2; the
        // path becomes 400x200 and is offset by (0, 200) so it sits centred vertically.
        float smax = (w - borderWidth * 2) / frame.widthPath < (h - borderWidth * 2) / frame.heightPath ? (w - borderWidth * 2) / frame.widthPath : (h - borderWidth * 2) / frame.heightPath;
        c.save();
        c.translate((w - borderWidth * 2 - smax * frame.widthPath) / 2 + cx + borderWidth, (h - borderWidth * 2 - smax * frame.heightPath) / 2 + cy + borderWidth);

        Matrix m = new Matrix();
        m.reset();
        m.setTranslate((w - borderWidth * 2 - smax * frame.widthPath) / 2 + cx + borderWidth, (h - borderWidth * 2 - smax * frame.heightPath) / 2 + cy + borderWidth);
        // preScale keeps the translation, so m scales and centres the path.
        m.preScale(smax, smax);

        c.restore();
        path.transform(m);

        Paint ps = new Paint();
        ps.setStyle(Paint.Style.STROKE);
        ps.setColor(borderColor);
        ps.setStrokeCap(Paint.Cap.BUTT);
        ps.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with the scale factor, so sharp corners of a scaled-up path keep
        // mitred joins.
        ps.setStrokeMiter(smax * 4);
        ps.setStrokeWidth(borderWidth);
        // The stroke is centred on the path, and the borderWidth margin reserved on each side
        // keeps it inside the view.
        c.drawPath(path, ps);

        return path;
    }
}
