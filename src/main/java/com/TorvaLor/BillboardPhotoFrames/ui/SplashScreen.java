/*
 * Shows a full-screen splash image for three seconds while an interstitial ad starts loading into
 * a static field, then opens MainActivity and closes itself. The delayed start goes through a
 * Handler whose callbacks are removed in onDestroy, so leaving early never opens MainActivity.
 */
package com.TorvaLor.BillboardPhotoFrames.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.TorvaLor.BillboardPhotoFrames.R;
import com.TorvaLor.BillboardPhotoFrames.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends BaseActivity {
	
	/**
	 * Delay in milliseconds: 3000 is three seconds.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	/**
	 * Static, so the ad object outlives this activity after finish().
	 */
	static InterstitialAd interstitial;
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.splash);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(image);

		// Created with the application context rather than this activity, which is finished within
		// seconds.
		interstitial = new InterstitialAd(getApplicationContext());
		interstitial.setAdUnitId(getResources().getString(R.string.add_intra));
		interstitial.loadAd(new AdRequest.Builder().build());
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				Intent mainIntent = new Intent(SplashScreen.this,
						MainActivity.class);
				SplashScreen.this.startActivity(mainIntent);
				// Finishing removes the splash from the back stack, so Back from MainActivity does
				// not return to it.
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
