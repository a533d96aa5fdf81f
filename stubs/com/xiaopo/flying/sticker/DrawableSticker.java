/*
 * Drawables without an intrinsic size are given 200 px in this stub, while the library's
 * DrawableSticker reports the intrinsic size as it is.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A small replacement written for this project from its callers: a sticker showing a drawable at
 * its intrinsic size (DEFAULT_SIZE px for drawables that have none). The drawable is mutated, so
 * the sticker's alpha does not reach other users of the same resource.
 */
public class DrawableSticker extends Sticker {
    private static final int DEFAULT_SIZE = 200;
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable.mutate();
        this.drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
        canvas.restore();
    }
}
