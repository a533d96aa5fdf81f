package com.TorvaLor.NaturalPhotoFrame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.TorvaLor.NaturalPhotoFrame.R;
import com.TorvaLor.NaturalPhotoFrame.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the splash image for SPLASH_DISPLAY_LENGTH (3000 ms, 3 s), then opens MainActivity.
 */
public class SplashScreen extends BaseActivity {

    /**
     * Duration of wait
     **/
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * Static, so the ad loaded here stays reachable after this activity finishes.
     */
    static InterstitialAd interstitial;
    private final Handler handler = new Handler();
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.splash);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(image);

        interstitial = new InterstitialAd(getApplicationContext());
        // The ad unit id comes from a string resource.
        interstitial.setAdUnitId(getResources().getString(R.string.add_intra));

        AdRequest adRequest = new AdRequest.Builder().build();

        //Load Interstitial Ad
        interstitial.loadAd(adRequest);
        /**
         * New Handler to start the Menu-Activity and close this Splash-Screen after some seconds.
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /** Create an Intent that will start the Menu-Activity. */
                Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                SplashScreen.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                SplashScreen.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the wait (Back) drops the pending start of MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
