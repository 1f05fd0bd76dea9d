/*
 * Base of the per-type providers. prepare gives every adapter of the type its settings (the "p"
 * object of the config entry with its provider name) and starts it once; loadAd tries the adapters
 * in the order of the type's config entries, each within its consumer's timeout, until one fills;
 * show shows the loaded one. The adapters report their notifiers here, and the provider passes
 * them on to the app's AdEventListener, the AdLifecycleListener and the ad summary counts.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.adapters.chartboost.AdBase;
import app.ads.adapter.AdDataConsumer;
import app.ads.adapter.BaseAdAdapter;
import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import app.ads.config.AdConfig;
import app.ads.config.remote.RemoteConfig;
import app.ads.summary.SummaryMarker;
import app.ads.summary.SummaryTracker;
import app.sdk.ads.grid.ConfigFactory;
import app.sdk.ads.networks.AdLifecycleListener;
import app.sdk.ads.policy.AdFetchPolicy;
import app.log.Logger;

public abstract class AdProvider<T extends lib.core.ads.unit.AdConfig> {

    public final Activity activity;
    public final ConfigFactory configFactory;
    public final BaseAdAdapter consumer;
    public final AdFetchPolicy fetchPolicy;
    public final Handler mainHandler;
    public final Handler backgroundHandler;
    public final AdType adType;
    public final AdConfig clientListener;
    public final SummaryMarker summaryMarker;
    public InterstitialManager interstitialManager;
    public AdLifecycleListener lifecycleListener;
    public ProviderManager manager;
    public AdEventListener listener;

    /** The adapters of this type by provider name, and the loaded one. */
    public final Map<String, AdBase> adapters = new LinkedHashMap<>();
    public AdBase adapter;
    public T config;
    public boolean resetPending;
    public boolean showing;

    private final List<AdBase> queue = new ArrayList<>();
    private AdBase pending;
    private Activity loadActivity;

    public AdProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer, AdFetchPolicy fetchPolicy,
                      Handler mainHandler, Handler backgroundHandler, AdType adType, AdConfig clientListener,
                      SummaryMarker summaryMarker) {
        this.activity = activity;
        this.configFactory = configFactory;
        this.consumer = (BaseAdAdapter) consumer;
        this.fetchPolicy = fetchPolicy;
        this.mainHandler = mainHandler;
        this.backgroundHandler = backgroundHandler;
        this.adType = adType;
        this.clientListener = clientListener;
        this.summaryMarker = summaryMarker;
    }

    /** Shows into the given views; the full-screen types draw nothing and show through show. */
    public boolean showAd(Activity activity, Map<String, View> views, Map<String, Object> additionalParams) {
        return false;
    }

    public void refresh() {
    }

    public List<JSONObject> getAdItems() {
        return getProviderConfig().adItems;
    }

    public abstract Class<T> getConfigClass();

    /** Reads the type's config and configures each adapter from its entry (an empty one if none). */
    public void prepare() {
        config = configFactory.getConfig(getConfigClass());
        for (AdBase ad : adapters.values()) {
            JSONObject p = new JSONObject();
            for (JSONObject item : getAdItems()) {
                if (ad.provider.equals(item.optString("provider"))) {
                    p = item.optJSONObject("p");
                }
            }
            ad.clientListener = clientListener;
            ad.configure(activity, p);
            mainHandler.post(new SessionStartTask(manager, ad));
        }
    }

    /** What the house network's native ad renders: the promotion part of the configuration. */
    public JSONObject buildNativeConfig() {
        return RemoteConfig.settings.optJSONObject("promote");
    }

    public T getProviderConfig() {
        return config;
    }

    public void setConfig(app.ads.api.AdConfig config) {
        this.config = getConfigClass().cast(config);
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setAdCallback(AdEventListener callback) {
        setListener(callback);
    }

    public boolean isAdLoaded() {
        return adapter != null && adapter.isReady();
    }

    public boolean isReady() {
        return isAdLoaded();
    }

    public boolean isShowing() {
        return showing;
    }

    /** Starts trying the adapters in config order; a load already under way is left to finish. */
    public void loadAd(Activity activity) {
        if (pending != null) {
            return;
        }
        loadActivity = activity;
        queue.clear();
        for (JSONObject item : getAdItems()) {
            AdBase ad = adapters.get(item.optString("provider"));
            if (ad != null && !queue.contains(ad)) {
                queue.add(ad);
            }
        }
        for (AdBase ad : adapters.values()) {
            if (!queue.contains(ad)) {
                queue.add(ad);
            }
        }
        loadNext();
    }

    public void reload(T config) {
        this.config = config;
        loadAd(activity);
    }

    private void loadNext() {
        if (queue.isEmpty()) {
            pending = null;
            if (listener != null) {
                listener.onAdLoadFail(adType);
            }
            return;
        }
        pending = queue.remove(0);
        count(pending, SummaryTracker.EventType.REQUEST);
        consumer.startTimeout(pending, config);
        pending.load(loadActivity, this);
    }

    /** Shows the loaded ad: the type's own showAd first (native renders into the views), else full screen. */
    public boolean show(Activity activity, Map<String, View> views, Map<String, Object> params) {
        if (showAd(activity, views, params)) {
            return true;
        }
        if (!isAdLoaded()) {
            return false;
        }
        adapter.show(activity);
        return true;
    }

    public void destroy() {
        for (AdBase ad : adapters.values()) {
            ad.destroy(activity);
        }
        adapter = null;
    }

    public void onLoaded(AdBase ad) {
        if (ad == pending) {
            consumer.cancelTimeout();
            pending = null;
        }
        adapter = ad;
        count(ad, SummaryTracker.EventType.LOAD);
        if (listener != null) {
            listener.onAdLoadSuccess(new AdResult(adType, ad));
        }
    }

    public void onLoadFailed(AdBase ad, String reason) {
        Logger.info("AdProvider", adType + " " + ad.provider + " load failed: " + reason);
        if (lifecycleListener != null) {
            lifecycleListener.onAdFailed(ad);
        }
        if (ad == pending) {
            consumer.cancelTimeout();
            loadNext();
        }
    }

    public void onShown(AdBase ad) {
        showing = true;
        count(ad, SummaryTracker.EventType.IMPRESSION);
        if (lifecycleListener != null) {
            lifecycleListener.onAdShown(ad);
        }
        if (listener != null) {
            listener.onAdShowSuccess(new AdResult(adType, ad));
        }
    }

    public void onClicked(AdBase ad) {
        count(ad, SummaryTracker.EventType.CLICK);
        if (listener != null) {
            listener.onAdClicked(new AdResult(adType, ad));
        }
    }

    public void onClosed(AdBase ad, boolean rewarded) {
        showing = false;
        if (lifecycleListener != null) {
            lifecycleListener.onAdDismissed(ad, true);
        }
        if (listener != null) {
            listener.onAdClosed(new AdResult(adType, ad), rewarded);
        }
    }

    public void onShowFailed(AdBase ad) {
        if (listener != null) {
            listener.onAdShowFail(adType);
        }
    }

    private void count(AdBase ad, SummaryTracker.EventType type) {
        SummaryTracker.AdSummary.increment(((SummaryTracker) summaryMarker).summary, adType, ad.provider, type);
    }
}
