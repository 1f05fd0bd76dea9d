/*
 * Stand-in for Google Mobile Ads 19.x: UnifiedNativeAd, a loaded native ad: its headline and the
 * controller of its (absent) video.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String headline;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
