package com.TorvaLor.WaterfallCollages;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.TorvaLor.Steps;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.ui.DoneFragment;
import com.TorvaLor.WaterfallCollages.ui.MainActivity;
import com.TorvaLor.WaterfallCollages.ui.PhotoGridFrag;
import com.TorvaLor.WaterfallCollages.ui.SubActivity;
import com.TorvaLor.WaterfallCollages.utility.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageTest {

    @Test
    public void pickedPhotosBecomeAGridSavedAsJpegAndShownOnDone() throws Exception {
        File red = Steps.photo("red.jpg", Color.RED);
        File blue = Steps.photo("blue.jpg", Color.BLUE);
        File green = Steps.photo("green.jpg", Color.GREEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        Steps.tap(main.findViewById(R.id.btnGrid));
        Steps.pick(main, red, blue, green);
        PhotoGridFrag grid = Steps.shown(main, PhotoGridFrag.class);
        assertNotNull(grid);
        Steps.waitUntil(() -> grid.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Steps.tap(grid.getView().findViewById(R.id.fabDone));

        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(BaseActivity.EXTRA_FRAGMENT_NAME));
        File saved = new File(done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout"));
        assertEquals(Constants.APP_NAME, saved.getParentFile().getName());
        Steps.decoded(saved.getPath());

        SubActivity sub = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        assertNotNull(Steps.shown(sub, DoneFragment.class));
    }
}
