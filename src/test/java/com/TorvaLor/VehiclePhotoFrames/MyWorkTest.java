package com.TorvaLor.VehiclePhotoFrames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorvaLor.Steps;
import com.TorvaLor.VehiclePhotoFrames.ui.GalleryFragment;
import com.TorvaLor.VehiclePhotoFrames.ui.MainActivity;
import com.TorvaLor.VehiclePhotoFrames.utility.SharedPrefUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {


    @Test
    public void listsTheSavedImagesAndDeletesTheSelectedOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        File older = Steps.jpeg(new File(folder, "older.jpg"), Color.RED);
        File newer = Steps.jpeg(new File(folder, "newer.jpg"), Color.BLUE);
        older.setLastModified(newer.lastModified() - 60000);

        Steps.tap(main.findViewById(R.id.btnMyWork));
        GalleryFragment gallery = Steps.shown(main, GalleryFragment.class);
        RecyclerView list = gallery.getView().findViewById(R.id.recycler_view);
        View first = Steps.row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());

        // Newest first: a long press selects the newer image, and Done asks before deleting it.
        assertTrue(first.findViewById(R.id.cont).performLongClick());
        Steps.tap(gallery.getView().findViewById(R.id.fabDone));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle(500);

        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
