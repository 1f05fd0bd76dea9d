/*
 * Stand-in for the AppLovin MAX SDK: an interstitial of one ad unit. A load fills on the main
 * thread when the ad unit id is not empty and answers no-fill otherwise; showing a ready ad
 * reports displayed then hidden, after which it is no longer ready.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(MaxErrorCode.NO_FILL, "no fill"));
                } else {
                    ready = true;
                    listener.onAdLoaded(new MaxAd(adUnitId));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd(adUnitId);
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
