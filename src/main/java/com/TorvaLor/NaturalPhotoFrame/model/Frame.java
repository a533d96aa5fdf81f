/*
 * Models one photo slot of a layout: its box (x, y, width, height), an optional mask, and the
 * image the user picked for it. `getMaskBitmap` decodes the mask once and caches it. `fetchBitmap`
 * decodes the picked image on a background `AsyncTask`, stores it in `bitmap` and sets `isSet`.
 * The `asyncTask` field marks the newest fetch, so only that fetch may publish a result.
 * `setDetails` and `reqWidth`/`reqHeight` must be set before `fetchBitmap`, because a null
 * `imageView` drops the result. `LayoutDefinition.destroyItems` later recycles the bitmaps, clears
 * `imageView` and calls `finishAsyncTask`.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.TorvaLor.NaturalPhotoFrame.utility.ICallBack;
import com.TorvaLor.NaturalPhotoFrame.utility.ImageUtility;

public class Frame implements LayoutObject {

    /**
     * Boxed values, so they stay null after the no-arg constructor. The 7-argument constructor
     * chain copies `width`/`height` into `widthPath`/`heightPath`.
     */
    public Float x, y, width, height, widthPath, heightPath;
    public Boolean isBlur;
    public String path;
    public String maskImagePath;
    public String imagePath;
    public boolean isEdited;
    public boolean isSet;
    /**
     * Transient fields are skipped by Java serialization, which `LayoutObject` brings in. A
     * deserialized frame therefore has no task, views or bitmaps until they are set again.
     */
    public transient AsyncTask<String, Void, Bitmap> asyncTask;
    /**
     * Resource id from the `resId` constructor, and 0 for frames built any other way.
     */
    public int preImageForCapture;
    transient public View selectorView;
    /**
     * Target size passed to `getExactSizeBitmap` when the background decode runs.
     */
    public int reqWidth, reqHeight;
    transient public ImageView imageView;
    transient public Bitmap maskImageBitmap;
    transient public Bitmap bitmap;
    transient public Bitmap bitmapTemp;

    /**
     * Copies geometry, mask path, edit flag, request size and `imagePath`. It leaves `path`,
     * `widthPath`, `heightPath`, `isSet`, the views and the task at their defaults.
     */
    public Frame(Frame frame) {
        x = frame.x;
        y = frame.y;
        width = frame.width;
        height = frame.height;
        isBlur = frame.isBlur;
        maskImagePath = frame.maskImagePath;
        isEdited = frame.isEdited;
        reqWidth = frame.reqWidth;
        reqHeight = frame.reqHeight;
        imagePath = frame.imagePath;
        // Null and recycled sources are skipped and leave `bitmap` null. Otherwise
        // `Bitmap.createBitmap` makes the copy's own bitmap from the source.
        if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(frame.bitmap);
            // `bitmapTemp` refers to the same `Bitmap` object as `bitmap`, not to a second copy.
            bitmapTemp = bitmap;
        }
    }

    /**
     * Builds a frame with no blur, mask or path; the resource id goes into `preImageForCapture`.
     */
    public Frame(float x, float y, float width, float height, int resId) {
        this(x, y, width, height, false, null, null);
        this.preImageForCapture = resId;
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath) {
        this(x, y, width, height, isBlur, maskImagePath, null);
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath, String path) {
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


    /**
     * Decodes on the first call and returns the cached `maskImageBitmap` afterwards, until
     * `destroyItems` recycles it and sets it to null. A digits-only path such as "123" is parsed
     * as resource id 123 and decoded from `resources`.
     */
    public Bitmap getMaskBitmap(Resources resources) {
        if (maskImageBitmap == null) {
            if (TextUtils.isDigitsOnly(maskImagePath)) {
                int resId = Integer.parseInt(maskImagePath);
                maskImageBitmap = BitmapFactory.decodeResource(resources, resId);
            } else
                maskImageBitmap = ImageUtility.getInstance().checkExifAndManageRotation(maskImagePath);
        }
        return maskImageBitmap;

    }

    /**
     * Decodes imagePath at reqWidth x reqHeight off the UI thread. The bitmap field is written on
     * the UI thread. The callback fires only if imageView is still set and this is still the
     * latest task, so a frame cleared by destroyItems or fetched again gets no onComplete from it.
     */
    public synchronized void fetchBitmap(ProgressBar progressBar, final ICallBack imagesSet) {

        // This local shadows the field of the same name. The field is only assigned at the end of
        // the method.
        AsyncTask<String, Void, Bitmap> asyncTask = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // Runs on the worker thread and reads `imagePath`, `reqWidth` and `reqHeight` when
                // it starts, not when `fetchBitmap` was called.
                return ImageUtility.getInstance().getExactSizeBitmap(imagePath, reqWidth, reqHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // If the check fails, the decoded bitmap is not stored. A null result from the
                // decoder still passes the check, is stored and sets `isSet`.
                if (imageView != null && Frame.this.asyncTask == this) {
                    Frame.this.bitmap = bitmap;
                    isSet = true;
                    imagesSet.onComplete(null);
                    // Clears the field after the callback, so a later `destroyItems` finds nothing
                    // to cancel.
                    finishAsyncTask();
                }
            }


        };

        // Must be assigned before `execute`, or the identity check in `onPostExecute` would not
        // match this task.
        this.asyncTask = asyncTask;
        // The varargs are ignored by `doInBackground`, which reads the fields instead.
        asyncTask.execute(null, null);

    }


    /**
     * Package-private so `LayoutDefinition.destroyItems` can call it. `cancel(true)` may interrupt
     * a running decode; a cancelled task gets no `onPostExecute`. Setting the field to null makes
     * any task still in flight fail the identity check.
     */
    void finishAsyncTask() {
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }

}
