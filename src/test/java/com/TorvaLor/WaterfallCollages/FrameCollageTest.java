package com.TorvaLor.WaterfallCollages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorvaLor.Steps;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.TorvaLor.WaterfallCollages.ui.FramesListFromServerFrag;
import com.TorvaLor.WaterfallCollages.ui.MainActivity;
import com.TorvaLor.WaterfallCollages.ui.PhotoMagezineFrag;
import com.TorvaLor.WaterfallCollages.ui.PhotoMagezinePagerFrag;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCollageTest {

    /**
     * This app's own frames hold two photos each: they sit on the library's second tab, and the
     * saved collage shows both photos, one in each window of the frame.
     */
    @Test
    public void aWaterfallFrameTakesTwoPhotosAndIsSavedAsJpeg() throws Exception {
        File red = Steps.photo("red.jpg", Color.RED);
        File blue = Steps.photo("blue.jpg", Color.BLUE);
        MainActivity main = openLibraryPage(1);

        Steps.pick(main, red, blue);
        PhotoMagezineFrag frames = Steps.shown(main, PhotoMagezineFrag.class);
        assertNotNull(frames);
        Steps.waitUntil(() -> frames.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Steps.idle(1000);
        Steps.tap(frames.getView().findViewById(R.id.fabDone));

        Intent done = shadowOf(main).getNextStartedActivity();
        String path = done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout");
        Bitmap jpeg = Steps.decoded(path);
        // The first layout's windows (on its 480x800 canvas): top-left and bottom-right.
        assertEquals(Color.RED, near(jpeg.getPixel(jpeg.getWidth() * 170 / 480, jpeg.getHeight() * 215 / 800)));
        assertEquals(Color.BLUE, near(jpeg.getPixel(jpeg.getWidth() * 300 / 480, jpeg.getHeight() * 584 / 800)));
    }

    /**
     * The other tabs list grid layouts, which have no frame picture; the collage opens on the
     * layout chosen there.
     */
    @Test
    public void aOnePhotoLayoutFromTheLibraryOpensTheCollage() throws Exception {
        MainActivity main = openLibraryPage(0);

        Steps.pick(main, Steps.photo("red.jpg", Color.RED));
        PhotoMagezineFrag frames = Steps.shown(main, PhotoMagezineFrag.class);
        Steps.waitUntil(() -> frames.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        RecyclerView layouts = frames.getView().findViewById(R.id.rvFrames);
        assertEquals(1, layouts.getAdapter().getItemCount());
    }

    /**
     * Home, Frames, the library tab at page, and its first layout: the picker opens for it.
     */
    private static MainActivity openLibraryPage(int page) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Steps.tap(main.findViewById(R.id.btnFrames));
        PhotoMagezinePagerFrag library = Steps.shown(main, PhotoMagezinePagerFrag.class);
        ((ViewPager) library.getView().findViewById(R.id.vpFrames)).setCurrentItem(page, false);
        Steps.idle(500);
        FramesListFromServerFrag list = null;
        for (Fragment fragment : library.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("count") == page + 1) {
                list = (FramesListFromServerFrag) fragment;
            }
        }
        RecyclerView layouts = list.getView().findViewById(R.id.recyclerView);
        Steps.tap(Steps.row(layouts, 0).findViewById(R.id.cont));
        return main;
    }

    /**
     * Pure red or blue when the pixel is close to it (JPEG moves colours a little), else itself.
     */
    private static int near(int pixel) {
        if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) return Color.RED;
        if (Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60) return Color.BLUE;
        return pixel;
    }
}
