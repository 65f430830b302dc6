/*
 * Stand-in for Google Mobile Ads (not served in a version that fits the app): no ad network, only
 * the members that GameActivity calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
