/*
 * Shared helpers that act as the user and as the system. They write solid-colour JPEG photos,
 * build the picker's ClipData answer and deliver it through the shadow activity, tap views, and
 * advance the paused main looper. waitUntil polls until worker threads have posted their results.
 * The reading helpers walk the view tree for photo cells, sample their middle colours, and compare
 * colours with a tolerance because JPEG shifts them. The class keeps no state of its own;
 * everything lives in Robolectric's application and looper.
 */
package com.TorvaLor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * What the tests do as the user and as the system: photos on disk, the picker's answer, taps, and
 * waiting for the screens' worker threads.
 */
public final class Steps {

    private Steps() {
    }

    /**
     * A 320x240 JPEG of one colour in the cache folder.
     */
    public static File photo(String name, int color) throws Exception {
        // Files go into the app's cache folder, and writing the same name again overwrites the
        // earlier photo.
        return jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), color);
    }

    public static File jpeg(File file, int color) throws Exception {
        // The file needs a parent path, since getParentFile would otherwise be null. mkdirs
        // creates any missing folders.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * The system picker's answer with these files picked.
     */
    public static Intent picked(File... files) {
        // At least one file is required, because an empty array throws at files[0]. The first URI
        // starts the ClipData labelled photos and the rest follow as items, so a multi-select
        // answer keeps the given order.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /**
     * Answers the picker the activity just opened with these files.
     */
    public static void pick(Activity activity, File... files) {
        // The next start-for-result must be the GET_CONTENT picker. Its own intent is passed back,
        // so the result matches the request code it was started with. Idling 500 ms then lets the
        // activity handle the result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked(files));
        idle(500);
    }

    public static void idle(long millis) {
        // Runs the main looper tasks that fall due within millis of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Taps the view and lets the pulse animations and fragment transactions run.
     */
    public static void tap(View view) {
        // performClick returns true only when the view has a click listener, so tapping a view
        // without one fails the test.
        assertTrue(view.performClick());
        idle(1000);
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times. Each round sleeps 20 ms of real time so worker threads move on,
        // and moves the looper 100 ms so their posted results run. That gives at most about 4 s
        // real and 20 s of looper time. The final assert fails if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        // The fragment is looked up by its class name as tag, and null comes back when no fragment
        // has that tag.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /**
     * The row at position, once the list has its adapter and has laid the row out.
     */
    public static View row(final RecyclerView list, final int position) throws InterruptedException {
        // A row exists only after the adapter is set and layout has bound that position.
        waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * How far two colours are apart, channel by channel (JPEG moves them a little).
     */
    public static int distance(int a, int b) {
        // Adds the absolute red, green and blue differences and ignores alpha, giving 0 for equal
        // colours and at most 765. Color.GRAY (136 per channel) against white (255) gives 3 × 119
        // = 357.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /**
     * The saved file decodes as an image with a size.
     */
    public static Bitmap decoded(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertTrue(bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
        return bitmap;
    }

    /**
     * The photo views of a collage, the views of cellType, in the order of its frames.
     */
    public static List<View> photoCells(View view, Class<? extends View> cellType) {
        List<View> cells = new ArrayList<>();
        // The search is depth first and follows child index order. A matching view is taken
        // without searching its children.
        if (cellType.isInstance(view)) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells.addAll(photoCells(((ViewGroup) view).getChildAt(i), cellType));
            }
        }
        return cells;
    }

    /**
     * The middle colour of each photo shown, or null while one is still loading.
     */
    public static int[] photoColors(View collage, Class<? extends View> cellType) {
        List<View> cells = photoCells(collage, cellType);
        int[] colors = new int[cells.size()];
        for (int i = 0; i < colors.length; i++) {
            Drawable shown = ((ImageView) cells.get(i)).getDrawable();
            // A cell without a BitmapDrawable yet means it is still loading, so the whole answer
            // is null. An empty cell list also gives null, so null always means there is nothing
            // to compare yet.
            if (!(shown instanceof BitmapDrawable)) return null;
            Bitmap photo = ((BitmapDrawable) shown).getBitmap();
            // Each colour is the bitmap's centre pixel, not a pixel of the view's on-screen area.
            colors[i] = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        }
        return colors.length == 0 ? null : colors;
    }
}
