/*
 * Rewarded video provider bound to the RewardedAd2 config. Besides its adapters it keeps the
 * fallback clips, one per "video" entry of the admob or facebook network, loaded alongside them;
 * when no rewarded adapter is ready, show plays the first ready clip, whose close reaches the
 * app's AdEventListener.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.adapter.AdDataConsumer;
import app.ads.api.AdCloseListener;
import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.ads.summary.SummaryMarker;
import app.sdk.ads.grid.ConfigFactory;
import app.sdk.ads.policy.AdFetchPolicy;
import app.util.AppUtils;
import lib.core.ads.unit.RewardedAd2;

public class RewardedProvider extends AbstractInterstitialProvider<RewardedAd2> {

    public final List<FullscreenAdController> fallbacks = new ArrayList<>();

    /** The clips are built before the app sets its listener, so they report through this one. */
    public final AdEventListener fallbackListener = new AdCloseListener() {
        @Override
        public void onAdClosed(AdResult info, boolean viewCompleted) {
            showing = false;
            if (listener != null) {
                listener.onAdClosed(info, viewCompleted);
            }
        }
    };

    public RewardedProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer, AdFetchPolicy fetchPolicy,
                            Handler mainHandler, Handler backgroundHandler, AdConfig clientListener, SummaryMarker summaryMarker) {
        super(activity, configFactory, consumer, fetchPolicy, mainHandler, backgroundHandler,
                AdType.REWARDED, clientListener, summaryMarker);
    }

    @Override
    public void prepare() {
        super.prepare();
        fallbacks.clear();
        for (JSONObject item : getAdItems()) {
            JSONObject p = item.optJSONObject("p");
            // An entry without "p" is skipped, as it is for the adapters.
            if (p == null) {
                continue;
            }
            String network = p.has("network") ? p.optString("network") : AppUtils.getNetworkFromProvider(item.optString("provider"));
            if ("admob".equals(network)) {
                fallbacks.add(new AdmobRewardedAd(activity, clientListener.eventLogger, item, fallbackListener));
            } else if ("facebook".equals(network)) {
                fallbacks.add(new FacebookClipProvider(activity, clientListener.eventLogger, item, fallbackListener));
            }
        }
        for (FullscreenAdController clip : fallbacks) {
            clip.fetch(activity);
        }
    }

    /** Loads the adapters and refreshes the clips that are shown or not loaded. */
    @Override
    public void loadAd(Activity activity) {
        super.loadAd(activity);
        for (FullscreenAdController clip : fallbacks) {
            clip.load();
        }
    }

    @Override
    public boolean isReady() {
        if (isAdLoaded()) {
            return true;
        }
        for (FullscreenAdController clip : fallbacks) {
            if (clip.isReady()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean show(Activity activity, Map<String, View> views, Map<String, Object> params) {
        if (isAdLoaded()) {
            return super.show(activity, views, params);
        }
        for (FullscreenAdController clip : fallbacks) {
            if (clip.isReady()) {
                showing = true;
                clip.show(activity);
                return true;
            }
        }
        return false;
    }

    @Override
    public Class<RewardedAd2> getConfigClass() {
        return RewardedAd2.class;
    }
}
