/*
 * Stand-in for the Chartboost SDK: it starts at once and answers through the one delegate set
 * with setDelegate. A cache request fills on the main looper; an empty location finds no ad, and
 * a request before the start fails. Showing a cached ad plays it through: displayed, (for a video)
 * completed with its reward, closed and dismissed, after which it is no longer cached.
 */
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {

    public enum CBPIDataUseConsent {
        UNKNOWN,
        NO_BEHAVIORAL,
        YES_BEHAVIORAL
    }

    /** Reward of one completed video. */
    private static final int REWARD = 1;

    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static boolean started;

    private Chartboost() {
    }

    // Consent, logging and system UI change nothing in the stand-in.
    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent value) {
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = true;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setShouldHideSystemUI(boolean hide) {
    }

    public static void setDelegate(ChartboostDelegate value) {
        delegate = value;
    }

    /** Why a load for the location fails, or null when it fills. */
    private static CBError.CBImpressionError loadError(String location) {
        if (!started) {
            return CBError.CBImpressionError.INTERNAL;
        }
        return location == null || location.isEmpty() ? CBError.CBImpressionError.NO_AD_FOUND : null;
    }

    public static void cacheInterstitial(final String location) {
        if (delegate != null && !delegate.shouldRequestInterstitial(location)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            CBError.CBImpressionError error = loadError(location);
            if (error != null) {
                if (delegate != null) {
                    delegate.didFailToLoadInterstitial(location, error);
                }
                return;
            }
            interstitials.add(location);
            if (delegate != null) {
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!interstitials.contains(location) || (delegate != null && !delegate.shouldDisplayInterstitial(location))) {
            return;
        }
        interstitials.remove(location);
        if (delegate != null) {
            delegate.didDisplayInterstitial(location);
            delegate.didCloseInterstitial(location);
            delegate.didDismissInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(final String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            CBError.CBImpressionError error = loadError(location);
            if (error != null) {
                if (delegate != null) {
                    delegate.didFailToLoadRewardedVideo(location, error);
                }
                return;
            }
            rewardedVideos.add(location);
            if (delegate != null) {
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.contains(location) || (delegate != null && !delegate.shouldDisplayRewardedVideo(location))) {
            return;
        }
        rewardedVideos.remove(location);
        if (delegate != null) {
            delegate.willDisplayVideo(location);
            delegate.didDisplayRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, REWARD);
            delegate.didCloseRewardedVideo(location);
            delegate.didDismissRewardedVideo(location);
        }
    }
}
