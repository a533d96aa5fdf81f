/*
 * Blurs a bitmap with RenderScript's intrinsic blur. The image is shrunk to 60%, blurred at the
 * radius the caller passes, and then scaled back to its original width and height. The bitmap
 * passed in is recycled whenever scaling produced a new one.
 */
package com.TorvaLor.BillboardPhotoFrames.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    private static float BLUR_RADIUS = 10.5f;
    private static final float BITMAP_SCALE = 0.6f;

    public static Bitmap blur(Context context, Bitmap image, int seekBarProgress) {
        BLUR_RADIUS = seekBarProgress;
        int w = image.getWidth();
        int h = image.getHeight();
        // Example: a 1000x800 image is blurred as 600x480 and then stretched back to 1000x800 at
        // the end.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // After this the caller's bitmap may be recycled, so it must not be drawn or reused once
        // blur returns.
        if (inputBitmap != image && !image.isRecycled()) {
            image.recycle();
        }
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element
                .U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // The intrinsic accepts radii above 0 and up to 25, so the progress value must stay in
        // that range.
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
