/*
 * Covers the grid collage from the Home button through the system picker to the saved file, and
 * also the Done screen's buttons. openGrid builds MainActivity through a controller, taps Grid,
 * answers the picker with the given paths and waits until the cells are loaded. The tests then act
 * on the cells, the layout strip rvFrames and the effect bars. They read the results by rendering
 * the frame or by decoding saved files. Native graphics mode makes the rendered pixels real, so
 * colour checks at chosen points are meaningful. photo, cells, render, loaded, middle,
 * answerPicker, assertColor and isColor come from CollageSteps.
 */
package com.TorvaLor.NaturalPhotoFrame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.TorvaLor.NaturalPhotoFrame.component.CustomClipView;
import com.TorvaLor.NaturalPhotoFrame.component.TouchImageView;
import com.TorvaLor.NaturalPhotoFrame.ui.BaseCollageFragment;
import com.TorvaLor.NaturalPhotoFrame.ui.DoneFragment;
import com.TorvaLor.NaturalPhotoFrame.ui.MainActivity;
import com.TorvaLor.NaturalPhotoFrame.ui.PhotoGridFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.SubActivity;
import com.TorvaLor.NaturalPhotoFrame.utility.SharedPrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.TorvaLor.NaturalPhotoFrame.CollageSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The grid collage (Home, Grid, picked photos, Done) and the Done screen's actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridCollageTest {

    @Test
    public void gridOfTwoPhotosIsSavedAndShownOnTheDoneScreen() throws Exception {
        // Red is picked first and blue second, so the two-cell layout is expected to put red in
        // the left half and blue in the right.
        MainActivity main = openGrid(photo(Color.RED), photo(Color.BLUE)).get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PhotoGridFrag);
        View frame = main.findViewById(R.id.frame);

        // fabDone saves the collage and starts SubActivity. Robolectric only records that start,
        // so the test builds the activity from the recorded intent.
        click(main.findViewById(R.id.fabDone));
        Intent done = shadowOf(main).getNextStartedActivity();
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        String path = ((TextView) sub.findViewById(R.id.tvPath)).getText().toString();
        // The saved file must sit directly inside the save folder, not in a subfolder.
        assertEquals(SharedPrefUtils.getInstance().getSaveDirectoryPath(main), new File(path).getParent());
        Bitmap image = BitmapFactory.decodeFile(path);
        // The saved image has the frame view's size in pixels, so the collage is saved at one
        // pixel per view pixel.
        assertEquals(frame.getWidth(), image.getWidth());
        assertEquals(frame.getHeight(), image.getHeight());
        // Sampling at a quarter and at three quarters of the width, at half height, hits the
        // middle of each cell. For a 600-wide image that is x = 150 and x = 450.
        assertColor(Color.RED, image.getPixel(image.getWidth() / 4, image.getHeight() / 2));
        assertColor(Color.BLUE, image.getPixel(image.getWidth() * 3 / 4, image.getHeight() / 2));
    }

    @Test
    public void gridUsesTheGridLayoutsForThePhotoCountAndAtMostNinePhotos() throws Exception {
        MainActivity one = openGrid(photo(Color.RED)).get();
        // One photo also matches the "pip" frames; the grid keeps to its single-cell layout.
        assertEquals(1, cells(one).size());
        // The single cell is expected to carry no foreground drawable. Swap is hidden because
        // there is no second cell to swap with.
        assertNull(((ViewGroup) one.findViewById(R.id.frame)).getChildAt(0).getForeground());
        assertEquals(View.GONE, one.findViewById(R.id.bSwap).getVisibility());

        // Ten photos, each a different red from 0 up to 225 in steps of 25, are one more than the
        // grid takes. Only nine cells are made, and the strip offers two layouts for nine.
        String[] ten = new String[10];
        for (int i = 0; i < ten.length; i++) {
            ten[i] = photo(Color.rgb(i * 25, 0, 0));
        }
        MainActivity main = openGrid(ten).get();
        assertEquals(9, cells(main).size());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvFrames)).getAdapter().getItemCount());
    }

    @Test
    public void marginAndRadiusBarsChangeTheCellsAndStayOnAnotherLayout() throws Exception {
        MainActivity main = openGrid(photo(Color.RED), photo(Color.BLUE)).get();
        RecyclerView strip = main.findViewById(R.id.rvFrames);
        // Two photos give six layouts in the strip.
        assertEquals(6, strip.getAdapter().getItemCount());
        click(main.findViewById(R.id.actionEffects));
        // The margin bar is touched at its full width and the radius bar at its middle. The pixel
        // at (30, 60) then falls in the white margin rather than on the red photo.
        drag(main.findViewById(R.id.sbBorderMargin), 1f);
        drag(main.findViewById(R.id.sbBorderRadius), 0.5f);
        assertEquals(Color.WHITE, render(main).getPixel(30, 60));

        click(main.findViewById(R.id.actionStyle));
        // Choosing layout 1 rebuilds the cells. The loop below checks that the margin of 40 and
        // the radius of about 50 carry over from the bars and are not reset.
        click(strip.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> loaded(main));
        List<TouchImageView> cells = cells(main);
        // The second layout stacks the cells.
        assertTrue(((View) cells.get(1).getParent().getParent()).getY() > 0);
        for (TouchImageView cell : cells) {
            CustomClipView clip = (CustomClipView) cell.getParent();
            assertEquals(40, ((ViewGroup.MarginLayoutParams) clip.getLayoutParams()).leftMargin);
            // RADIUS_IN_PIXELS may differ from 50 by at most one pixel.
            assertEquals(50f, clip.RADIUS_IN_PIXELS, 1f);
        }
    }

    @Test
    public void replacedAndEditedPhotosGoToTheSelectedCell() throws Exception {
        ActivityController<MainActivity> controller = openGrid(photo(Color.RED), photo(Color.BLUE));
        MainActivity main = controller.get();
        // Tapping a cell selects it and shows the edit bar, and the gallery button then opens the
        // picker. The green answer must replace only the first cell, which is sampled at (30, 60)
        // in the left half.
        click(cells(main).get(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomBarEditImage).getVisibility());
        click(main.findViewById(R.id.bGallery));
        answerPicker(main, photo(Color.GREEN));
        waitFor(() -> loaded(main) && isColor(Color.GREEN, render(main).getPixel(30, 60)));

        click(cells(main).get(1));
        click(main.findViewById(R.id.bEdit));
        // The edit screen is started for a result with request code 106. The test answers it with
        // a yellow file under the PATH extra.
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(106, edit.requestCode);
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("PATH", photo(Color.YELLOW)));
        idle(50);
        Bitmap shown = render(main);
        // The left cell keeps green, and 30 px in from the right edge the second cell now shows
        // yellow.
        assertColor(Color.GREEN, shown.getPixel(30, 60));
        assertColor(Color.YELLOW, shown.getPixel(shown.getWidth() - 30, 60));

        // A second edit starts from the edited pixels, not from the picked file.
        controller.pause().resume();
        click(main.findViewById(R.id.bEdit));
        Bundle args = shadowOf(main).getNextStartedActivityForResult().intent
                .getBundleExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE);
        // The edit is handed the same path as its source and its destination, and that file
        // already holds yellow pixels. So a second edit reopens the edited image.
        assertEquals(args.getString("destination"), args.getString("SELECTED_IMAGES"));
        assertColor(Color.YELLOW, BitmapFactory.decodeFile(args.getString("destination")).getPixel(5, 5));
    }

    @Test
    public void swappedPhotosStaySwappedOnAnotherLayout() throws Exception {
        MainActivity main = openGrid(photo(Color.RED), photo(Color.BLUE)).get();
        // Selects cell 0, presses swap, taps cell 1 as the swap target, and closes the edit bar.
        click(cells(main).get(0));
        click(main.findViewById(R.id.bSwap));
        click(cells(main).get(1));
        click(main.findViewById(R.id.bClose));

        // The photo list follows the swap, so the next layout built from it shows it too.
        RecyclerView strip = main.findViewById(R.id.rvFrames);
        click(strip.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> loaded(main));
        // After the rebuild on layout 1 the first cell shows blue and the second red, so the swap
        // was written back into the photo list.
        assertColor(Color.BLUE, middle(cells(main).get(0)));
        assertColor(Color.RED, middle(cells(main).get(1)));
    }

    @Test
    public void doneScreenSharesGoesHomeAndBack() throws Exception {
        // The Done screen is opened directly in a SubActivity with DoneFragment's bundle for a red
        // photo, without going through a collage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, DoneFragment.class.getName())
                .putExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE, DoneFragment.getBundle(photo(Color.RED)));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // No app takes a share here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pulse(sub.findViewById(R.id.share));
        assertEquals(sub.getString(R.string.no_app_to_share), ShadowToast.getTextOfLatestToast());
        pulse(sub.findViewById(R.id.sharewhatsapp));
        // The message for a missing app is formatted with the app's name.
        assertEquals(sub.getString(R.string.app_not_installed, "WhatsApp"), ShadowToast.getTextOfLatestToast());

        pulse(sub.findViewById(R.id.fabHome));
        Intent home = shadowOf(sub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP drops the activities above an existing MainActivity. The back
        // button only finishes the Done screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        pulse(sub.findViewById(R.id.fabBack));
        assertTrue(sub.isFinishing());
    }

    private static ActivityController<MainActivity> openGrid(String... paths) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        pulse(main.findViewById(R.id.btnGrid));
        answerPicker(main, paths);
        waitFor(() -> loaded(main));
        return controller;
    }

    /**
     * Touches the seek bar at fraction of its width and lifts.
     */
    private static void drag(View bar, float fraction) {
        // Both events share one timestamp, and the down and up at the same x with y = 5 act as a
        // tap that sets the bar at that fraction. On a 400-wide bar, 0.5 touches x = 200. The 50
        // ms idle lets the bar's listeners run.
        long now = SystemClock.uptimeMillis();
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        idle(50);
    }

    @Test
    public void inASubActivityTheGalleryButtonReplacesTheSelectedPhoto() throws Exception {
        // The grid opens in a SubActivity from BaseCollageFragment's bundle of two photos rather
        // than through Home. visible() attaches the window so that the cells are laid out. The
        // gallery button must still replace the selected cell there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra(BaseActivity.EXTRA_FRAGMENT_NAME, PhotoGridFrag.class.getName())
                .putExtra(BaseActivity.EXTRA_FRAGMENT_BUNDLE, BaseCollageFragment.getBundle(
                        new ArrayList<>(Arrays.asList(photo(Color.RED), photo(Color.BLUE)))));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().visible().get();
        waitFor(() -> loaded(sub));
        click(cells(sub).get(0));
        click(sub.findViewById(R.id.bGallery));
        answerPicker(sub, photo(Color.GREEN));
        waitFor(() -> loaded(sub) && isColor(Color.GREEN, middle(cells(sub).get(0))));
    }
}
