/*
 * Loads, saves and removes photo files through one lazily created instance. Loading decodes the
 * bounds first, picks a power-of-two sample size, decodes, turns the bitmap upright from its EXIF
 * orientation and, in getExactSizeBitmap, scales it to fit the requested box;
 * fetchBitmapInBackground runs that chain on an AsyncTask. Saving takes a name from
 * getOutputMediaFile, writes a JPEG with saveBitmapToPath and passes the returned path to
 * updateGallery. Intermediate bitmaps are recycled as soon as a new one replaces them, so callers
 * own only the bitmap returned.
 */
package com.TorvaLor.BillboardPhotoFrames.utility;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, saving and deleting of image files.
 */
public class ImageUtility {

    private static ImageUtility imageUtility;

    public static ImageUtility getInstance() {
        if (imageUtility == null) {
            imageUtility = new ImageUtility();
        }
        return imageUtility;
    }

    /**
     * Decodes the file at full size, turned upright by its EXIF orientation. Null if it cannot be
     * decoded.
     */
    public Bitmap checkExifAndManageRotation(String path) {
        // No options are given, so the whole image is decoded at its stored size.
        return rotateByExif(BitmapFactory.decodeFile(path), path);
    }

    /**
     * As checkExifAndManageRotation(path), subsampled by a power of two while both sides stay at
     * least reqWidth x reqHeight.
     */
    public Bitmap checkExifAndManageRotation(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight; it allocates no pixels and returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is worked out from the stored dimensions, before any EXIF rotation is
        // applied.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return rotateByExif(BitmapFactory.decodeFile(path, options), path);
    }

    /**
     * Decodes the file upright and scales it, keeping its aspect ratio, so that it just fits in
     * reqWidth x reqHeight. Null if it cannot be decoded.
     */
    public Bitmap getExactSizeBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = checkExifAndManageRotation(path, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        // Example: with a 2000x1500 decode and a 900x900 box, scale is min(0.45, 0.6) = 0.45,
        // giving 900x675. A bitmap smaller than the box is enlarged the same way.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        // Math.max keeps each side at least 1 pixel, since createScaledBitmap rejects zero sizes.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // Already the right size: the decoded bitmap is returned as is, with no copy.
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap may hand back the source itself, so the source is recycled only when
        // a new bitmap was made.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Decodes path off the UI thread with getExactSizeBitmap and passes the bitmap (or null) to
     * callBack on the UI thread. The returned task is already started; cancelling it drops the
     * callback.
     */
    public AsyncTask<String, Void, Bitmap> fetchBitmapInBackground(final ICallBack callBack, String path,
                                                                   final int reqWidth, final int reqHeight) {
        AsyncTask<String, Void, Bitmap> asyncTask = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                // Runs on a worker thread; params[0] is the path passed to execute.
                return getExactSizeBitmap(params[0], reqWidth, reqHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the UI thread; bitmap is null when decoding failed.
                callBack.onComplete(bitmap);
            }
        };
        // execute uses AsyncTask's shared serial executor, so several fetches run one after
        // another.
        asyncTask.execute(path);
        return asyncTask;
    }

    public Bitmap decodeBitmap(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * Draws view, at its current size, into a new bitmap.
     */
    public Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        // ARGB_8888 keeps the view's transparent areas transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A new file named from the current time, with extension (".jpg"), in the save folder of
     * SharedPrefUtils.getSaveDirectoryPath, which is created when missing.
     */
    public File getOutputMediaFile(Context context, String extension) {
        // The folder, with any missing parents, is created on the first save that needs it.
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(context));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The stamp runs from year down to milliseconds, so names sort by creation time.
        String name = "IMG_" + DateTimeUtils.getInstance().getDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss_SSS");
        return new File(folder, name + extension);
    }

    /**
     * Writes bitmap as a JPEG to path. Returns path, or null when writing failed.
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality is 95 of 100. compress returns false when it could not write, which also
            // yields null.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
        } catch (IOException e) {
            // A FileNotFoundException from the constructor also lands here, because it is an
            // IOException.
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, success or failure; a close error is only
            // logged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lets the media scanner pick up the file at path. A null path (a failed save) is skipped.
     */
    public void updateGallery(Context context, String path) {
        if (path != null) {
            // Null mime types let the scanner go by the file extension; no completion callback is
            // requested.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    public void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Removes the media store entry of file, if it has one: the row is found by its path and
     * deleted through its own uri, so a file the media store never saw deletes nothing.
     */
    public void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        // Looks for rows whose DATA column equals the file's absolute path, fetching only their
        // ids.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null);
        // query can return null, for example when the provider is unavailable; then nothing is
        // deleted.
        if (cursor == null) {
            return;
        }
        // Every matching row is deleted, so duplicate rows for one path are all removed.
        while (cursor.moveToNext()) {
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    cursor.getLong(0)), null, null);
        }
        cursor.close();
    }

    /**
     * Largest power of two that keeps both sides at least the requested size.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Worked example: a 4000x3000 image with a 1000x750 request has halves 1500 and 2000. Size
        // 1 passes (1500>=750, 2000>=1000) and becomes 2. Size 2 passes (750, 1000) and becomes 4.
        // Size 4 fails (375<750), so 4 is returned and the decode is 1000x750.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private Bitmap rotateByExif(Bitmap bitmap, String path) {
        // A failed decode passes straight through as null.
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                // Normal, unknown and mirrored orientations are left as decoded; only the three
                // pure rotations are applied.
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            // An unreadable EXIF block leaves the bitmap as decoded rather than failing the load.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 or 270 swaps width and height, so a 4000x3000 bitmap becomes 3000x4000.
        // filter true smooths the result.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The unrotated bitmap is freed only when a new one was made, so the caller never receives
        // a recycled bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
