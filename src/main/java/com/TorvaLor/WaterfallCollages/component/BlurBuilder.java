/*
 * Blurs a bitmap in three steps: it shrinks the bitmap to 60% of its size, runs RenderScript's
 * intrinsic blur at the given radius, then scales the result back to the input's original size.
 * Each intermediate bitmap and every RenderScript object is released before the method returns.
 */
package com.TorvaLor.WaterfallCollages.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    /**
     * Every call overwrites this shared static with progress before using it, so the initial 10.5
     * never reaches setRadius.
     */
    private static float BLUR_RADIUS = 10.5f;
    private static final float BITMAP_SCALE = 0.6f;
    public BlurBuilder(){
    }

    public static Bitmap blur(Context context, Bitmap image, int progress) {
        BLUR_RADIUS = progress;
        // The original size is read before the input may be recycled, so the last rescale can
        // restore it. For example, 1000x500 becomes 600x300 for the blur and 1000x500 again on
        // return.
        int w = image.getWidth();
        int h = image.getHeight();

        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // createScaledBitmap returns the same object when the size does not change (a 1x1 image
        // rounds to 1x1). So the caller's bitmap is recycled only when a copy exists, and after
        // that it can no longer be drawn.
        if (inputBitmap != image && !image.isRecycled()) {
            image.recycle();
        }
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so progress must fall in that range.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        if (!inputBitmap.isRecycled()) {
            inputBitmap.recycle();
        }

        Bitmap bmp = Bitmap.createScaledBitmap(outputBitmap, w, h, false);
        if (bmp != outputBitmap && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }
        return bmp;
    }
}
