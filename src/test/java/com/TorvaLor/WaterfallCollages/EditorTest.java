/*
 * A Robolectric test covers the Waterfall photo editor. MainActivity launches EditFrag in a
 * SubActivity for a result, then text and a sticker are added through the editor's tabs. Done
 * writes the edited photo and returns its path. The test samples the saved file's pixels to prove
 * the text and sticker were drawn into the image.
 */
package com.TorvaLor.WaterfallCollages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.TorvaLor.Steps;
import com.TorvaLor.WaterfallCollages.ui.EditFrag;
import com.TorvaLor.WaterfallCollages.ui.MainActivity;
import com.TorvaLor.WaterfallCollages.ui.StickerFrag;
import com.TorvaLor.WaterfallCollages.ui.SubActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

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
public class EditorTest {

    /**
     * The editor as a collage opens it for one photo: the result goes to the given file and back
     * to the collage as "PATH".
     */
    @Test
    public void aTextAndAStickerAreAddedAndSaved() throws Exception {
        File photo = Steps.photo("red.jpg", Color.RED);
        File destination = new File(photo.getParent(), "edited.jpg");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // getBundle takes the source photo path and the destination path. 106 is passed through as
        // the request code.
        main.launchSubActivityForResult(EditFrag.class.getName(), EditFrag.getBundle(photo.getPath(), destination.getPath()), 106);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The started intent is replayed into a fresh SubActivity, and idle(1000) gives the photo
        // time to load into the editor.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, started.intent).setup().visible().get();
        Steps.idle(1000);
        StickerView stickerView = sub.findViewById(R.id.stickerView);

        Steps.tap(sub.findViewById(R.id.tabText));
        assertEquals(View.VISIBLE, sub.findViewById(R.id.contText).getVisibility());
        ((EditText) sub.findViewById(R.id.textSelected)).setText("Waterfall");
        // Pressing bTextDone with the typed text must add a TextSticker and make it the current
        // sticker.
        Steps.tap(sub.findViewById(R.id.bTextDone));
        assertTrue(stickerView.getCurrentSticker() instanceof TextSticker);

        // fabBack is tapped before the stickers button, and the test keeps the two taps in that
        // order.
        Steps.tap(sub.findViewById(R.id.fabBack));
        Steps.tap(sub.findViewById(R.id.stickers));
        // The first child fragment of EditFrag is cast to StickerFrag, so any other fragment first
        // in the list makes the cast throw.
        StickerFrag page = (StickerFrag) Steps.shown(sub, EditFrag.class).getChildFragmentManager().getFragments().get(0);
        RecyclerView stickers = page.getView().findViewById(R.id.recyclerView);
        Steps.tap(Steps.row(stickers, 0).findViewById(R.id.frame));
        assertTrue(stickerView.getCurrentSticker() instanceof DrawableSticker);

        Steps.tap(sub.findViewById(R.id.fabDone));
        // Done must set RESULT_OK and return the destination path under "PATH".
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        assertEquals(destination.getPath(), result.getStringExtra("PATH"));
        Bitmap saved = Steps.decoded(destination.getPath());
        int notRed = 0;
        // Every fourth pixel is sampled in both directions; a 400x400 save gives 100x100 = 10,000
        // samples.
        for (int x = 0; x < saved.getWidth(); x += 4) {
            for (int y = 0; y < saved.getHeight(); y += 4) {
                int pixel = saved.getPixel(x, y);
                // The source photo is pure red, so a sample counts only when it leaves the red
                // band: red under 200, or green or blue over 60. The bands are wide enough to
                // absorb small colour drift.
                if (Color.red(pixel) < 200 || Color.green(pixel) > 60 || Color.blue(pixel) > 60) notRed++;
            }
        }
        assertTrue("the text and the sticker are drawn into the saved photo", notRed > 0);
    }
}
