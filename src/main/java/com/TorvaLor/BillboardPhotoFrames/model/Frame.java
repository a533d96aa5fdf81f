/*
 * Holds one photo slot of a layout: its position and size in layout units, an optional mask image,
 * and the picked image path with its decoded bitmap. Views, bitmaps and the task are transient, so
 * only geometry, paths and flags survive Java serialization. fetchBitmap decodes imagePath at
 * reqWidth x reqHeight off the UI thread, stores the result and reports through the callback.
 * LayoutDefinition.destroyItems later recycles the bitmaps, calls finishAsyncTask and clears
 * imageView, and getMaskBitmap then decodes the mask again on its next call.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.TorvaLor.BillboardPhotoFrames.utility.ICallBack;
import com.TorvaLor.BillboardPhotoFrames.utility.ImageUtility;

public class Frame implements LayoutObject{
    public boolean isSet;
    public String imagePath;
    public transient ImageView imageView;
    public transient Bitmap bitmapTemp, bitmap;
    public int reqWidth, reqHeight;
    public boolean isEdited=false;
    public String path;
    /**
     * Boxed Floats, so a frame made by the no-argument constructor, or one whose serialized data
     * lacks them, has null here and unboxing them throws.
     */
    public Float x, y, width, height;
    public Float widthPath, heightPath;


    public String maskImagePath;//resource ID or file path
    public transient Bitmap maskImageBitmap;

    public Boolean isBlur;
    public transient View selectorView;
    public int preImageForCapture;

    /**
     * Sets isBlur to false and leaves both maskImagePath and path null. Only after that does it
     * record preImageForCapture.
     */
    public Frame(float _x, float _y, float _width, float _height, int _preImageForCapture) {
        this(_x,_y,_width,_height,false,null,null);
        preImageForCapture=_preImageForCapture;
    }

    public Frame(float _x, float _y, float _width, float _height, boolean _isBlur, String _maskImagePath) {
        this(_x, _y, _width, _height, _isBlur, _maskImagePath,null);
    }

    /**
     * The path size equals the frame size, so widthPath and heightPath mirror width and height.
     */
    public Frame(float _x, float _y, float _width, float _height, boolean _isBlur, String _maskImagePath, String _path) {
        this(_x,_y, _width, _height, _width, _height, _isBlur, _maskImagePath,_path);
    }

    public Frame(float _x, float _y, float _width, float _height, float _widthPath, float _heightPath,boolean _isBlur, String _maskImagePath, String _path) {
        x=_x;
        y=_y;
        width=_width;
        height=_height;
        widthPath=_widthPath;
        heightPath=_heightPath;
        isBlur=_isBlur;
        maskImagePath=_maskImagePath;
        path=_path;
    }

    /**
     * Copies geometry, flags, request size and image path. It does not copy path, widthPath,
     * heightPath, views, mask bitmap or preImageForCapture. bitmap, and with it bitmapTemp, stays
     * null when the source bitmap is null or recycled.
     */
    public Frame(Frame frame) {
        x=frame.x;
        y=frame.y;
        width=frame.width;
        height=frame.height;
        isBlur=frame.isBlur;
        maskImagePath=frame.maskImagePath;
        isEdited=frame.isEdited;
        reqWidth=frame.reqWidth;
        reqHeight=frame.reqHeight;
        imagePath=frame.imagePath;
        if(frame.bitmap!=null && !frame.bitmap.isRecycled())
            bitmap=Bitmap.createBitmap(frame.bitmap);
        bitmapTemp=bitmap;
    }

    public Frame() {

    }

    public void setDetails(String imagePath, ImageView view) {
        this.imagePath = imagePath;
        imageView = view;
    }

    public void setDetails(String _imgPath, ImageView _view, View _selectorView) {
        this.imagePath = _imgPath;
        imageView = _view;
        selectorView = _selectorView;
    }

    /**
     * Lazily decodes the mask and caches it. A digits-only maskImagePath such as "12345" is read
     * as a resource ID and decoded with decodeResource. Any other value is treated as a file path
     * and goes through ImageUtility. A digit string too large for an int makes parseInt throw
     * NumberFormatException.
     */
    public Bitmap getMaskBitmap(Resources resources) {
        if(maskImageBitmap==null) {
            if (TextUtils.isDigitsOnly(maskImagePath)) {
                int resId = Integer.parseInt(maskImagePath);
                maskImageBitmap = BitmapFactory.decodeResource(resources, resId);
            } else {
                maskImageBitmap = ImageUtility.getInstance().checkExifAndManageRotation(maskImagePath);
            }
        }
        return maskImageBitmap;
    }

    /**
     * Holds the latest task; onPostExecute compares itself against this field to decide whether
     * its result still applies.
     */
    public transient AsyncTask<String, Void, Bitmap> asyncTask;
    /**
     * Decodes imagePath at reqWidth x reqHeight on a background thread. The bitmap field is
     * written on the UI thread, and only by the current task. Each call replaces asyncTask without
     * cancelling the previous one.
     */
    public synchronized void fetchBitmap(final ProgressBar progressBar, final ICallBack imagesSet) {
        asyncTask=new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // Runs on a background thread and reads imagePath, reqWidth and reqHeight when it
                // runs, not when fetchBitmap was called, so set them first.
                return ImageUtility.getInstance()
                        .getExactSizeBitmap(imagePath,reqWidth,reqHeight);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                // destroyItems clears imageView and cancels the task, and a later fetchBitmap
                // replaces asyncTask, so after either the callback and cleanup are skipped.
                if (imageView != null && asyncTask == this) {
                    bitmap = result;
                    isSet = true;
                    imagesSet.onComplete(null);
                    // Clears the field so that the frame no longer points at the finished task.
                    finishAsyncTask();
                }
            }
        };
        // doInBackground never reads the two null parameters.
        asyncTask.execute(new String[]{null, null});
    }

    /**
     * Also called from LayoutDefinition.destroyItems. cancel(true) may interrupt a running decode,
     * and a cancelled AsyncTask skips onPostExecute.
     */
    void finishAsyncTask() {
        if(asyncTask!=null) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }
}
