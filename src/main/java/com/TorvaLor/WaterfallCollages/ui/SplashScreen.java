/*
 * Shows a full-screen splash image for three seconds while an interstitial ad starts loading, then
 * opens MainActivity and finishes itself so that Back does not return here.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends BaseActivity {
    /**
     * Delay in milliseconds before MainActivity starts.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * Static and package-visible, so the ad object outlives this activity; it is built on the
     * application context, so holding it does not keep this activity alive.
     */
    static InterstitialAd interstitial;
    /**
     * Kept in a field so that onDestroy can cancel the pending start through the same instance.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.splash);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(image);
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getResources().getString(R.string.add_intra));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Start the main activity and close the splash screen. */
                Intent mainIntent = new Intent(SplashScreen.this,MainActivity.class);
                SplashScreen.this.startActivity(mainIntent);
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
