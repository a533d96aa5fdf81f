/*
 * Unlike the library's Sticker, this stub keeps no flip state and has no drawable getter or
 * setter.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * A small replacement written for this project from its callers: one item on a StickerView. Its
 * own matrix places it in the view, and its alpha (0..255, opaque by default) applies when it is
 * drawn.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private int alpha = 255;

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Width and height in the sticker's own coordinates, before the matrix.
     */
    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker through its matrix at its alpha.
     */
    public abstract void draw(Canvas canvas);
}
