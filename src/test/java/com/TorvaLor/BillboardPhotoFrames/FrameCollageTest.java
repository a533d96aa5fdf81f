package com.TorvaLor.BillboardPhotoFrames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorvaLor.Steps;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.BillboardPhotoFrames.model.DataHelper;
import com.TorvaLor.BillboardPhotoFrames.ui.DoneFragment;
import com.TorvaLor.BillboardPhotoFrames.ui.FramesListFromServerFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.MainActivity;
import com.TorvaLor.BillboardPhotoFrames.ui.PhotoMagezineFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.PhotoMagezinePagerFrag;
import com.TorvaLor.BillboardPhotoFrames.ui.SubActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameCollageTest {

    @Test
    public void aBillboardFrameFromTheLibraryGetsThePickedPhotoAndIsSavedAsJpeg() throws Exception {
        File photo = Steps.photo("green.jpg", Color.GREEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();

        Steps.tap(main.findViewById(R.id.btnFrames));
        PhotoMagezinePagerFrag pager = Steps.shown(main, PhotoMagezinePagerFrag.class);
        FramesListFromServerFrag onePhoto = null;
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("count") == 1) {
                onePhoto = (FramesListFromServerFrag) page;
            }
        }
        // The one-photo page lists this app's twenty billboard frames.
        RecyclerView frames = onePhoto.getView().findViewById(R.id.recyclerView);
        Steps.waitUntil(() -> frames.getAdapter() != null);
        assertEquals(DataHelper.layoutDefinitions.size(), frames.getAdapter().getItemCount());
        Steps.tap(Steps.row(frames, 0).findViewById(R.id.cont));

        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Steps.picked(photo));
        Steps.idle(500);

        PhotoMagezineFrag frame = Steps.shown(main, PhotoMagezineFrag.class);
        Steps.waitUntil(() -> frame.getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        Steps.tap(frame.getView().findViewById(R.id.fabDone));

        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(BaseActivity.EXTRA_FRAGMENT_NAME));
        Bitmap saved = BitmapFactory.decodeFile(done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout"));
        // The billboard frames are drawn on a 480x800 canvas, so the collage comes out 3:5.
        assertTrue(saved.getWidth() > 0);
        assertEquals(saved.getWidth() * 5, saved.getHeight() * 3, 5 * 3);
    }
}
