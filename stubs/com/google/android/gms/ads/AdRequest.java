/*
 * Stand-in for Google Mobile Ads (not served in a version that fits the app): no ad network, only
 * the members that GameActivity calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
