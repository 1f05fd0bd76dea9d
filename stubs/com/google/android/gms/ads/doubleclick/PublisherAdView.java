/*
 * Stand-in for Google Mobile Ads 19.x: PublisherAdView, an Ad Manager banner (see BaseAdView).
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {
    public AdSize[] adSizes;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void loadAd(PublisherAdRequest request) {
        fill();
    }
}
