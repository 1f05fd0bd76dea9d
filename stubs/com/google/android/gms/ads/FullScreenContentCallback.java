/*
 * Stand-in for Google Mobile Ads 19.x: FullScreenContentCallback, the show callbacks of an
 * app-open or rewarded interstitial ad; every method is an empty default.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
