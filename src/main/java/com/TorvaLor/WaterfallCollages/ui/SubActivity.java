/*
 * Shows a banner ad and hosts one fragment, chosen at runtime by its class name from the intent
 * extras.
 */
package com.TorvaLor.WaterfallCollages.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.TorvaLor.WaterfallCollages.R;
import com.TorvaLor.WaterfallCollages.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Hosts the one fragment named in its intent (EXTRA_FRAGMENT_NAME, with EXTRA_FRAGMENT_BUNDLE as
 * its arguments), as written by BaseActivity.launchSubActivity. The fragment sets this activity's
 * result itself when it was started for one.
 */
public class SubActivity extends BaseActivity {

    private AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        // The hosted screens carry their own title bar.
        getSupportActionBar().hide();
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra(EXTRA_FRAGMENT_NAME);
            Bundle bundle = getIntent().getBundleExtra(EXTRA_FRAGMENT_BUNDLE);
            // The class name is also the fragment's tag, so the hosted fragment can be found with
            // findFragmentByTag(className).
            Fragment fragment = Fragment.instantiate(this, className, bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, className)
                    .commit();
        }
    }

    /**
     * Shows or hides this activity's banner ad.
     */
    public void showaddView(boolean show) {
        // GONE, not INVISIBLE, so the layout reclaims the banner's space.
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
