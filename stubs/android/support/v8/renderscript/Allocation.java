/*
 * createFromBitmap ignores rs and copies the pixels into a Java array, where RenderScript
 * allocates memory owned by its context.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * A small replacement written for this project from its callers: a copy of a bitmap's ARGB
 * pixels, which ScriptIntrinsicBlur reads and writes and copyTo puts back into a bitmap of the
 * same size.
 */
public class Allocation {
    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(allocation.pixels, 0, allocation.width, 0, 0, allocation.width, allocation.height);
        return allocation;
    }

    /**
     * The bitmap must be mutable and as large as the one this allocation was made from.
     */
    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * The pixels live on the Java heap, so there is nothing else to release.
     */
    public void destroy() {
    }
}
