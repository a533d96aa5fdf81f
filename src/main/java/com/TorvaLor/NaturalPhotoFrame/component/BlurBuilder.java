/*
 * Blurs a bitmap by shrinking it to 60%, running RenderScript's intrinsic blur on the smaller copy
 * with a radius taken from progress, and scaling the result back to the original size. The passed
 * image is recycled when a separate scaled copy was made, and the intermediate bitmaps are
 * recycled too, so callers should keep only the returned bitmap.
 */
package com.TorvaLor.NaturalPhotoFrame.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    private static float BLUR_RADIUS = 10.5f;
    private static final float BITMAP_SCALE = 0.6f;

    @SuppressWarnings("deprecation")
    public static Bitmap blur(Context context, Bitmap image, int progress) {
        // progress becomes the radius for this call and stays in the shared static field for later
        // ones; ScriptIntrinsicBlur accepts only radii above 0 and up to 25.
        BLUR_RADIUS = progress;
        int w = image.getWidth();
        int h = image.getHeight();
        // For a 1000x500 image this gives 600x300, so the blur works on 36% of the pixels.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        if (inputBitmap != image && !image.isRecycled()) {
            image.recycle();
        }
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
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

        // Scaling back to w x h stretches the blurred 600x300 copy to the original 1000x500.
        Bitmap bmp = Bitmap.createScaledBitmap(outputBitmap, w, h, false);
        if (bmp != outputBitmap && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }
        return bmp;
    }
}
