/*
 * Stand-in for Google Mobile Ads 19.x: PublisherInterstitialAd, an Ad Manager interstitial that
 * answers like the InterstitialAd stand-in it hands on to.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd ad;

    public PublisherInterstitialAd(Context context) {
        ad = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(PublisherAdRequest request) {
        ad.loadAd(new AdRequest.Builder().build());
    }

    public void show() {
        ad.show();
    }
}
