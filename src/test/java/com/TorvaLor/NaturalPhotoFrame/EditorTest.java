/*
 * Tests the photo editor in Robolectric with native graphics. One path edits a grid cell through
 * SubActivity for a result and feeds that result back to MainActivity. Other tests place EditFrag
 * directly in MainActivity with a saved photo and drive its tabs, filters, text and stickers. The
 * results are read from the returned or saved bitmap, from toasts, from fragment visibility and,
 * through reflection, from private fields of the GL view and seek bar. Taps and waits come from
 * CollageSteps, so every step advances the main looper.
 */
package com.TorvaLor.NaturalPhotoFrame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.component.TouchImageView;
import com.TorvaLor.NaturalPhotoFrame.gpuImagePlusHelper.Effect;
import com.TorvaLor.NaturalPhotoFrame.gpuImagePlusHelper.EffectsHelper;
import com.TorvaLor.NaturalPhotoFrame.ui.DoneFragment;
import com.TorvaLor.NaturalPhotoFrame.ui.EditFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.HomeFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.MainActivity;
import com.TorvaLor.NaturalPhotoFrame.ui.SubActivity;

import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.answerPicker;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.cells;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.click;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.idle;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.isColor;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.photo;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.pulse;
import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo editor: editing a grid cell for a result, editing a saved photo on its own, and the
 * rules under them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Test
    public void gridCellEditComesBackToTheCell() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // pulse waits long enough for the Grid button to act after its animation.
        pulse(main.findViewById(R.id.btnGrid));
        // One red photo is given; waitFor then runs the looper until the single cell shows it.
        answerPicker(main, photo(Color.RED));
        waitFor(() -> CollageSteps.loaded(main));
        TouchImageView cell = cells(main).get(0);
        click(cell);
        click(main.findViewById(R.id.bEdit));

        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        // The cell edit must be requested with code 106; handing this intent back below delivers
        // the same code.
        assertEquals(106, edit.requestCode);
        // Robolectric does not launch the requested activity, so SubActivity is built from the
        // captured intent.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, edit.intent).setup().get();
        idle(100);
        EditFrag editor = (EditFrag) fragment(sub, EditFrag.class);
        addSticker(editor);
        click(sub.findViewById(R.id.fabDone));
        // Done must set RESULT_OK and finish; its result intent is then passed to main as the
        // answer to the request.
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertTrue(sub.isFinishing());

        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
        idle(100);
        Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // The corner is still red but the centre is not, which shows the sticker was merged into
        // the returned image.
        assertTrue(isColor(Color.RED, shown.getPixel(2, 2)));
        assertFalse(isColor(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    @Test
    public void textAndStickerAreSavedIntoTheImageAndDoneOpens() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditFrag editor = openEditor(main, photo(Color.BLUE));
        View view = editor.getView();
        click(view.findViewById(R.id.tabText));
        ((EditText) view.findViewById(R.id.textSelected)).setText("Hello there");
        click(view.findViewById(R.id.bTextDone));
        addSticker(editor);
        click(view.findViewById(R.id.fabDone));
        idle(100);

        // Done starts an activity whose extras name DoneFragment and carry the saved file's path
        // under frameLayout.
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(BaseActivity.EXTRA_FRAGMENT_NAME));
        String path = done.getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE).getString("frameLayout");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertTrue(isColor(Color.BLUE, saved.getPixel(2, 2)));
        assertFalse(isColor(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        // White pixels are counted on the left third of the middle row; the blue photo alone
        // produces none, so at least one white pixel is taken as the drawn text.
        int white = 0;
        for (int x = 0; x < saved.getWidth() / 3; x++) {
            white += isColor(Color.WHITE, saved.getPixel(x, saved.getHeight() / 2)) ? 1 : 0;
        }
        assertTrue(white > 0);
    }

    @Test
    public void pickingAFilterResetsTheIntensityTheSeekBarSet() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditFrag editor = openEditor(main, photo(Color.GREEN));
        View view = editor.getView();
        click(view.findViewById(R.id.effects));
        idle(100);
        RecyclerView filters = view.findViewById(R.id.rvFilters);
        View seekBar = view.findViewById(R.id.sbValue);
        View glView = view.findViewById(R.id.ivMain);
        // effectConfigs[0] is the effect the editor applies: picking a row copies that row's
        // config into this object, and the seek bar writes into its value.
        Effect applied = EffectsHelper.effectConfigs[0];

        filters.getChildAt(1).performClick();
        assertEquals(EffectsHelper.effects[1].getConfig(), applied.getConfig());
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // A tap at a quarter of the width puts the value below halfway, and the same value must
        // reach the GL view's filterIntensity field.
        drag(seekBar, seekBar.getWidth() / 4f);
        assertTrue(applied.value < 0.5f);
        assertEquals(applied.value, (float) ReflectionHelpers.getField(glView, "filterIntensity"), 0f);

        // Switching to another filter passes effects[2]'s config to the GL view and resets the
        // value to defaultValue in both the effect and the seek bar.
        filters.getChildAt(2).performClick();
        assertEquals(EffectsHelper.effects[2].getConfig(), ReflectionHelpers.getField(glView, "filterConfig"));
        assertEquals(applied.defaultValue, applied.value, 0f);
        assertEquals(applied.defaultValue, (float) ReflectionHelpers.getField(seekBar, "value"), 0f);

        // Row 0 clears the config to an empty string and hides the seek bar.
        filters.getChildAt(0).performClick();
        assertEquals("", applied.getConfig());
        assertEquals(View.GONE, seekBar.getVisibility());
    }

    @Test
    public void backLeavesTheEditorOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        openEditor(main, photo(Color.GRAY));
        // The first back only shows the toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        // After 2100 ms the two-second window has passed, so this back starts a new window instead
        // of leaving.
        idle(2100);
        main.onBackPressed();
        assertTrue(fragment(main, EditFrag.class).isVisible());
        // This back comes 1000 ms after the previous one, within the window, so it leaves for
        // Home.
        idle(1000);
        main.onBackPressed();
        idle(100);
        assertTrue(fragment(main, HomeFrag.class).isVisible());
    }

    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditFrag editor = openEditor(main, photo(Color.WHITE));
        View view = editor.getView();
        click(view.findViewById(R.id.tabText));
        ((EditText) view.findViewById(R.id.textSelected)).setText("   ");
        click(view.findViewById(R.id.bTextDone));
        assertTrue(((StickerView) view.findViewById(R.id.stickerView)).isNoneSticker());
        assertEquals(View.GONE, view.findViewById(R.id.contText).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottomTools).getVisibility());
    }

    @Test
    public void reopeningTheTextEditorRecyclesTheEarlierBlurredBackground() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EditFrag editor = openEditor(main, photo(Color.YELLOW));
        View view = editor.getView();
        ImageView background = view.findViewById(R.id.ivTextBG);
        click(view.findViewById(R.id.tabText));
        // The background bitmap from the first opening is kept so it can be checked after the
        // second opening.
        Bitmap first = ((BitmapDrawable) background.getDrawable()).getBitmap();
        ((EditText) view.findViewById(R.id.textSelected)).setText("   ");
        click(view.findViewById(R.id.bTextDone));

        click(view.findViewById(R.id.tabText));
        Bitmap second = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // A reference comparison: each opening must create a new bitmap, and only the earlier one
        // may be recycled.
        assertTrue(first != second);
        assertTrue(first.isRecycled());
        assertFalse(second.isRecycled());
    }

    private static EditFrag openEditor(MainActivity main, String photo) {
        // Puts the editor in place directly with the photo's bundle, skipping navigation from
        // Home.
        main.replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(), EditFrag.getBundle(photo, null));
        idle(100);
        return (EditFrag) fragment(main, EditFrag.class);
    }

    /**
     * Opens the sticker picker and taps the first sticker of the shown page.
     */
    private static void addSticker(EditFrag editor) {
        click(editor.getView().findViewById(R.id.stickers));
        idle(100);
        ViewGroup pager = editor.getView().findViewById(R.id.vpSticker);
        // getChildAt(0) is the pager's first page view, and the first laid-out row of its list is
        // tapped.
        RecyclerView page = pager.getChildAt(0).findViewById(R.id.recyclerView);
        click(page.getChildAt(0));
    }

    private static void drag(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time form a tap at x on the vertical middle, which is
        // enough for the seek bar to jump to that spot.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    private static Fragment fragment(BaseActivity activity, Class<? extends Fragment> type) {
        // Fragments are found by a tag equal to their class name; the result is null when none is
        // attached.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }
}
