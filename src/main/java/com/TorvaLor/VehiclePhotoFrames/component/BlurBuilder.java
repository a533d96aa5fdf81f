/*
 * Blurs a bitmap in three steps: it shrinks the bitmap to 60 percent, runs the RenderScript blur
 * intrinsic at the requested radius, and scales the result back to the original width and height.
 * The caller's input and each intermediate bitmap are recycled along the way, so the input bitmap
 * cannot be used after the call.
 */
package com.TorvaLor.VehiclePhotoFrames.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {

    /**
     * Overwritten at the start of every blur call, so it only holds the radius of the most recent
     * call.
     */
    private static float BLUR_RADIUS = 10.5f;
    private static final float BITMAP_SCALE = 0.6f;

    /**
     * progress becomes the blur radius, and the intrinsic accepts only values above 0 and up to
     * 25. Example: a 1000x800 image is blurred at 600x480 (Math.round of 1000*0.6 and 800*0.6) and
     * returned at 1000x800.
     */
    public static Bitmap blur(Context context, Bitmap image, int progress) {

        BLUR_RADIUS = progress;
        int w = image.getWidth();
        int h = image.getHeight();
        int width  = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);

        // Recycles only when a new bitmap was made, because createScaledBitmap can return the same
        // object, and that object is still needed as the input.
        if (inputBitmap != image && !image.isRecycled()) {
            image.recycle();
        }

        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        // The intrinsic is built for four 8-bit channels, the layout of ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // A fresh RenderScript context is created and torn down on every call, so no native
        // objects outlive the method.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        if (!inputBitmap.isRecycled()) {
            inputBitmap.recycle();
        }

        // Scaling back up stretches the blur by the same factor, so a radius applied at 60 percent
        // covers about 1/0.6 times as many pixels in the result.
        Bitmap bmp = Bitmap.createScaledBitmap(outputBitmap, w, h, false);

        if (bmp != outputBitmap && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }

        return bmp;
    }

}
