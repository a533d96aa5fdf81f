/*
 * Drives My Work inside MainActivity under Robolectric with native graphics. Real JPEG files are
 * written into the save folder that SharedPrefUtils reports, and the screen reads them back. Each
 * test starts a fresh MainActivity, plants files with chosen modification times through saved, and
 * opens the list through openMyWork. It then acts through long presses, the done button, the photo
 * view's delete button or back. The CollageSteps helpers carry the taps and the waits between
 * steps. The asserts check both the files on disk and what the views show afterwards.
 */
package com.TorvaLor.NaturalPhotoFrame;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorvaLor.NaturalPhotoFrame.model.Gallery;
import com.TorvaLor.NaturalPhotoFrame.ui.GalleryFragment;
import com.TorvaLor.NaturalPhotoFrame.ui.HomeFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.MainActivity;
import com.TorvaLor.NaturalPhotoFrame.utility.SharedPrefUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.click;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.idle;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.pulse;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My Work: the saved images listed newest first, deleting a selection, the photo view's delete,
 * and the rules of the empty list and of back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void myWorkListsNewestFirstAndDeletesTheSelectedImages() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The times of 1,000,000 ms and 2,000,000 ms make newer.jpg the later file, so a
        // newest-first order puts it at row 0 and older.jpg at row 1.
        File older = saved(main, "older.jpg", Color.RED, 1_000_000L);
        File newer = saved(main, "newer.jpg", Color.BLUE, 2_000_000L);
        RecyclerView list = openMyWork(main);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row's tag holds its Gallery entry, so the test reads the path behind a view without
        // decoding any pixels.
        assertEquals(newer.getPath(), ((Gallery) list.getChildAt(0).getTag()).getImgPath());

        // Given the order just asserted, row 1 is older.jpg, so only newer.jpg should be left on
        // disk and in the adapter.
        deleteWithLongPress(main, list.getChildAt(1));
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // The delete uses up the selection, so the done button is expected to be hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.fabDone).getVisibility());

        // Removing the last image empties the list, which must then switch to the empty text.
        deleteWithLongPress(main, list.getChildAt(0));
        assertFalse(newer.exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void photoViewDeletesTheShownImageAndUpdatesTheCounter() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        File older = saved(main, "older.jpg", Color.RED, 1_000_000L);
        saved(main, "newer.jpg", Color.BLUE, 2_000_000L);
        // Row 1 holds the older photo, so the pager opens on the second of two pages and the
        // counter reads 2/2.
        click(openMyWork(main).getChildAt(1));
        idle(500);
        TextView counter = main.findViewById(R.id.txtPhotoPos);
        assertEquals("2/2", counter.getText().toString());

        // The delete asks for confirmation, and the next line presses the positive button of the
        // latest dialog shown.
        click(main.findViewById(R.id.btnDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The shown image was the older one, so its file is gone, the pager keeps one page and the
        // counter drops to 1/1.
        assertFalse(older.exists());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("1/1", counter.getText().toString());

        // Deleting the last one leaves nothing to show, so the view goes back to My Work.
        click(main.findViewById(R.id.btnDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName()).isVisible());
    }

    @Test
    public void emptyFolderShowsTheEmptyText() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        openMyWork(main);
        // No file was written, so the folder reads as empty: only the empty text shows and the
        // list is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void backClearsTheSelectionBeforeLeaving() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        saved(main, "one.jpg", Color.GREEN, 1_000_000L);
        RecyclerView list = openMyWork(main);
        // The long press selects the only row, which shows its selector and the done button.
        list.getChildAt(0).performLongClick();
        // The first back is expected to clear the selection and stay on My Work. Only a second
        // back returns to HomeFrag.
        main.onBackPressed();
        idle(100);
        assertEquals(View.GONE, main.findViewById(R.id.fabDone).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.viewSelector).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName()).isVisible());

        main.onBackPressed();
        idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName()).isVisible());
    }

    /**
     * Taps My Work on Home and waits until the folder is read; returns the list of images.
     */
    private static RecyclerView openMyWork(MainActivity main) throws InterruptedException {
        pulse(main.findViewById(R.id.btnMyWork));
        // The folder read counts as finished once the progress bar is no longer visible, so the
        // list is in place when it is returned.
        waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return main.findViewById(R.id.recycler_view);
    }

    /**
     * Selects one row with a long press, confirms through the done button and the positive button
     * of the latest alert dialog, then idles 100 ms so the list can redraw.
     */
    private static void deleteWithLongPress(MainActivity main, View item) {
        item.performLongClick();
        click(main.findViewById(R.id.fabDone));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /**
     * Writes a JPEG of one colour into the save folder with the given modification time.
     */
    private static File saved(Context context, String name, int color, long lastModified) throws Exception {
        // The folder comes from the same SharedPrefUtils path that the app lists, so the screen
        // sees these files. mkdirs covers a first run where the folder does not exist yet.
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(context));
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The modification time is set after the stream has closed, so no later write changes it.
        // The newest-first order the tests check rests on this value.
        file.setLastModified(lastModified);
        return file;
    }
}
