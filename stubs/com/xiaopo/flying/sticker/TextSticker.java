package com.xiaopo.flying.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A small replacement written for this project from its callers: a sticker showing text at a fixed
 * size (TEXT_SIZE_SP), one line per paragraph, with a colour or a texture pattern and a drop
 * shadow. Its size follows the text: resizeText measures it again, and a change of text, typeface
 * or alignment measures it at the next draw.
 */
public class TextSticker extends Sticker {
    private static final float TEXT_SIZE_SP = 32;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private final float shadowRadius;
    private final float shadowOffset;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        Resources res = context.getResources();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, res.getDisplayMetrics()));
        paint.setColor(Color.BLACK);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, res.getDisplayMetrics());
        shadowRadius = padding / 2;
        shadowOffset = padding / 4;
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    /**
     * Fills the text with the colour, replacing any texture pattern.
     */
    public void setTextColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
    }

    public void setTextShadow(int color) {
        paint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    /**
     * Fills the glyphs with the drawable, tiled; a drawable without a size is drawn at 64x64 px.
     */
    public void setTextPattern(Resources resources, int drawableRes) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableRes, null);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        paint.setColor(Color.BLACK);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * Lays the text out again, as wide as its widest paragraph.
     */
    @SuppressWarnings("deprecation")
    public void resizeText() {
        // The library's resizeText shrinks the text size between a maximum and a minimum so the
        // text fits the sticker's bounds, while in this stub the text size never changes and the
        // bounds grow with the text.
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(width, 1), alignment, 1f, 0f, false);
    }

    @Override
    public int getWidth() {
        if (layout == null) {
            resizeText();
        }
        return layout.getWidth() + (int) (2 * padding);
    }

    @Override
    public int getHeight() {
        if (layout == null) {
            resizeText();
        }
        return layout.getHeight() + (int) (2 * padding);
    }

    /**
     * The alpha is applied through a layer, so it fades the shadow as well as the text.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(getMatrix());
        canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), getAlpha(), Canvas.ALL_SAVE_FLAG);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restoreToCount(count);
    }
}
