/*
 * setAdUnitId and loadAd ignore their arguments.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A plain stand-in written for this project from its callers: it loads and shows nothing, so
 * isLoaded() is always false.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }
}
