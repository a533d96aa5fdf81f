/*
 * A FrameLayout that clips what it draws to a frame outline and, when selected, edges that outline
 * in red 5 dp wide. If the Frame given to the constructor has an SVG path, the path is parsed
 * once; on each onDraw it is fitted and centred in the view before clipping. Otherwise the clip is
 * a rounded rectangle of RADIUS_IN_PIXELS, and the edge comes from a foreground GradientDrawable.
 * isSelected(boolean) stores the flag and invalidates, so the next onDraw picks the colour and
 * width.
 */
package com.TorvaLor.BillboardPhotoFrames.component;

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

import com.TorvaLor.BillboardPhotoFrames.model.Frame;
import com.TorvaLor.BillboardPhotoFrames.utility.AppUtilityMethods;
import com.TorvaLor.BillboardPhotoFrames.utility.SvgPathParser;

import java.text.ParseException;

public class CustomClipView extends FrameLayout {
    /**
     * Corner radius for the rounded-rectangle clip and its border, used only when no path was
     * parsed; 0 gives square corners.
     */
    public float RADIUS_IN_PIXELS = 0;
    /**
     * Outline in the path's own units. It stays null when the frame has no path or parsing fails,
     * which selects the rounded-rectangle branch of onDraw.
     */
    private Path path;
    private Path clipPath;
    private RectF rectF;
    private Rect rect;
    private boolean isSelected;
    private Frame frame;
    public Region region;
    private GradientDrawable gradientDrawable;

    public CustomClipView(Context context) {
        this(context, null);
    }

    public CustomClipView(Frame frame, Context context) {
        this(context);
        this.frame = frame;
        if (frame.path != null) {
            try {
                SvgPathParser parser = new SvgPathParser();
                path = parser.parsePath(frame.path);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public CustomClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw unless this is cleared, and onDraw is where the clip and border
        // are applied.
        setWillNotDraw(false);
        rect = new Rect();
        clipPath = new Path();
        rectF = new RectF();
        region = new Region();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int color = isSelected ? Color.RED : Color.TRANSPARENT;
        if (path != null) {
            // scale also strokes the outline on the canvas; the returned path, in view
            // coordinates, then limits what is drawn next on this canvas.
            clipPath = scale(canvas, getWidth(), getHeight(), color);
            canvas.clipPath(clipPath);
        } else {
            canvas.getClipBounds(rect);
            rectF.set(rect);
            clipPath.reset();
            clipPath.addRoundRect(rectF, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
            canvas.clipPath(clipPath);

            if (isSelected) {
                setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, color));
            } else {
                setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, color));
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Returns the same GradientDrawable on each call, only updating its stroke and corner radius;
     * any colour but red gives a zero-width stroke.
     */
    private Drawable createShapeDrawable(int radius, int color) {
        // Creates the drawable that will displays the border when selected
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        int width = 0;
        if (color == Color.RED)
            width = AppUtilityMethods.getInstance().dipToPixels(getContext(), 5);
        gradientDrawable.setStroke(width, color);
        gradientDrawable.setCornerRadius(radius);

        return gradientDrawable;
    }

    public void isSelected(boolean selected) {
        this.isSelected = selected;
        invalidate();
    }

    /**
     * Fits the path into the view less the border on each side, keeping its aspect ratio, then
     * strokes it and returns the transformed copy. Example: a 500x800 view with no border and a
     * 250x500 path gives ratios 2 and 1.6, so scale is 1.6, the path becomes 400x800, and it is
     * shifted 50 to the right.
     */
    private Path scale(Canvas canvas, float maxWidth, float maxHeight, int edgeColor) {

        float newLeft = 0;
        float newTop = 0;

        // A copy, so path keeps its original units for the next draw.
        Path scaledPath = new Path(path);

        int borderSize = edgeColor == Color.RED ? AppUtilityMethods.getInstance().dipToPixels(getContext(), 5) : 0;
        float maxWidthWithoutStroke = maxWidth - (borderSize * 2);
        float maxHeightWithoutStroke = maxHeight - (borderSize * 2);

        float scale;
        // widthPath and heightPath must be non-zero; the smaller ratio is chosen so both sides
        // fit.
        if (maxWidthWithoutStroke / frame.widthPath < maxHeightWithoutStroke / frame.heightPath) {
            scale = maxWidthWithoutStroke / frame.widthPath;
        } else {
            scale = maxHeightWithoutStroke / frame.heightPath;
        }

        canvas.save();
        canvas.translate(((maxWidthWithoutStroke - (frame.widthPath * scale)) / 2) + newLeft + borderSize, ((maxHeightWithoutStroke - (frame.heightPath * scale)) / 2) + newTop + borderSize);

        Matrix mMatrix = new Matrix();
        mMatrix.reset();
        mMatrix.setTranslate(((maxWidthWithoutStroke - (frame.widthPath * scale)) / 2) + newLeft + borderSize, ((maxHeightWithoutStroke - (frame.heightPath * scale)) / 2) + newTop + borderSize);
        // preScale keeps the translation set just before, so scaledPath is scaled and centred in view
        // coordinates. The canvas is restored first, so the children draw unshifted inside it.
        mMatrix.preScale(scale, scale);
        canvas.restore();
        scaledPath.transform(mMatrix);

        Paint paintStroke = new Paint();

        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setColor(edgeColor);

        paintStroke.setStrokeCap(Paint.Cap.BUTT);
        paintStroke.setStrokeJoin(Paint.Join.MITER);
        paintStroke.setStrokeMiter(4 * scale);
        paintStroke.setStrokeWidth(borderSize);

        canvas.drawPath(scaledPath, paintStroke);

        return scaledPath;
    }
}
