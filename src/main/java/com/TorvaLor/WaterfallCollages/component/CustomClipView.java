package com.TorvaLor.WaterfallCollages.component;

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

import com.TorvaLor.WaterfallCollages.model.Frame;
import com.TorvaLor.WaterfallCollages.utility.AppUtilityMethods;
import com.TorvaLor.WaterfallCollages.utility.SvgPathParser;

import java.text.ParseException;

/**
 * Clips its children either to an SVG path from the Frame, scaled to fit, or to a rounded
 * rectangle of RADIUS_IN_PIXELS. When selected, it also draws a red outline.
 */
public class CustomClipView extends FrameLayout {
	public float RADIUS_IN_PIXELS = 0;
	private Rect rect;
	private RectF rectF;
	private Path clipPath,path;
	private Frame frame;
	private boolean isSelected;
	private GradientDrawable gradientDrawable;
	public Region region;

	public CustomClipView(Frame frame, Context context) {
		this(context);
		this.frame = frame;
		if(frame.path!=null){
			try {
				// If parsing fails, path stays null and the view falls back to the
				// rounded-rectangle clip.
				path = new SvgPathParser().parsePath(frame.path);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}


	public CustomClipView(Context context) {
		this(context, null);
	}

	public CustomClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// FrameLayout skips onDraw by default. Without this, no clip or outline would ever be
		// applied.
		setWillNotDraw(false);
		this.rect = new Rect();
		clipPath = new Path();
		rectF = new RectF();
		region = new Region();
	}

	@Override 
	protected void onDraw(Canvas canvas) {
		int color = isSelected ? Color.RED : Color.TRANSPARENT;
		if(path!=null){
			// The clip is set before super.onDraw and before the children draw, so all content is
			// cut to the shape.
			clipPath = scale(canvas, getWidth(), getHeight(), color);
			canvas.clipPath(clipPath);
		}else{
			/* Clip to a rounded rectangle over the current clip bounds */
			canvas.getClipBounds(rect);
			rectF.set(rect);
			clipPath.reset();
			clipPath.addRoundRect(rectF, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
			canvas.clipPath(clipPath);
			if (isSelected) {
				// The foreground is rebuilt on every draw. Selected gives a red 5dp stroke;
				// otherwise the stroke width is 0 and the color is transparent.
				setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, color));
			} else {
				setForeground(createShapeDrawable((int) RADIUS_IN_PIXELS, color));
			}
		}
		super.onDraw(canvas);
	}


	private Drawable createShapeDrawable(int radius, int color) {
		// One drawable is reused across draws; only the stroke and corner radius change.
		if (gradientDrawable == null) {
			gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(Color.TRANSPARENT);
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		}
		int stroke = 0;
		if(color==Color.RED)
			stroke = AppUtilityMethods.getInstance().dipToPixels(getContext(), 5);
		gradientDrawable.setStroke(stroke, color);
		gradientDrawable.setCornerRadius(radius);
		return gradientDrawable;
	}

	public void isSelected(boolean isSelected) {
		this.isSelected = isSelected;
		invalidate();
	}

	/**
	 * Returns a transformed copy, so this.path keeps its parsed coordinates. The area shrinks by
	 * the stroke on each side so the outline stays inside the view.
	 */
	private Path scale(Canvas c, float w, float h, int color) {
		float dx = 0;
		float dy = 0;

		Path path = new Path(this.path);



		// Create a scale for the width and height of the SVG, as
		// well as one for the provided mCanvas. Use the smaller of the
		// two scales to make sure we don't overflow the path.

		int stroke = 0;
		if(color==Color.RED)
			stroke = AppUtilityMethods.getInstance().dipToPixels(getContext(), 5);
		w = w - stroke*2;
		h = h - stroke*2;

		// For example, a 300x400 view with a 10px stroke leaves 280x380. With a 140x100 path,
		// scaleX is 2 and scaleY is 3.8, and the smaller value, 2, keeps the whole shape visible.
		float scaleX = w / frame.widthPath;
		float scaleY = h / frame.heightPath;

		float scaleM = 1;
		if (scaleX < scaleY) {
			scaleM = scaleX;
		} else {
			scaleM = scaleY;
		}

		// Offset that centres the scaled shape; the matrix below applies it to the path.

		c.save();
		// Centers the shape in the view. In the example, x is (280-280)/2+10 = 10 and y is
		// (380-200)/2+10 = 100.
		c.translate(dx + (w - frame.widthPath * scaleM) / 2+stroke, dy
				+ (h  - frame.heightPath * scaleM) / 2+stroke);

		Matrix matrix = new Matrix(); // Create a Matrix



		matrix.reset();
		matrix.setTranslate(dx + (w - frame.widthPath * scaleM) / 2+stroke, dy
				+ (h  - frame.heightPath * scaleM) / 2+stroke);
		// preScale keeps the translation set just above, so the path copy is scaled and centred
		// in view coordinates; the canvas is restored so the children draw unshifted.
		matrix.preScale(scaleM, scaleM);

		c.restore();
		path.transform(matrix); // Scale and centre the path copy

		// This creates the outline on the path where the stroke is what you want to change
		Paint ps = new Paint();
		ps.setStyle(Paint.Style.STROKE);

		ps.setColor(color);
		ps.setStrokeCap(Paint.Cap.BUTT);
		ps.setStrokeJoin(Paint.Join.MITER);
		// The miter limit grows with the scale so corners keep the same look at any size.
		ps.setStrokeMiter(4*scaleM);
		ps.setStrokeWidth(stroke);
		c.drawPath(path, ps); // Draws the outline of the path

		return path;
	}
}
