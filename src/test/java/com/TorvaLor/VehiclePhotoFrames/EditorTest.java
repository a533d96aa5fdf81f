/*
 * Drives the VehiclePhotoFrames editor, EditFrag hosted in SubActivity, with a bundle of source
 * path and destination. It works through the text tab, the sticker pages and the done button. The
 * checks cover the sticker view's current sticker after each step, the result handed back to the
 * caller and the saved pixels. One test checks that reopening the text editor recycles its earlier
 * blurred background bitmap. The Steps helpers supply the photos, taps, waits and colour distance.
 */
package com.TorvaLor.VehiclePhotoFrames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.TorvaLor.Steps;
import com.TorvaLor.VehiclePhotoFrames.baseclass.BaseActivity;
import com.TorvaLor.VehiclePhotoFrames.ui.EditFrag;
import com.TorvaLor.VehiclePhotoFrames.ui.StickerFrag;
import com.TorvaLor.VehiclePhotoFrames.ui.SubActivity;
import com.TorvaLor.VehiclePhotoFrames.utility.Constants;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * tabText, bTextDone and stickers reach EditFrag through its numeric click ids.
     */
    @Test
    public void textAndStickerAreAddedAndSavedToTheDestination() throws Exception {
        File photo = Steps.photo("photo.jpg", Color.GRAY);
        // The destination is a path in the cache folder and no file exists there yet, so the file
        // read back later is the one the editor wrote.
        String destination = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.jpg").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, EditFrag.class.getName())
                .putExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE, EditFrag.getBundle(photo.getPath(), destination));
        // visible() attaches the window so the editor's views are measured, and the idle lets the
        // photo load.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        Steps.idle(1000);
        EditFrag edit = Steps.shown(sub, EditFrag.class);
        StickerView stickerView = sub.findViewById(R.id.stickerView);

        // The text typed into textSelected and confirmed with bTextDone must become the current
        // TextSticker. Back is then pressed to leave the text editor before the sticker tab is
        // used.
        Steps.tap(sub.findViewById(R.id.tabText));
        ((EditText) sub.findViewById(R.id.textSelected)).setText("Vroom");
        Steps.tap(sub.findViewById(R.id.bTextDone));
        assertEquals("Vroom", ((TextSticker) stickerView.getCurrentSticker()).getText());
        sub.onBackPressed();
        Steps.idle(500);

        Steps.tap(sub.findViewById(R.id.stickers));
        StickerFrag firstPage = null;
        // The sticker pages are child fragments of EditFrag, and the first StickerFrag found is
        // used. Tapping the first row's frame must make a DrawableSticker current.
        for (Fragment page : edit.getChildFragmentManager().getFragments()) {
            if (page instanceof StickerFrag && firstPage == null) {
                firstPage = (StickerFrag) page;
            }
        }
        RecyclerView stickers = firstPage.getView().findViewById(R.id.recyclerView);
        Steps.tap(Steps.row(stickers, 0).findViewById(R.id.frame));
        assertTrue(stickerView.getCurrentSticker() instanceof DrawableSticker);

        // Done saves the photo and finishes with RESULT_OK, returning the destination under
        // Constants.PATH.
        Steps.tap(sub.findViewById(R.id.fabDone));
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertEquals(destination, shadowOf(sub).getResultIntent().getStringExtra(Constants.PATH));
        Bitmap saved = BitmapFactory.decodeFile(destination);
        // The stickers sit in the middle of the saved photo.
        assertTrue(Steps.distance(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 60);
    }

    @Test
    public void reopeningTheTextEditorRecyclesTheEarlierBlurredBackground() throws Exception {
        File photo = Steps.photo("photo.jpg", Color.YELLOW);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, EditFrag.class.getName())
                .putExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE, EditFrag.getBundle(photo.getPath(), null));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        Steps.idle(1000);
        ImageView background = sub.findViewById(R.id.ivTextBG);

        Steps.tap(sub.findViewById(R.id.tabText));
        // The first blurred background is kept so that it can be compared once the text editor is
        // rebuilt.
        Bitmap first = ((BitmapDrawable) background.getDrawable()).getBitmap();
        ((EditText) sub.findViewById(R.id.textSelected)).setText("Vroom");
        Steps.tap(sub.findViewById(R.id.bTextDone));
        sub.onBackPressed();
        Steps.idle(500);

        Steps.tap(sub.findViewById(R.id.tabText));
        Bitmap second = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Reopening builds a new background bitmap, recycles the earlier one, and leaves the new
        // one in use.
        assertTrue(first != second);
        assertTrue(first.isRecycled());
        assertFalse(second.isRecycled());
    }
}
