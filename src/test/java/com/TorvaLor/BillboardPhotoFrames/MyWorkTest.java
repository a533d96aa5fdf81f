/*
 * Drives the My Work gallery in Robolectric with native graphics. Each test builds MainActivity
 * and writes two single-colour JPEGs into the folder that SharedPrefUtils returns as the save
 * directory. It then taps through either the gallery list or the photo view to delete them. The
 * order that is checked follows the files' modification times, so each test sets those times
 * itself. Every delete is confirmed with the latest dialog's positive button, and 500 ms of idling
 * follows before files, counts and visibilities are read.
 */
package com.TorvaLor.BillboardPhotoFrames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorvaLor.Steps;
import com.TorvaLor.BillboardPhotoFrames.ui.GalleryFragment;
import com.TorvaLor.BillboardPhotoFrames.ui.MainActivity;
import com.TorvaLor.BillboardPhotoFrames.utility.SharedPrefUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {

    @Test
    public void savedImagesAreListedNewestFirstAndASelectedOneIsDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        File older = Steps.jpeg(new File(folder, "older.jpg"), Color.RED);
        // Backdating by one minute makes older.jpg the older file even though both are written
        // within the same moment, so row 0 is expected to be newer.jpg.
        older.setLastModified(System.currentTimeMillis() - 60000);
        File newer = Steps.jpeg(new File(folder, "newer.jpg"), Color.BLUE);

        Steps.tap(main.findViewById(R.id.btnMyWork));
        GalleryFragment gallery = Steps.shown(main, GalleryFragment.class);
        RecyclerView list = gallery.getView().findViewById(R.id.recycler_view);
        View first = Steps.row(list, 0).findViewById(R.id.cont);
        // Both files are listed; row 0 was fetched above as the newest one, which the long press
        // below selects.
        assertEquals(2, list.getAdapter().getItemCount());

        // A long press selects the newest image and shows the delete button.
        assertTrue(first.performLongClick());
        View delete = gallery.getView().findViewById(R.id.fabDone);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Steps.tap(delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted after the confirmation run before the file and list checks
        // read its outcome.
        Steps.idle(500);

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // Once the selected image is gone, nothing is selected, so the delete button is expected
        // hidden again.
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void photoViewDeletesDownToNothingThenGoesBackToMyWork() throws Exception {
        MainActivity main = openOnTheNewestOfTwo();
        TextView counter = main.findViewById(R.id.txtPhotoPos);
        deleteTheShownPhoto(main);
        // After one delete of two, the counter shows position over total as 1/1.
        assertEquals("1/1", counter.getText().toString());
        deleteTheShownPhoto(main);
        // The second delete must empty the save folder; list() counts every entry, so any file
        // left behind fails this.
        assertEquals(0, new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main)).list().length);
        assertTrue(Steps.shown(main, GalleryFragment.class).isVisible());
    }

    /**
     * Two saved images; My Work is opened and the newest one is shown in the photo view.
     */
    private static MainActivity openOnTheNewestOfTwo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        File older = Steps.jpeg(new File(folder, "older.jpg"), Color.RED);
        File newer = Steps.jpeg(new File(folder, "newer.jpg"), Color.BLUE);
        // The gap is measured from the time the newer file actually recorded rather than from the
        // clock, so it is exactly one minute.
        older.setLastModified(newer.lastModified() - 60000);
        Steps.tap(main.findViewById(R.id.btnMyWork));
        RecyclerView list = Steps.shown(main, GalleryFragment.class).getView().findViewById(R.id.recycler_view);
        Steps.tap(Steps.row(list, 0).findViewById(R.id.cont));
        return main;
    }

    private static void deleteTheShownPhoto(MainActivity main) {
        // The photo view's dialog is cast to the support-library AlertDialog, while the gallery
        // test casts to the platform one.
        Steps.tap(main.findViewById(R.id.btnDelete));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle(500);
    }
}
