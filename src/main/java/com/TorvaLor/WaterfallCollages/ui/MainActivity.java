/*
 * Sets up the main layout and its banner, then places HomeFrag in the container only on a fresh
 * start. Fragments call showaddView to hide or show this banner for their own screen.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main host: starts on HomeFrag and runs the grid, frames, magazine and My Work screens.
 */
public class MainActivity extends BaseActivity {

    private AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adView = findViewById(R.id.adView);
        // The banner loads once here. Fragments later change only its visibility.
        adView.loadAd(new AdRequest.Builder().build());

        // After recreation the fragment manager restores the existing fragments, so adding
        // HomeFrag again would put a second copy on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeFrag(), HomeFrag.class.getName())
                    .commit();
        }
    }

    /**
     * Shows or hides this activity's banner ad.
     */
    public void showaddView(boolean show) {
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
