package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served here): no ad is ever shown, so nothing calls it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
