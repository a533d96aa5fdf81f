/*
 * Robolectric tests of the grid collage. Two tests start from MainActivity's grid button and
 * answer the photo picker. They then swap photos and change the layout, or save with Done and open
 * DoneFragment from the resulting intent. The third starts PhotoGridFrag directly inside
 * SubActivity with photo paths in its bundle, and replaces a photo through the gallery button.
 */
package com.TorvaLor.BillboardPhotoFrames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorvaLor.Steps;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.component.TouchImageView;
import com.TorvaLor.BillboardPhotoFrames.ui.BaseCollageFragment;
import com.TorvaLor.BillboardPhotoFrames.ui.DoneFragment;
import com.TorvaLor.BillboardPhotoFrames.ui.MainActivity;
import com.TorvaLor.BillboardPhotoFrames.ui.PhotoGridFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.SubActivity;
import com.TorvaLor.BillboardPhotoFrames.utility.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageTest {

    /**
     * Swapping the first two photos moves them in the collage's photo list too, so another
     * layout still shows them swapped.
     */
    @Test
    public void swappedPhotosStaySwappedOnAnotherLayout() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The grid button goes straight to the photo picker, with no layout list in between, and
        // Steps.pick answers it with a red photo and a blue photo.
        Steps.tap(main.findViewById(R.id.btnGrid));
        Steps.pick(main, Steps.photo("red.jpg", Color.RED), Steps.photo("blue.jpg", Color.BLUE));
        PhotoGridFrag grid = Steps.shown(main, PhotoGridFrag.class);
        Steps.waitUntil(() -> Steps.photoColors(grid.getView().findViewById(R.id.frame), TouchImageView.class) != null);
        List<View> cells = Steps.photoCells(grid.getView().findViewById(R.id.frame), TouchImageView.class);
        // This is the same swap sequence as in the frame collage: select cell 0, press swap, tap
        // cell 1, then close the photo tools.
        Steps.tap(cells.get(0));
        Steps.tap(grid.getView().findViewById(R.id.bSwap));
        Steps.tap(cells.get(1));
        Steps.tap(grid.getView().findViewById(R.id.bClose));

        RecyclerView layouts = grid.getView().findViewById(R.id.rvFrames);
        // The second grid layout rebuilds the cells from the collage's photo list, so the swap
        // still shows only if that list itself was changed.
        Steps.tap(Steps.row(layouts, 1).findViewById(R.id.frame));
        Steps.waitUntil(() -> Steps.photoColors(grid.getView().findViewById(R.id.frame), TouchImageView.class) != null);
        int[] colors = Steps.photoColors(grid.getView().findViewById(R.id.frame), TouchImageView.class);
        // A distance under 90 allows for compression drift in the colors. The first cell must show
        // blue and the second red.
        assertTrue(Steps.distance(Color.BLUE, colors[0]) < 90);
        assertTrue(Steps.distance(Color.RED, colors[1]) < 90);
    }

    @Test
    public void pickedPhotosBecomeAGridSavedAsJpegAndShownOnDone() throws Exception {
        File red = Steps.photo("red.jpg", Color.RED);
        File blue = Steps.photo("blue.jpg", Color.BLUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        Steps.tap(main.findViewById(R.id.btnGrid));
        // Robolectric records the picker request, and it is answered by hand with both photos and
        // RESULT_OK.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Steps.picked(red, blue));
        Steps.idle(500);

        PhotoGridFrag grid = Steps.shown(main, PhotoGridFrag.class);
        assertNotNull(grid);
        // Done is tapped only after loading ends and the progress bar is hidden.
        Steps.waitUntil(() -> grid.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Steps.tap(grid.getView().findViewById(R.id.fabDone));

        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(BaseActivity.EXTRA_FRAGMENT_NAME));
        // The saved file's path arrives in the DoneFragment bundle under "frameLayout".
        File saved = new File(done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout"));
        // This app saves into its own folder, named by its Constants.APP_NAME.
        assertEquals(Constants.APP_NAME, saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // Decoding the file to a positive size shows that it holds a readable image.
        assertTrue(jpeg.getWidth() > 0 && jpeg.getHeight() > 0);

        // A SubActivity is built from the same intent and must show DoneFragment for it.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        assertNotNull(Steps.shown(sub, DoneFragment.class));
    }

    @Test
    public void inASubActivityTheGalleryButtonReplacesTheSelectedPhoto() throws Exception {
        // BaseCollageFragment.getBundle puts the photo paths in the bundle, so PhotoGridFrag
        // starts with two photos and no picker.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(Steps.photo("red.jpg", Color.RED).getPath(),
                Steps.photo("blue.jpg", Color.BLUE).getPath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, PhotoGridFrag.class.getName())
                .putExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE, BaseCollageFragment.getBundle(photos));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        View collage = sub.findViewById(R.id.frame);
        Steps.waitUntil(() -> Steps.photoColors(collage, TouchImageView.class) != null);
        // Selecting the first cell and pressing the gallery button starts a picker from the sub
        // activity, which Steps.pick answers with a green photo.
        Steps.tap(Steps.photoCells(collage, TouchImageView.class).get(0));
        Steps.tap(sub.findViewById(R.id.bGallery));
        Steps.pick(sub, Steps.photo("green.jpg", Color.GREEN));
        // The wait succeeds once the first cell reads as green within a distance of 90, which only
        // the replacement photo can give.
        Steps.waitUntil(() -> {
            int[] colors = Steps.photoColors(collage, TouchImageView.class);
            return colors != null && Steps.distance(Color.GREEN, colors[0]) < 90;
        });
    }
}
