/*
 * Stand-in for the AppLovin MAX SDK: a banner of one ad unit, itself a plain View. A load fills
 * on the main thread when the ad unit id is not empty and answers no-fill otherwise.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxAdView extends View {

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(MaxErrorCode.NO_FILL, "no fill"));
                } else {
                    listener.onAdLoaded(new MaxAd(adUnitId));
                }
            }
        });
    }
}
