/*
 * Holds one photo slot of a collage layout: its position and size, blur flag, an optional mask and
 * the path of the image placed in it. Callers set imagePath and the target view through
 * setDetails, set reqWidth and reqHeight, and then call fetchBitmap. fetchBitmap decodes on a
 * worker thread and hands the result back on the UI thread. getMaskBitmap loads the mask lazily
 * and caches it. Bitmaps, views and the running task are transient, so a serialized Frame keeps
 * only geometry, flags and paths, and those fields come back null.
 */
package com.TorvaLor.WaterfallCollages.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.TorvaLor.WaterfallCollages.utility.ICallBack;
import com.TorvaLor.WaterfallCollages.utility.ImageUtility;

@SuppressWarnings({"unused", "CanBeFinal"})
public class Frame implements LayoutObject {


    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public Float widthPath;
    public Float heightPath;
    public Boolean isBlur;
    public String maskImagePath;
    // bitmap holds the decoded photo; the copy constructor also points bitmapTemp at that same
    // instance.
    public transient Bitmap bitmap, bitmapTemp, maskImageBitmap;
    public transient ImageView imageView;
    public transient View selectorView;
    public String imagePath, path;
    // The latest decode task. fetchBitmap replaces it and finishAsyncTask cancels and clears it,
    // so a decode result is kept only while its task is still this field.
    public transient AsyncTask<String, Void, Bitmap> asyncTask;
    public boolean isEdited;
    public int preImageForCapture;
    // True once fetchBitmap has stored a bitmap; LayoutDefinition.destroyItems resets it.
    public boolean isSet;
    public int reqWidth;
    public int reqHeight;

    public Frame(float x, float y, float width, float height, int preImageForCapture) {
        // Unblurred frame with no mask and no path.
        this(x, y, width, height, false, null, null);
        this.preImageForCapture = preImageForCapture;
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath) {
        this(x, y, width, height, isBlur, maskImagePath, null);
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath, String path) {

        // Passes width and height a second time as widthPath and heightPath, so both pairs start
        // equal.
        this(x, y, width, height, width, height, isBlur, maskImagePath, path);
    }

    public Frame(float x, float y, float width, float height, float widthPath, float heightPath, boolean isBlur, String maskImagePath, String path) {

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.widthPath = widthPath;
        this.heightPath = heightPath;
        this.isBlur = isBlur;
        this.maskImagePath = maskImagePath;
        this.path = path;
    }


    // The bitmap is duplicated with Bitmap.createBitmap only when the source has an unrecycled
    // one. widthPath, heightPath, path, preImageForCapture and isSet are not copied and stay at
    // their defaults.
    public Frame(Frame frame) {

        this.x = frame.x;
        this.y = frame.y;
        this.width = frame.width;
        this.height = frame.height;
        this.isBlur = frame.isBlur;
        this.maskImagePath = frame.maskImagePath;

        isEdited = frame.isEdited;
        reqWidth = frame.reqWidth;
        reqHeight = frame.reqHeight;
        imagePath = frame.imagePath;

        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(frame.bitmap);
            bitmapTemp = bitmap;
        }
    }

    public Frame() {

    }

    public void setDetails(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;

    }

    public void setDetails(String imagePath, ImageView imageView, View selectorView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
        this.selectorView = selectorView;
    }

    public Bitmap getMaskBitmap(Resources resources) {
        if (maskImageBitmap == null) {
            // A maskImagePath made only of digits is taken as a drawable resource id, and any
            // other value as a file path. The result is cached until destroyItems recycles it and
            // sets it to null.
            if (TextUtils.isDigitsOnly(maskImagePath)) {
                int res = Integer.parseInt(maskImagePath);
                maskImageBitmap = BitmapFactory.decodeResource(resources, res);
            } else {
                maskImageBitmap = ImageUtility.getInstance().checkExifAndManageRotation(maskImagePath);
            }
        }
        return maskImageBitmap;
    }

    // Decodes imagePath at reqWidth x reqHeight on a worker thread and stores it in bitmap on the
    // UI thread. The bitmap is stored and the callback runs only if imageView is still set and this
    // is still the latest task when decoding ends; otherwise isSet stays false.
    public synchronized void fetchBitmap(final ProgressBar progressBar, final ICallBack imagesSet) {

        asyncTask = new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Bitmap doInBackground(String... params) {

                // Reads imagePath, reqWidth and reqHeight when the worker runs, so they must be
                // set before fetchBitmap is called; the execute arguments are not used.
                return ImageUtility.getInstance().getExactSizeBitmap(imagePath, reqWidth, reqHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                // The parameter shadows the bitmap field.
                if (imageView == null || asyncTask != this)
                    return;
                Frame.this.bitmap = bitmap;
                isSet = true;
                imagesSet.onComplete(null);
                // Clears asyncTask so the finished task is not held; the cancel inside has no
                // effect on a task that has already completed.
                finishAsyncTask();

            }
        };

        asyncTask.execute(new String[]{null, null});
    }

    // Package-private so LayoutDefinition.destroyItems can stop a pending decode; once the field
    // is cleared, the task check in onPostExecute no longer matches.
    void finishAsyncTask() {

        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }
}
