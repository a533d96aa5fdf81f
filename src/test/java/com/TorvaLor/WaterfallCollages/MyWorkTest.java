package com.TorvaLor.WaterfallCollages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
        File folder = new File(SharedPrefUtils.getInstance().getSaveDirectoryPath(main));
        File older = Steps.jpeg(new File(folder, "older.jpg"), Color.RED);
        File newer = Steps.jpeg(new File(folder, "newer.jpg"), Color.BLUE);
        older.setLastModified(newer.lastModified() - 60000);

        Steps.tap(main.findViewById(R.id.btnMyWork));
        RecyclerView list = Steps.shown(main, GalleryFragment.class).getView().findViewById(R.id.recycler_view);
        Steps.tap(Steps.row(list, 0).findViewById(R.id.cont));
        assertEquals(2, list.getAdapter().getItemCount());
        // A tap opens the photo view, the only way into it, on the newest image.
        PhotoViewFragment view = Steps.shown(main, PhotoViewFragment.class);
        assertNotNull(view);
        assertEquals("1/2", ((TextView) view.getView().findViewById(R.id.txtPhotoPos)).getText().toString());
        main.onBackPressed();
        Steps.idle(1000);

        // Both selected by a long press; Done asks before deleting them.
        list = Steps.shown(main, GalleryFragment.class).getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < 2; i++) {
            assertTrue(Steps.row(list, i).findViewById(R.id.cont).performLongClick());
        }
        Steps.tap(main.findViewById(R.id.fabDone));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.idle(500);

        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
    }
}
