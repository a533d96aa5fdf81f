/*
 * Holds one photo slot of a layout: its position and size, an optional mask and blur flag, the
 * image chosen for it, and runtime state kept out of Java serialization by transient fields. A
 * caller binds an image path and ImageView through setDetails and sets reqWidth and reqHeight,
 * then calls fetchBitmap. Its background task decodes the image; back on the main thread it stores
 * the result in bitmap, sets isSet and fires the callback. getMaskBitmap decodes the mask once and
 * caches it, and LayoutDefinition.destroyItems later recycles both bitmaps, cancels the task and
 * detaches the view.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.TorvaLor.VehiclePhotoFrames.utility.ICallBack;
import com.TorvaLor.VehiclePhotoFrames.utility.ImageUtility;

public class Frame implements LayoutObject {

    public Float x;
    public Float y;
    public Float width;
    public Float height;
    /**
     * These two take the values of width and height when a constructor without them is used.
     */
    public Float widthPath;
    public Float heightPath;
    public Boolean isBlur;
    public String maskImagePath;
    public String path;
    public String imagePath;
    public int reqWidth;
    public int reqHeight;
    public boolean isEdited;
    /**
     * Transient fields (views, bitmaps, the task) are not written by Java serialization, so a
     * deserialized frame has them null until they are set again.
     */
    public transient ImageView imageView;
    public boolean isSet;

    public transient Bitmap maskImageBitmap;
    public transient AsyncTask<String, Void, Bitmap> asyncTask;
    public transient View selectorView;

    public int preImageForCapture;

    /**
     * Plain slot with no blur, mask or path; preImageForCapture is stored as given.
     */
    public Frame(float x, float y, float width, float height, int preImageForCapture) {
        this(x, y, width, height, false, null, null);
        this.preImageForCapture = preImageForCapture;
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath) {
        this(x, y, width, height, isBlur, maskImagePath, null);
    }

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath, String path) {
        this(x, y, width, height, width, height, isBlur, maskImagePath, path);
    }

    public Frame(float x, float y, float width, float height, float widthPath,
                 float heightPath, boolean isBlur, String maskImagePath, String path) {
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

    public transient Bitmap bitmap;
    public transient Bitmap bitmapTemp;

    /**
     * Copies layout data and editing state, while widthPath, heightPath, path, the views and the
     * task start unset. When the source has a live bitmap, the result of Bitmap.createBitmap goes
     * into both bitmap and bitmapTemp, which then refer to the same object.
     */
    public Frame(Frame clonee) {
        this.x = clonee.x;
        this.y = clonee.y;
        this.width = clonee.width;
        this.height = clonee.height;
        this.isBlur = clonee.isBlur;
        this.maskImagePath = clonee.maskImagePath;
        this.isEdited = clonee.isEdited;
        this.reqWidth = clonee.reqWidth;
        this.reqHeight = clonee.reqHeight;
        this.imagePath = clonee.imagePath;
        if (clonee.bitmap != null && !clonee.bitmap.isRecycled()) {
            this.bitmap = Bitmap.createBitmap(clonee.bitmap);
            this.bitmapTemp = this.bitmap;
        }
    }

    /**
     * fetchBitmap checks the ImageView set here before it delivers a result, so this must be
     * called before fetching.
     */
    public void setDetails(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
    }

    public void setDetails(String imagePath, ImageView imageView, View selectorView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
        this.selectorView = selectorView;
    }

    public Frame() {

    }

    public Bitmap getMaskBitmap(Resources resources) {
        if (maskImageBitmap == null) {
            // A mask path made only of digits is read as a drawable resource ID; any other is a
            // file path decoded through ImageUtility.
            if (TextUtils.isDigitsOnly(maskImagePath)) {
                int id = Integer.parseInt(maskImagePath);
                maskImageBitmap = BitmapFactory.decodeResource(resources, id);
            } else {
                maskImageBitmap = ImageUtility.getInstance().checkExifAndManageRotation(maskImagePath);
            }
        }
        return maskImageBitmap;
    }

    /**
     * Loads imagePath at reqWidth by reqHeight off the main thread. The bitmap is stored and the
     * callback fires only while imageView is still set and this is still the latest task, so a
     * frame cleared by destroyItems or fetched again gets nothing from it.
     */
    public synchronized void fetchBitmap(ProgressBar progressBar, final ICallBack imagesSet) {
        asyncTask = new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Bitmap doInBackground(String... strings) {
                return ImageUtility.getInstance().getExactSizeBitmap(imagePath, reqWidth, reqHeight);
            }


            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (Frame.this.imageView == null || asyncTask != this)
                    return;

                Frame.this.bitmap = bitmap;
                isSet = true;
                imagesSet.onComplete(null);

                // Clears asyncTask once the result is delivered; the task has already finished, so
                // the cancel does not affect it.
                finishAsyncTask();
            }
        };
        // imagePath, reqWidth and reqHeight are read in doInBackground when the task runs, not at
        // the moment it is scheduled.
        asyncTask.execute(null, null);
    }

    void finishAsyncTask() {
        if (asyncTask != null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }
}
