/*
 * Tests the frame collage flow in Robolectric with native graphics. openFrame goes from Home
 * through the Frames pager to the first layout of a tab and answers the photo picker. The tests
 * then swap, replace or edit photos in the shown layout, switch layouts, and save with Done.
 * Results are checked through cell positions, pixels of a rendered frame or of the saved file, and
 * the layout lists that SaveSerializableFile builds for each photo count. Separate tests build a
 * CustomClipView and a TextStyle directly, and one counts open file descriptors while the stored
 * layout list is unreadable.
 */
package com.TorvaLor.NaturalPhotoFrame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.component.CustomClipView;
import com.TorvaLor.NaturalPhotoFrame.model.Frame;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefMain;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinition;
import com.TorvaLor.NaturalPhotoFrame.model.LayoutDefinitionCategory;
import com.TorvaLor.NaturalPhotoFrame.model.SaveSerializableFile;
import com.TorvaLor.NaturalPhotoFrame.model.TextStyle;
import com.TorvaLor.NaturalPhotoFrame.ui.FramesListFromServerFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.MainActivity;
import com.TorvaLor.NaturalPhotoFrame.ui.PhotoMagezineFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.PhotoMagezinePagerFrag;
import com.TorvaLor.NaturalPhotoFrame.utility.SharedPrefUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The frame collage: Home, Frames library, a layout, its photos, Done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCollageTest {

    @Test
    public void swappedPhotosStaySwappedOnAnotherLayout() throws Exception {
        MainActivity main = openFrame(1, photo(Color.RED), photo(Color.BLUE));
        click(cells(main).get(0));
        // Cell 0 is selected, swap is pressed, and cell 1 is tapped as the swap target; bClose
        // then closes the edit bar.
        click(main.findViewById(R.id.bSwap));
        click(cells(main).get(1));
        click(main.findViewById(R.id.bClose));

        // The photo list follows the swap, so the next layout built from it shows it too.
        RecyclerView strip = main.findViewById(R.id.rvFrames);
        // The strip's rows bind asynchronously, so row 1 is awaited before it is tapped.
        waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null);
        click(strip.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> loaded(main));
        // On the new layout, cell 0 must hold the blue photo that was second before the swap.
        assertColor(Color.BLUE, middle(cells(main).get(0)));
        assertColor(Color.RED, middle(cells(main).get(1)));
    }

    @Test
    public void photoPickedForALibraryFrameIsSavedInsideTheFrame() throws Exception {
        MainActivity main = openFrame(0, photo(Color.GREEN));
        click(main.findViewById(R.id.fabDone));
        Intent done = shadowOf(main).getNextStartedActivity();
        String path = done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout");
        // The image is written straight into the save directory held in the preferences.
        assertEquals(SharedPrefUtils.getInstance().getSaveDirectoryPath(main), new File(path).getParent());
        Bitmap image = BitmapFactory.decodeFile(path);
        // The first "pip" frame (480 x 800) holds its photo at 159, 7, 321 x 401.
        assertEquals(480f / 800, (float) image.getWidth() / image.getHeight(), 0.01f);
        // Frame point 320, 207 is about the centre of the photo area (159 + 321 / 2, 7 + 401 / 2),
        // scaled to the image's real size so the check holds at any output resolution.
        assertColor(Color.GREEN, image.getPixel(image.getWidth() * 320 / 480, image.getHeight() * 207 / 800));
        // Frame point 8, 600 lies left of the photo area, which starts at x 159, so it must show
        // the frame's own pixel.
        assertColor(Color.rgb(216, 86, 86), image.getPixel(image.getWidth() * 8 / 480, image.getHeight() * 600 / 800));
    }

    @Test
    public void layoutsAreListedByPhotoCount() {
        Context app = RuntimeEnvironment.getApplication();
        SaveSerializableFile file = SaveSerializableFile.getInstance();
        // Each call filters by photo count: 2 gives one category, Grid, with six layouts of 2
        // frames each.
        assertCategories(file.getFrameList(app, 2), "Grid", 6, 2);
        // 1 gives 20 pip layouts and one single-photo Grid layout.
        assertCategories(file.getFrameList(app, 1), "pip", 20, 1, "Grid", 1, 1);
        assertCategories(file.getFrameList(app, 9), "Grid", 2, 9);
        // Other counts are not filtered.
        assertCategories(file.getFrameList(app, 10), "pip", 20, 1, "Grid", 58, 0);
    }

    @Test
    public void layoutPickedFromTheLibraryReplacesTheShownLayout() throws Exception {
        // The second tab: layouts for two photos, picked at once.
        MainActivity main = openFrame(1, photo(Color.GREEN), photo(Color.BLUE));
        // On the first two-photo layout the second cell starts at y 0, beside the first; the
        // layout picked below must move it.
        assertEquals(0f, cells(main).get(1).getY(), 0.5f);
        click(main.findViewById(R.id.btnServerFrames));
        FramesListFromServerFrag library = (FramesListFromServerFrag) current(main);
        RecyclerView list = library.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The library lists the same six two-photo layouts as the tab.
        assertEquals(6, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> current(main) instanceof PhotoMagezineFrag && loaded(main));
        // The second layout for two photos stacks them.
        int width = main.findViewById(R.id.frame).getWidth();
        assertEquals(width, cells(main).get(1).getWidth(), 1);
        // Stacked means the second cell spans the full width and starts at width / 2; for example,
        // a 480 px wide frame puts it at y 240, within 1 px.
        assertEquals(width / 2f, cells(main).get(1).getY(), 1);
    }

    @Test
    public void replacedAndEditedPhotosGoToTheSelectedPhoto() throws Exception {
        MainActivity main = openFrame(0, photo(Color.GREEN));
        View cell = cells(main).get(0);
        click(cell);
        // Tapping a cell selects it and shows the edit bar, whose actions then apply to that cell.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBarEditImage).getVisibility());
        click(main.findViewById(R.id.bGallery));
        answerPicker(main, photo(Color.BLUE));
        click(main.findViewById(R.id.bClose));
        // The frame is rendered again on every poll until the pixel 20 px into the cell on row 20
        // turns blue.
        waitFor(() -> isColor(Color.BLUE, render(main).getPixel((int) cell.getX() + 20, 20)));

        click(cell);
        click(main.findViewById(R.id.bEdit));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        // The edit is requested with code 106, as in the grid flow.
        assertEquals(106, edit.requestCode);
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("PATH", photo(Color.YELLOW)));
        click(main.findViewById(R.id.bClose));
        waitFor(() -> isColor(Color.YELLOW, render(main).getPixel((int) cell.getX() + 20, 20)));
    }

    /**
     * Home, Frames, the first layout of tab (for tab + 1 photos), then the picker's answer.
     */
    private static MainActivity openFrame(int tab, String... photos) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        pulse(main.findViewById(R.id.btnFrames));
        PhotoMagezinePagerFrag pager = (PhotoMagezinePagerFrag) current(main);
        // The Frames screen has seven category tabs.
        assertEquals(7, ((TabLayout) main.findViewById(R.id.tlFramesCat)).getTabCount());
        // The pages of tabs 0 and 1 fill asynchronously, so both first rows must bind before the
        // counts are read.
        waitFor(() -> page(pager, 0).findViewHolderForAdapterPosition(0) != null
                && page(pager, 1).findViewHolderForAdapterPosition(0) != null);
        // Tab i lists the layouts for i + 1 photos.
        assertEquals(20, page(pager, 0).getAdapter().getItemCount());
        assertEquals(6, page(pager, 1).getAdapter().getItemCount());
        click(page(pager, tab).findViewHolderForAdapterPosition(0).itemView);
        ShadowActivity.IntentForResult picker = answerPicker(main, photos);
        // Only layouts for more than one photo ask the picker for multiple selection.
        assertEquals(tab > 0, picker.intent.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        waitFor(() -> current(main) instanceof PhotoMagezineFrag && loaded(main));
        return main;
    }

    private static RecyclerView page(PhotoMagezinePagerFrag pager, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so a page is
        // found without going through the adapter.
        Fragment page = pager.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpFrames + ":" + position);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static Fragment current(MainActivity main) {
        // The fragment in the main container is the screen currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Expects name, size and photo count (0 for any) of each category in turn.
     */
    private static void assertCategories(LayoutDefMain main, Object... expected) {
        // expected is a flat list of triples, so its length divided by 3 must equal the number of
        // categories.
        assertEquals(expected.length / 3, main.categories.size());
        for (int i = 0; i < main.categories.size(); i++) {
            LayoutDefinitionCategory category = main.categories.get(i);
            assertEquals(expected[i * 3], category.catName);
            assertEquals(expected[i * 3 + 1], category.layoutDefinitions.size());
            for (LayoutDefinition definition : category.layoutDefinitions) {
                // A count of 0 skips the check; otherwise framesCount is compared with equals
                // against the boxed Integer in expected.
                assertTrue((int) expected[i * 3 + 2] == 0 || definition.framesCount.equals(expected[i * 3 + 2]));
            }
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
        // The clip limits drawColor to the right half, x 150 to 300, so the photo splits at x 150.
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
        new TextStyle(0, 0, 200, 50, 2, 20, "fonts/Abel-Regular.ttf", true, true, "#000000", "Text", 1)
                .applyStyleOnText(text, RuntimeEnvironment.getApplication().getResources(), 1f, null);
        // The resulting typeface must carry both styles together.
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
    }

    @Test
    public void anUnreadableLayoutFileIsReplacedWithoutKeepingItOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // /proc/self/fd has one entry per descriptor the test process holds open, so comparing
        // counts shows whether reads leave files open.
        File openFiles = new File("/proc/self/fd");
        int before = openFiles.list().length;
        for (int i = 0; i < 5; i++) {
            // Each round overwrites the stored layout list with bytes that do not form a layout
            // list.
            try (FileOutputStream out = context.openFileOutput("FramesList", Context.MODE_PRIVATE)) {
                out.write("not a layout list".getBytes());
            }
            // The unreadable content must be replaced by a list that still has categories.
            assertFalse(SaveSerializableFile.getInstance().getFrameList(context).categories.isEmpty());
        }
        // Five rounds must add fewer than five descriptors; a stream left open after each failed
        // read would add one per round.
        assertTrue(openFiles.list().length < before + 5);
    }
}
