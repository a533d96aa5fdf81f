/*
 * Checks how the app starts, with Robolectric's main looper advanced by hand so that delays run
 * without real waiting. The tests cover the splash wait and its start of MainActivity showing
 * HomeFrag, the double back needed to exit Home, and back pressed during the splash wait. They
 * also check that Home opens on a device that reports no mobile network. Each test builds its own
 * activity, and starts that the app requests are read from the shadow application rather than
 * launched.
 */
package com.TorvaLor.NaturalPhotoFrame;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.TorvaLor.NaturalPhotoFrame.ui.HomeFrag;
import com.TorvaLor.NaturalPhotoFrame.ui.MainActivity;
import com.TorvaLor.NaturalPhotoFrame.ui.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsMainActivityShowingHome() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // After 2900 ms the splash is still open, and 200 ms more starts MainActivity. So the
        // splash delay ends after 2.9 s and by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Robolectric only records the start, so MainActivity is built from that intent by hand.
        // HomeFrag is found by its class-name tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFrag home = (HomeFrag) main.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        assertNotNull(home);
        assertTrue(home.isVisible());
        assertNotNull(main.findViewById(R.id.btnGrid));
    }

    @Test
    public void homeExitsOnlyOnASecondBackWithinTwoSeconds() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A first back only shows the toast and keeps the activity open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Since 2100 ms have passed, the earlier press has expired. This back counts as a new
        // first press and does not finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // This press comes 1000 ms after the previous one, inside the two seconds, so it finishes
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backDuringTheSplashWaitOpensNothingLater() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Back is pressed and the splash is destroyed before its wait ends. Idling 3100 ms, past
        // the delay shown above, must still start no activity.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeOpensOnADeviceWithoutMobileNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info for TYPE_MOBILE stands for a device without mobile data, and Home must
        // still open.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName()).isVisible());
    }
}
