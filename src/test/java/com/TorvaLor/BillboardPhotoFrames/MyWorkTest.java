package com.TorvaLor.BillboardPhotoFrames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {

    @Test
    public void savedImagesAreListedNewestFirstAndASelectedOneIsDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        File older = Steps.jpeg(new File(folder, "older.jpg"), Color.RED);
        older.setLastModified(System.currentTimeMillis() - 60000);
        File newer = Steps.jpeg(new File(folder, "newer.jpg"), Color.BLUE);

        Steps.tap(main.findViewById(R.id.btnMyWork));
        GalleryFragment gallery = Steps.shown(main, GalleryFragment.class);
        RecyclerView list = gallery.getView().findViewById(R.id.recycler_view);
        View first = Steps.row(list, 0).findViewById(R.id.cont);
        assertEquals(2, list.getAdapter().getItemCount());

        // A long press selects the newest image and shows the delete button.
        assertTrue(first.performLongClick());
        View delete = gallery.getView().findViewById(R.id.fabDone);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Steps.tap(delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle(500);

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, delete.getVisibility());
    }

}
