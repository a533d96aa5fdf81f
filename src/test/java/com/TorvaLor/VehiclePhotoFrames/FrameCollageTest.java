/*
 * Robolectric tests drive the vehicle frames app through its real screens. Home opens a frame
 * library: a pager of pages, each keyed by a "count" argument. A row on a page opens the photo
 * picker, and the picked photos land in PhotoMagezineFrag. The UI tests share the Steps helper for
 * taps, picks and waiting, and they read cell colours back to see which photo sits where. The
 * other tests build single pieces directly: the frame definitions against the resource table, a
 * clipped cell drawn to a bitmap, a text style, and the saved layout list file.
 */
package com.TorvaLor.VehiclePhotoFrames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.Steps;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.component.CustomClipView;
import com.TorvaLor.VehiclePhotoFrames.component.TouchImageView;
import com.TorvaLor.VehiclePhotoFrames.model.DataHelper;
import com.TorvaLor.VehiclePhotoFrames.model.Frame;
import com.TorvaLor.VehiclePhotoFrames.model.LayoutDefinition;
import com.TorvaLor.VehiclePhotoFrames.model.SaveSerializableFile;
import com.TorvaLor.VehiclePhotoFrames.model.TextStyle;
import com.TorvaLor.VehiclePhotoFrames.ui.DoneFragment;
import com.TorvaLor.VehiclePhotoFrames.ui.FramesListFromServerFrag;
import com.TorvaLor.VehiclePhotoFrames.ui.MainActivity;
import com.TorvaLor.VehiclePhotoFrames.ui.PhotoMagezineFrag;
import com.TorvaLor.VehiclePhotoFrames.ui.PhotoMagezinePagerFrag;
import com.TorvaLor.VehiclePhotoFrames.ui.SubActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives Bitmap and Canvas real pixels, which the colour and size checks read
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCollageTest {

    /**
     * Swapping the first two photos moves them in the collage's photo list too, so another
     * layout still shows them swapped.
     */
    @Test
    public void swappedPhotosStaySwappedOnAnotherLayout() throws Exception {
        // setup() runs create, start and resume, and visible() attaches the window, so views are
        // laid out and can be tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Steps.tap(main.findViewById(R.id.btnFrames));
        PhotoMagezinePagerFrag pager = Steps.shown(main, PhotoMagezinePagerFrag.class);
        FramesListFromServerFrag twoPhotos = null;
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            // The loop keeps the page whose count is 2. If no page has that count, twoPhotos stays
            // null and the tap below throws.
            if (page.getArguments().getInt("count") == 2) {
                twoPhotos = (FramesListFromServerFrag) page;
            }
        }
        // Tapping row 0 on its cont view opens the photo picker, and Steps.pick answers it with a
        // red photo and a blue photo.
        Steps.tap(Steps.row((RecyclerView) twoPhotos.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.cont));
        Steps.pick(main, Steps.photo("red.jpg", Color.RED), Steps.photo("blue.jpg", Color.BLUE));
        PhotoMagezineFrag frames = Steps.shown(main, PhotoMagezineFrag.class);
        // The cells are read only once photoColors returns non-null, so both photos are in their
        // TouchImageView cells first.
        Steps.waitUntil(() -> Steps.photoColors(frames.getView().findViewById(R.id.frame), TouchImageView.class) != null);
        List<View> cells = Steps.photoCells(frames.getView().findViewById(R.id.frame), TouchImageView.class);
        // The swap runs in this order: select cell 0, press bSwap, tap cell 1, then close with
        // bClose. The layout list is touched only after the panel is closed.
        Steps.tap(cells.get(0));
        Steps.tap(frames.getView().findViewById(R.id.bSwap));
        Steps.tap(cells.get(1));
        Steps.tap(frames.getView().findViewById(R.id.bClose));

        RecyclerView layouts = frames.getView().findViewById(R.id.rvFrames);
        // Row 1 of rvFrames is a different layout, so the cells are rebuilt and must take their
        // photos from the swapped list.
        Steps.tap(Steps.row(layouts, 1).findViewById(R.id.frame));
        Steps.waitUntil(() -> Steps.photoColors(frames.getView().findViewById(R.id.frame), TouchImageView.class) != null);
        int[] colors = Steps.photoColors(frames.getView().findViewById(R.id.frame), TouchImageView.class);
        // A distance below 90 allows for colour drift. Cell 0 now shows blue and cell 1 shows red,
        // the reverse of the pick order.
        assertTrue(Steps.distance(Color.BLUE, colors[0]) < 90);
        assertTrue(Steps.distance(Color.RED, colors[1]) < 90);
    }

    @Test
    public void aVehicleFrameFromTheLibraryGetsThePickedPhotoAndIsSavedAsJpeg() throws Exception {
        // The photo file is written before the activity starts, so it exists when the picker
        // result points to it.
        File photo = Steps.photo("green.jpg", Color.GREEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        Steps.tap(main.findViewById(R.id.btnFrames));
        PhotoMagezinePagerFrag pager = Steps.shown(main, PhotoMagezinePagerFrag.class);
        FramesListFromServerFrag onePhoto = null;
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            // A count of 1 selects the page of one-photo frames.
            if (page.getArguments().getInt("count") == 1) {
                onePhoto = (FramesListFromServerFrag) page;
            }
        }
        // The one-photo page lists this app's vehicle frames.
        RecyclerView frames = onePhoto.getView().findViewById(R.id.recyclerView);
        // The count check waits for the adapter rather than reading a null one.
        Steps.waitUntil(() -> frames.getAdapter() != null);
        // The page must list exactly one row per entry of DataHelper.layoutDefinitions.
        assertEquals(DataHelper.layoutDefinitions.size(), frames.getAdapter().getItemCount());
        Steps.tap(Steps.row(frames, 0).findViewById(R.id.cont));

        // Tapping the row must start an ACTION_GET_CONTENT request for a result. receiveResult
        // returns the green photo as if the user chose it, and idle(500) lets that result be
        // handled.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Steps.picked(photo));
        Steps.idle(500);

        PhotoMagezineFrag frame = Steps.shown(main, PhotoMagezineFrag.class);
        // Done is pressed only after the progress bar stops being visible, so the collage is built
        // before it is saved.
        Steps.waitUntil(() -> frame.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Steps.tap(frame.getView().findViewById(R.id.fabDone));

        // Done must start SubActivity with DoneFragment named in its extras and the saved file's
        // path under "frameLayout".
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(BaseActivity.EXTRA_FRAGMENT_NAME));
        Bitmap saved = BitmapFactory.decodeFile(done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout"));
        // The vehicle frames are drawn on a 600x600 canvas, so the collage comes out square.
        assertTrue(saved.getWidth() > 0);
        // A zero-size or non-square save fails here.
        assertEquals(saved.getWidth(), saved.getHeight());
    }

    /**
     * This app's frames name their overlay and preview by the numbers of its own build, on a
     * 600x600 canvas; the one resource table must hold a drawable under each number.
     */
    @Test
    public void everyVehicleFrameAndPreviewIsADrawable() {
        // Both paths must be a resource id written as decimal text. parseInt throws on anything
        // else, and getResourceTypeName throws for an id the table lacks, so either case fails the
        // test.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (LayoutDefinition definition : DataHelper.layoutDefinitions) {
            assertEquals("drawable", resources.getResourceTypeName(Integer.parseInt(definition.framePath)));
            assertEquals("drawable", resources.getResourceTypeName(Integer.parseInt(definition.previewPath)));
            // A delta of 0 demands exactly 600 in each direction.
            assertEquals(600f, definition.width, 0f);
            assertEquals(600f, definition.height, 0f);
        }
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
        // The style is built with both boolean flags set and a font loaded from assets. The
        // resulting typeface must still report BOLD_ITALIC, so loading the font must not drop
        // either style.
        new TextStyle(0, 0, 200, 50, 2, 20, "fonts/Abel-Regular.ttf", true, true, "#000000", "Text", 1)
                .applyStyleOnText(text, RuntimeEnvironment.getApplication().getResources(), 1f, null);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
    }

    @Test
    public void anUnreadableLayoutFileIsReplacedWithoutKeepingItOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // /proc/self/fd has one entry per descriptor this process holds open, so its size shows
        // files left open.
        File openFiles = new File("/proc/self/fd");
        int before = openFiles.list().length;
        for (int i = 0; i < 5; i++) {
            // Each round overwrites FramesList with text that is not a saved list and then reads
            // it back. getFrameList must still return categories, so it replaces the bad content
            // instead of failing.
            try (FileOutputStream out = context.openFileOutput("FramesList", Context.MODE_PRIVATE)) {
                out.write("not a layout list".getBytes());
            }
            assertFalse(SaveSerializableFile.getInstance().getFrameList(context).categories.isEmpty());
        }
        // If every round left its file open, the count would grow by at least 5. The bound of
        // fewer than 5 new entries leaves room for unrelated descriptors.
        assertTrue(openFiles.list().length < before + 5);
    }

    @Test
    public void inASubActivityALibraryLayoutOpensThePickerAndThenTheFrame() throws Exception {
        // Only the fragment name is passed, with no fragment bundle, so SubActivity shows the
        // library on its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, PhotoMagezinePagerFrag.class.getName());
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        PhotoMagezinePagerFrag pager = Steps.shown(sub, PhotoMagezinePagerFrag.class);
        FramesListFromServerFrag onePhoto = null;
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("count") == 1) {
                onePhoto = (FramesListFromServerFrag) page;
            }
        }
        // Row 0 of the one-photo page opens the picker from inside SubActivity. The picked photo
        // must still lead to PhotoMagezineFrag in that same activity.
        Steps.tap(Steps.row((RecyclerView) onePhoto.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.cont));
        Steps.pick(sub, Steps.photo("green.jpg", Color.GREEN));
        assertNotNull(Steps.shown(sub, PhotoMagezineFrag.class));
    }
}
