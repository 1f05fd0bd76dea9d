/*
 * Stand-in for Google Mobile Ads 19.x: AdView, an AdMob banner (see BaseAdView).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        fill();
    }
}
