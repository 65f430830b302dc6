/*
 * Stand-in for Google Mobile Ads (not served in a version that fits the app): no ad network, only
 * the members that GameActivity calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * With no ad network, loadAd answers at once with onAdLoaded; show() shows nothing.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void show() {
    }
}
