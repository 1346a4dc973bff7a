package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served here): no ad network exists, so an ad never loads.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        // Always false in this stub, unlike Google Mobile Ads, which returns true once an ad has
        // loaded.
        return false;
    }

    public void show() {
    }
}
