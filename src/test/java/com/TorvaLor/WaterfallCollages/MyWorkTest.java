/*
 * Covers My Work: the list of saved images, the photo view opened from it, and deleting from both
 * places. Each test writes two JPEGs into the folder that SharedPrefUtils names, and sets the
 * first file's modified time a minute before the second so the list order is fixed. The tests then
 * drive taps, long presses and confirmation dialogs. Steps.idle runs between the steps so that
 * deletion and back navigation finish before files and views are checked.
 */
package com.TorvaLor.WaterfallCollages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.TorvaLor.Steps;
import com.TorvaLor.WaterfallCollages.ui.GalleryFragment;
import com.TorvaLor.WaterfallCollages.ui.MainActivity;
import com.TorvaLor.WaterfallCollages.ui.PhotoViewFragment;
import com.TorvaLor.WaterfallCollages.utility.SharedPrefUtils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {

    @Test
    public void savedImagesAreListedViewedAndDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Files go into the folder the app reads saved work from: the path SharedPrefUtils returns
        // for this context.
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        File older = Steps.jpeg(new File(folder, "older.jpg"), Color.RED);
        File newer = Steps.jpeg(new File(folder, "newer.jpg"), Color.BLUE);
        // With older set 60000 ms before newer and the list newest first, row 0 is newer.jpg and
        // row 1 is older.jpg.
        older.setLastModified(newer.lastModified() - 60000);

        Steps.tap(main.findViewById(R.id.btnMyWork));
        RecyclerView list = Steps.shown(main, GalleryFragment.class).getView().findViewById(R.id.recycler_view);
        Steps.tap(Steps.row(list, 0).findViewById(R.id.cont));
        // Only the two written files are in the folder, so the adapter holds exactly 2 items.
        assertEquals(2, list.getAdapter().getItemCount());
        // A tap opens the photo view, the only way into it, on the newest image.
        PhotoViewFragment view = Steps.shown(main, PhotoViewFragment.class);
        assertNotNull(view);
        // The counter reads position/total, counted from one: row 0 of two gives 1/2.
        assertEquals("1/2", ((TextView) view.getView().findViewById(R.id.txtPhotoPos)).getText().toString());
        // Back returns to the gallery; the idle time lets that finish before the list is looked up
        // again.
        main.onBackPressed();
        Steps.idle(1000);

        // Both selected by a long press; Done asks before deleting them.
        list = Steps.shown(main, GalleryFragment.class).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < 2; i++) {
            // performLongClick returns true only when a listener handled the press, so each assert
            // checks that the row accepted the selection.
            assertTrue(Steps.row(list, i).findViewById(R.id.cont).performLongClick());
        }
        Steps.tap(main.findViewById(R.id.fabDone));
        // This confirmation is a framework AlertDialog, unlike the support-library one that the
        // photo view shows in deleteTheShownPhoto; casting to the wrong type would fail.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle(500);

        // After confirming, both files are gone and the empty-list text is showing.
        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void photoViewDeletesDownToNothingThenGoesBackToMyWork() throws Exception {
        MainActivity main = openPhotoOfTwo(0);
        // The counter is looked up once and read again after the first delete, so the test expects
        // that same view to be updated in place.
        TextView counter = main.findViewById(R.id.txtPhotoPos);
        deleteTheShownPhoto(main);
        // Row 0 of two opened as 1/2; after one delete, one photo is left and the counter reads
        // 1/1.
        assertEquals("1/1", counter.getText().toString());
        deleteTheShownPhoto(main);
        // The second delete empties the folder, and the gallery is shown again instead of an empty
        // photo view.
        assertEquals(0, new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main)).list().length);
        assertTrue(Steps.shown(main, GalleryFragment.class).isVisible());
    }

    @Test
    public void theCounterFollowsThePageMostlyInViewDuringADrag() throws Exception {
        MainActivity main = openPhotoOfTwo(1);
        ViewPager pager = main.findViewById(R.id.pager);
        TextView counter = main.findViewById(R.id.txtPhotoPos);
        // Row 1 is the older photo, so it opens as the second of two.
        assertEquals("2/2", counter.getText().toString());

        // A short drag back toward the first photo leaves the second one mostly in view.
        pager.beginFakeDrag();
        // A positive x drag pulls the pager toward the previous page; a tenth of the width leaves
        // 90 percent of page 2 in view, so the counter must stay at 2/2.
        pager.fakeDragBy(pager.getWidth() / 10f);
        assertEquals("2/2", counter.getText().toString());
    }

    /**
     * Two saved images; My Work is opened and the one in the given row (0 is the newest) is shown
     * in the photo view.
     */
    private static MainActivity openPhotoOfTwo(int row) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        File older = Steps.jpeg(new File(folder, "older.jpg"), Color.RED);
        File newer = Steps.jpeg(new File(folder, "newer.jpg"), Color.BLUE);
        older.setLastModified(newer.lastModified() - 60000);
        // Same setup as the list test, ending on a tap of the chosen row's cont view.
        Steps.tap(main.findViewById(R.id.btnMyWork));
        RecyclerView list = Steps.shown(main, GalleryFragment.class).getView().findViewById(R.id.recycler_view);
        Steps.tap(Steps.row(list, row).findViewById(R.id.cont));
        return main;
    }

    private static void deleteTheShownPhoto(MainActivity main) {
        // Taps delete and confirms on the support-library AlertDialog; the idle time lets the
        // deletion finish before the caller checks.
        Steps.tap(main.findViewById(R.id.btnDelete));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle(500);
    }
}
