/*
 * Drives one app under Robolectric with native graphics. The single test builds the splash
 * activity and advances the main looper's clock, then follows the one started intent that was
 * recorded, if there is one. The final activity's decor view is walked for visible text, laid out
 * at a fixed size and drawn into a bitmap.
 */
package com.TorvaLor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric is the host, so this does the host's part. It starts
 * the launcher activity of the app named by -Dapp, lets the splash delay pass, starts the activity
 * the splash asked for, reports what is on screen and writes a screenshot to target/<app>.png.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "NaturalPhotoFrame");
        // Each app is expected to keep its splash at com.TorvaLor.<app>.ui.SplashScreen.
        // Class.forName fails when no such class exists, and asSubclass fails when the class is
        // not an Activity.
        Class<? extends Activity> splash = Class.forName("com.TorvaLor." + app + ".ui.SplashScreen").asSubclass(Activity.class);
        Activity activity = Robolectric.setupActivity(splash);
        // Advancing the paused main looper by four seconds runs whatever the splash posted within
        // that span. A startActivity call made then is only recorded by Robolectric, not
        // performed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The recorded intent is taken and the activity is built from it by hand. With no intent,
        // the splash itself is the activity reported and drawn.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("On screen: " + activity.getClass().getName());
        if (activity instanceof AppCompatActivity) {
            for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("Fragment: " + fragment.getClass().getName());
            }
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The view is measured and laid out at an exact 1080 by 1920 before drawing, so the
        // screenshot always has that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so the target folder must already exist.
        File out = new File("target", app + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so only text that could be seen is printed. Empty
        // TextViews are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
