/*
 * Robolectric tests cover the Waterfall app's frame collages. openLibraryPage walks Home, the
 * frame library pager and a page's first layout, which leaves the picker open. Each UI test then
 * picks photos into PhotoMagezineFrag. near() folds colour drift into pure red or blue, so saved
 * pixels can be compared exactly. The remaining tests check a clipped cell drawn to a bitmap, a
 * text style and the saved layout list file without any screen.
 */
package com.TorvaLor.WaterfallCollages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.Steps;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.component.CustomClipView;
import com.TorvaLor.WaterfallCollages.component.TouchImageView;
import com.TorvaLor.WaterfallCollages.model.Frame;
import com.TorvaLor.WaterfallCollages.model.SaveSerializableFile;
import com.TorvaLor.WaterfallCollages.model.TextStyle;
import com.TorvaLor.WaterfallCollages.ui.FramesListFromServerFrag;
import com.TorvaLor.WaterfallCollages.ui.MainActivity;
import com.TorvaLor.WaterfallCollages.ui.PhotoMagezineFrag;
import com.TorvaLor.WaterfallCollages.ui.PhotoMagezinePagerFrag;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCollageTest {

    /**
     * Swapping the first two photos moves them in the collage's photo list too, so another
     * layout still shows them swapped.
     */
    @Test
    public void swappedPhotosStaySwappedOnAnotherLayout() throws Exception {
        // Page 1 holds the two-photo frames, so the red and blue photos fill both cells.
        MainActivity main = openLibraryPage(1);
        Steps.pick(main, Steps.photo("red.jpg", Color.RED), Steps.photo("blue.jpg", Color.BLUE));
        PhotoMagezineFrag frames = Steps.shown(main, PhotoMagezineFrag.class);
        Steps.waitUntil(() -> Steps.photoColors(frames.getView().findViewById(R.id.frame), TouchImageView.class) != null);
        List<View> cells = Steps.photoCells(frames.getView().findViewById(R.id.frame), TouchImageView.class);
        // The swap order is: select cell 0, press bSwap, tap cell 1, then close with bClose before
        // choosing another layout.
        Steps.tap(cells.get(0));
        Steps.tap(frames.getView().findViewById(R.id.bSwap));
        Steps.tap(cells.get(1));
        Steps.tap(frames.getView().findViewById(R.id.bClose));

        RecyclerView layouts = frames.getView().findViewById(R.id.rvFrames);
        // After row 1's layout loads, cell 0 must show blue and cell 1 red, the reverse of the
        // pick order.
        Steps.tap(Steps.row(layouts, 1).findViewById(R.id.frame));
        Steps.waitUntil(() -> Steps.photoColors(frames.getView().findViewById(R.id.frame), TouchImageView.class) != null);
        int[] colors = Steps.photoColors(frames.getView().findViewById(R.id.frame), TouchImageView.class);
        assertTrue(Steps.distance(Color.BLUE, colors[0]) < 90);
        assertTrue(Steps.distance(Color.RED, colors[1]) < 90);
    }

    /**
     * This app's own frames hold two photos each: they sit on the library's second tab, and the
     * saved collage shows both photos, one in each window of the frame.
     */
    @Test
    public void aWaterfallFrameTakesTwoPhotosAndIsSavedAsJpeg() throws Exception {
        File red = Steps.photo("red.jpg", Color.RED);
        File blue = Steps.photo("blue.jpg", Color.BLUE);
        MainActivity main = openLibraryPage(1);

        Steps.pick(main, red, blue);
        PhotoMagezineFrag frames = Steps.shown(main, PhotoMagezineFrag.class);
        assertNotNull(frames);
        Steps.waitUntil(() -> frames.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        // The test waits one more second after the progress bar hides, and taps Done only then.
        Steps.idle(1000);
        Steps.tap(frames.getView().findViewById(R.id.fabDone));

        Intent done = shadowOf(main).getNextStartedActivity();
        // The path is read from "frameLayout" in the fragment bundle of the intent Done started.
        String path = done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout");
        Bitmap jpeg = Steps.decoded(path);
        // The first layout's windows (on its 480x800 canvas): top-left and bottom-right.
        assertEquals(Color.RED, near(jpeg.getPixel(jpeg.getWidth() * 170 / 480, jpeg.getHeight() * 215 / 800)));
        assertEquals(Color.BLUE, near(jpeg.getPixel(jpeg.getWidth() * 300 / 480, jpeg.getHeight() * 584 / 800)));
    }

    /**
     * The other tabs list grid layouts, which have no frame picture; the collage opens on the
     * layout chosen there.
     */
    @Test
    public void aOnePhotoLayoutFromTheLibraryOpensTheCollage() throws Exception {
        MainActivity main = openLibraryPage(0);

        Steps.pick(main, Steps.photo("red.jpg", Color.RED));
        PhotoMagezineFrag frames = Steps.shown(main, PhotoMagezineFrag.class);
        Steps.waitUntil(() -> frames.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        RecyclerView layouts = frames.getView().findViewById(R.id.rvFrames);
        // Opened from the one-photo page, the collage must offer exactly one layout in rvFrames.
        assertEquals(1, layouts.getAdapter().getItemCount());
    }

    /**
     * Home, Frames, the library tab at page, and its first layout: the picker opens for it.
     */
    private static MainActivity openLibraryPage(int page) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Steps.tap(main.findViewById(R.id.btnFrames));
        PhotoMagezinePagerFrag library = Steps.shown(main, PhotoMagezinePagerFrag.class);
        ((ViewPager) library.getView().findViewById(R.id.vpFrames)).setCurrentItem(page, false);
        Steps.idle(500);
        FramesListFromServerFrag list = null;
        for (Fragment fragment : library.getChildFragmentManager().getFragments()) {
            // Pager position maps to count position + 1: position 0 is the one-photo page and
            // position 1 the two-photo page. If no fragment matches, list stays null and the next
            // line throws.
            if (fragment.getArguments().getInt("count") == page + 1) {
                list = (FramesListFromServerFrag) fragment;
            }
        }
        RecyclerView layouts = list.getView().findViewById(R.id.recyclerView);
        // Tapping cont on row 0 opens the picker, which the caller then answers with Steps.pick.
        Steps.tap(Steps.row(layouts, 0).findViewById(R.id.cont));
        return main;
    }

    /**
     * Pure red or blue when the pixel is close to it (JPEG moves colours a little), else itself.
     */
    private static int near(int pixel) {
        // A pixel of (230, 20, 30) becomes RED. A pixel of (150, 20, 30) misses both bands and is
        // returned unchanged, so an equality check against RED fails on it.
        if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) return Color.RED;
        if (Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60) return Color.BLUE;
        return pixel;
    }

    @Test
    public void aShapedCellClipsItsPhotoWithoutShiftingIt() {
        // A 100x200 shape fitted into a 300x400 cell is scaled by 2 and centred 50 px in from the
        // left. The photo fills the cell: green on its left half, blue on its right half.
        CustomClipView cell = new CustomClipView(new Frame(0, 0, 300, 400, 100, 200, false, null, "M0 0 H100 V200 H0 Z"), RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Canvas right = new Canvas(photo);
        right.clipRect(150, 0, 300, 400);
        right.drawColor(Color.BLUE);
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        image.setImageBitmap(photo);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cell.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        cell.layout(0, 0, 300, 400);

        Bitmap shown = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(shown));
        // Inside the shape the photo stays where it is laid out; outside it nothing is drawn.
        assertEquals(Color.GREEN, shown.getPixel(140, 200));
        assertEquals(Color.BLUE, shown.getPixel(160, 200));
        assertEquals(Color.TRANSPARENT, shown.getPixel(20, 200));
        assertEquals(Color.TRANSPARENT, shown.getPixel(280, 200));
    }

    @Test
    public void aBoldItalicTextIsShownBoldAndItalic() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // The style is built with both boolean flags set and an assets font, and the typeface it
        // produces must still report BOLD_ITALIC.
        new TextStyle(0, 0, 200, 50, 2, 20, "fonts/Abel-Regular.ttf", true, true, "#000000", "Text", 1)
                .applyStyleOnText(text, RuntimeEnvironment.getApplication().getResources(), 1f, null);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
    }

    @Test
    public void anUnreadableLayoutFileIsReplacedWithoutKeepingItOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // /proc/self/fd has one entry per open descriptor, so growth in its size shows files left
        // open.
        File openFiles = new File("/proc/self/fd");
        int before = openFiles.list().length;
        for (int i = 0; i < 5; i++) {
            // Each round overwrites FramesList with text that is not a saved list. getFrameList
            // must still return categories, so it replaces the bad content instead of failing.
            try (FileOutputStream out = context.openFileOutput("FramesList", Context.MODE_PRIVATE)) {
                out.write("not a layout list".getBytes());
            }
            assertFalse(SaveSerializableFile.getInstance().getFrameList(context).categories.isEmpty());
        }
        // Five rounds that each leaked a descriptor would add at least 5 entries, so fewer than 5
        // new entries allows only unrelated ones.
        assertTrue(openFiles.list().length < before + 5);
    }
}
