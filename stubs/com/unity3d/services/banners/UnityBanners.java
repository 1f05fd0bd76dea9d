// Stand-in for Unity Ads: loads a banner of a ready placement as a plain view, delivered once the
// main looper runs to the listener set by then; the banner reports shown when it is attached to a
// window and hidden when it is detached.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;

public final class UnityBanners {

    private static IUnityBannerListener listener;

    public static void loadBanner(final Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!UnityAds.isReady(placementId)) {
                    listener.onUnityBannerError("placement " + placementId + " is not ready");
                    return;
                }
                View banner = new View(activity);
                banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onUnityBannerShow(placementId);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        listener.onUnityBannerHide(placementId);
                    }
                });
                listener.onUnityBannerLoaded(placementId, banner);
            }
        });
    }

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }
}
