/*
 * Helpers shared by the NaturalPhotoFrame tests. A test writes single-colour photos to the cache
 * and feeds their paths back as the answer to the activity's last ACTION_GET_CONTENT request. It
 * then reads the TouchImageViews under R.id.frame, their decoded bitmaps or a drawing of the whole
 * frame. Every tap and wait advances the main looper's clock, and waitFor repeats that until a
 * condition holds, so asynchronous loads can finish. Colours are compared with a tolerance because
 * JPEG compression and scaling shift pixel values.
 */
package com.TorvaLor.NaturalPhotoFrame;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.TorvaLor.NaturalPhotoFrame.component.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the collage tests share: photos of one colour, taps, the system picker's answer, and
 * the photo views and pixels of the shown collage (the view with id frame).
 */
final class CollageSteps {

    static String photo(int color) throws Exception {
        // createTempFile picks a new name on each call, so several photos of the same colour can
        // coexist.
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the solid colour close to the one asked for; isColor's tolerance
            // absorbs what remains.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /**
     * ButterKnife drops a second click until the looper runs, so every tap idles a little.
     */
    static void click(View view) {
        view.performClick();
        idle(50);
    }

    /**
     * A tap on a button that acts after AnimUtils' pulse.
     */
    static void pulse(View view) {
        view.performClick();
        idle(300);
    }

    /**
     * Answers the picker the activity opened last with the photos as file uris.
     */
    static ShadowActivity.IntentForResult answerPicker(Activity activity, String... paths) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // paths[0] becomes the first item, so at least one path is required, since an empty array
        // throws ArrayIndexOutOfBoundsException; the rest follow in order as further items.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(new File(paths[0])));
        for (int i = 1; i < paths.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths[i]))));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // The answer is delivered against the request's own intent, so the activity gets back the
        // request code it used.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // The request is returned so callers can check its extras, such as the multiple-selection
        // flag.
        return request;
    }

    static List<TouchImageView> cells(Activity activity) {
        List<TouchImageView> cells = new ArrayList<>();
        collect(activity.findViewById(R.id.frame), cells);
        return cells;
    }

    private static void collect(View view, List<TouchImageView> cells) {
        // Depth-first walk: a TouchImageView is collected without looking inside it, so cells come
        // out in the layout tree's child order.
        if (view instanceof TouchImageView) {
            cells.add((TouchImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    /**
     * True once the collage has photo views and each shows a decoded photo.
     */
    static boolean loaded(Activity activity) {
        List<TouchImageView> cells = cells(activity);
        for (TouchImageView cell : cells) {
            if (!(cell.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        // With no cells the loop alone would return true, so an empty collage counts as not
        // loaded.
        return !cells.isEmpty();
    }

    static Bitmap render(Activity activity) {
        View frame = activity.findViewById(R.id.frame);
        // The frame must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean isColor(int expected, int actual) {
        // Each channel may differ by at most 39 and alpha is ignored; for example, red against
        // 0xE81C10 differs by 23, 28 and 16 and passes.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    static void assertColor(int expected, int actual) {
        // On failure the message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), isColor(expected, actual));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the main looper while background loads (layout lists, Glide) finish.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds, which is 10 s of looper time plus about 4 s of real sleep during
        // which background threads such as Glide's can progress.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The colour in the middle of the photo a cell shows.
     */
    static int middle(TouchImageView cell) {
        Bitmap photo = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // The centre is read from the decoded bitmap rather than the view, so zoom or panning in
        // the cell does not change the result.
        return photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
    }
}
