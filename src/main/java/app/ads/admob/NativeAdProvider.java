/*
 * Native ad provider that renders a loaded ad into caller-supplied views. When nothing is loaded,
 * showAd can fetch an ad from the "adsfall" adapter and render it into the same views once that
 * fetch finishes. It then starts a normal load and reports false. refresh resets the current
 * content and reloads.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.ads.adapter.AdDataConsumer;
import app.ads.adapter.AdListener2;
import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.sdk.ads.grid.ConfigFactory;
import lib.core.ads.unit.NativeAd2;
import ad.adapters.chartboost.AdBase;
import ad.adapters.chartboost.AdsfallNativeAdapter;
import ad.adapters.chartboost.NativeAdContent;
import app.sdk.ads.policy.AdFetchPolicy;
import app.ads.summary.SummaryMarker;
import app.ads.config.remote.RemoteConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Provide method to show native ads
 */
public class NativeAdProvider extends AdProvider<NativeAd2> {

    public NativeAdProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer,
                            AdFetchPolicy fetchPolicy, Handler mainHandler,
                            Handler backgroundHandler, AdConfig clientListener,
                            SummaryMarker summaryMarker) {
        super(activity, configFactory, consumer, fetchPolicy, mainHandler, backgroundHandler, AdType.NATIVE_AD,
                clientListener, summaryMarker);
    }

    /**
     * Renders a native ad into the container views
     *
     * @param views, views in this map, user must reference them as an unique id.
     *
     * @return true if the ad was rendered successfully, false if ad is not available.
     */
    @Override
    public boolean showAd(Activity activity, Map<String, View> views, Map<String, Object> additionalParams) {
        if (isAdLoaded()) {
            // The host's adapter is treated as NativeAdContent. It receives this provider and the
            // render time before drawing, and its render result is returned.
            NativeAdContent content = (NativeAdContent) adapter;
            content.nativeProvider = this;
            content.timestamp = System.currentTimeMillis();
            return content.render(activity, views);
        }

        // try to show adsfall if preFillNative is set to true
        AdListener2 adsfallListener = new AdListener2() {

            @Override
            public void onAdStarted(AdBase ad) {
                // do nothing
            }

            @Override
            public void onAdFinished(AdBase ad) {
                AdsfallNativeAdapter content = (AdsfallNativeAdapter) ad;
                content.nativeProvider = NativeAdProvider.this;
                content.timestamp = System.currentTimeMillis();
                content.render(activity, views);
            }
        };

        // optBoolean gives true when "preFillNative" is absent, so prefill is on unless the key is
        // set to false.
        if (RemoteConfig.settings.optBoolean("preFillNative", true)) {
            AdsfallNativeAdapter adsfall = (AdsfallNativeAdapter) adapters.get("adsfall");

            // Without an "adsfall" adapter, only the regular load below runs.
            if (adsfall != null) {
                adsfall.nativeConfig = buildNativeConfig();
                adsfall.fetch(this.config, adsfallListener);
            }
        }

        // The regular load always starts on this path, using the host's stored activity, so a
        // later call may find isAdLoaded true.
        loadAd(this.activity);

        return false;
    }

    /** A native ad shows only by rendering into the views, so a failed render is a failed show. */
    @Override
    public boolean show(Activity activity, Map<String, View> views, Map<String, Object> params) {
        return showAd(activity, views, params);
    }

    /**
     * Manually do a refresh for native ads: resets the current ad and reloads.
     */
    @Override
    public void refresh() {
        // With an adapter, its content is reset and an AdapterResetTask is queued on the
        // main handler before reloading. Without one, only reload runs with the current
        // config.
        if (adapter != null) {
            ((NativeAdContent) adapter).reset();
            mainHandler.post(new AdapterResetTask(this));
        }
        reload(config);
    }

    @Override
    public List<JSONObject> getAdItems() {
        return getProviderConfig().adItems;
    }

    @Override
    public Class<NativeAd2> getConfigClass() {
        return NativeAd2.class;
    }
}
