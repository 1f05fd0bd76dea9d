/*
 * Stand-in for the IronSource mediation SDK: the static entry point. init keeps the app key;
 * loads answer on the main thread, filling when the app key is set and failing with the SDK's
 * key-not-set error otherwise. Showing a ready ad reports opened (and the reward for a rewarded
 * video) then closed, after which it is no longer ready; showing none reports no ads to show.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoManualListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoReady;

    /**
     * Only the app key is kept; the activity and ad units are ignored, whereas the real SDK
     * initialises the listed ad units.
     */
    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
    }

    private static boolean keySet() {
        return appKey != null && !appKey.isEmpty();
    }

    private static IronSourceError keyError() {
        return new IronSourceError(IronSourceError.ERROR_CODE_KEY_NOT_SET, "app key not set");
    }

    private static IronSourceError noAds() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ads to show");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = keySet();
                if (interstitialReady) {
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(keyError());
                }
            }
        });
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady) {
            interstitialListener.onInterstitialAdShowFailed(noAds());
            return;
        }
        // All callbacks fire synchronously within this call, whereas the real SDK reports closed
        // only after the user dismisses the ad.
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoReady = keySet();
                if (rewardedVideoReady) {
                    rewardedVideoListener.onRewardedVideoAdReady();
                } else {
                    rewardedVideoListener.onRewardedVideoAdLoadFailed(keyError());
                }
            }
        });
    }

    public static void showRewardedVideo(String placementName) {
        if (!rewardedVideoReady) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(noAds());
            return;
        }
        rewardedVideoReady = false;
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        // The size is ignored here, unlike the real SDK, which sizes the layout by it.
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, String placementName) {
        post(new Runnable() {
            @Override
            public void run() {
                if (keySet()) {
                    banner.listener.onBannerAdLoaded();
                } else {
                    banner.listener.onBannerAdLoadFailed(keyError());
                }
            }
        });
    }
}
