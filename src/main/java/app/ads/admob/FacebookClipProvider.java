/*
 * Wraps an Audience Network rewarded video behind the fullscreen controller interface. fetch builds
 * a fresh ad with this object as its listener, SDK callbacks set loaded and completed, and show
 * plays only a loaded clip. On close, the listener learns whether the clip finished.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.json.JSONObject;

import ad.adapters.chartboost.AudienceNetworkManager;
import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import app.sdk.analytics.events.EventLogger;
import app.log.Logger;
import common.util.BundleFactory;

// Rewarded video clips from Facebook Audience Network.
public class FacebookClipProvider implements FullscreenAdController, RewardedVideoAdListener {
    public Activity activity;
    public AdResult adData;
    public RewardedVideoAd rewardedVideoAd;
    public EventLogger analytics;
    public AdEventListener listener;
    public String placement;
    public boolean completed;
    public boolean loaded = false;
    public boolean shown = false;

    public FacebookClipProvider(Activity activity, EventLogger analytics, JSONObject item, AdEventListener listener) {
        adData = new AdResult(AdType.REWARDED, null);
        AudienceNetworkManager.getInstance().initialize(activity);
        this.analytics = analytics;
        this.listener = listener;
        // optJSONObject returns null when "p" is missing, so the chained call would then throw.
        this.placement = item.optJSONObject("p").optString("placement");
        this.activity = activity;
    }

    @Override
    public void fetch(Activity activity) {
        // Reset per-clip state so isReady stays false until the new clip's onAdLoaded fires.
        completed = false;
        loaded = false;
        shown = false;

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }

        rewardedVideoAd = new RewardedVideoAd(activity, placement);
        // Registering this object routes load, completion, close and impression callbacks into the
        // fields here.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void show(Activity activity) {
        // Only a loaded ad can be shown.
        if (!loaded) {
            return;
        }

        rewardedVideoAd.show(rewardedVideoAd.buildShowAdConfig().build());
        // Marks the clip used, so the no-argument load fetches a new one.
        shown = true;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Bundle bundle = BundleFactory.create("provider", "facebook_af");
        analytics.logEvent("video_shown", bundle);
    }

    @Override
    public void onRewardedVideoClosed() {
        Logger.debug("FacebookClip", "onRewardedVideoClosed()");

        // Only onRewardedVideoCompleted sets completed, so a clip closed early logs nothing and
        // reports false.
        if (completed) {
            Bundle bundle = BundleFactory.create("provider", "facebook_af");
            analytics.logEvent("video_completed", bundle);
        }

        listener.onAdClosed(adData, completed);
    }

    /**
     * Errors are ignored, so after a failed load isReady keeps returning false.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public boolean isReady() {
        return loaded && !shown;
    }

    @Override
    public void onRewardedVideoCompleted() {
        completed = true;
    }

    @Override
    public void load() {
        // Keep a loaded clip that has not been shown yet.
        if (!shown && loaded) {
            Logger.debug("FacebookClip", "Clip present, not fetch again");
            return;
        }

        fetch(activity);
    }
}
