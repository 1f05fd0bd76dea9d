/*
 * Stand-in for Google Mobile Ads 19.x: BaseAdView, what AdView and PublisherAdView share. The
 * banner is a plain view; a load for a non-empty ad unit fills once the main looper runs, an
 * empty one fails as an invalid request; the impression is counted when the filled banner is
 * attached to a window.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    protected void fill() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            adListener.onAdImpression();
        }
    }
}
