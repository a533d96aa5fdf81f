package com.TorvaLor.BillboardPhotoFrames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.TorvaLor.Steps;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.ui.DoneFragment;
import com.TorvaLor.BillboardPhotoFrames.ui.MainActivity;
import com.TorvaLor.BillboardPhotoFrames.ui.PhotoGridFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.SubActivity;
import com.TorvaLor.BillboardPhotoFrames.utility.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageTest {

    @Test
    public void pickedPhotosBecomeAGridSavedAsJpegAndShownOnDone() throws Exception {
        File red = Steps.photo("red.jpg", Color.RED);
        File blue = Steps.photo("blue.jpg", Color.BLUE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        Steps.tap(main.findViewById(R.id.btnGrid));
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Steps.picked(red, blue));
        Steps.idle(500);

        PhotoGridFrag grid = Steps.shown(main, PhotoGridFrag.class);
        assertNotNull(grid);
        Steps.waitUntil(() -> grid.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Steps.tap(grid.getView().findViewById(R.id.fabDone));

        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(BaseActivity.EXTRA_FRAGMENT_NAME));
        File saved = new File(done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout"));
        // This app saves into its own folder, named by its Constants.APP_NAME.
        assertEquals(Constants.APP_NAME, saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(jpeg.getWidth() > 0 && jpeg.getHeight() > 0);

        SubActivity sub = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        assertNotNull(Steps.shown(sub, DoneFragment.class));
    }
}
