/*
 * The house network's interstitial. initialize builds one fallback interstitial per "full" entry
 * of the admob network (AdmobInterstitialAd) or the facebook network (FacebookInterstitial); load
 * requests them all and reports loaded when the first fills, failed when all fail; show plays the
 * first ready one. The fallbacks log their own "*_af" events; their SDK callbacks are hooked here
 * to become the base's notifiers, and their close arrives through the AdEventListener.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.ads.admob.AdmobInterstitialAd;
import app.ads.admob.FacebookInterstitial;
import app.ads.admob.InterstitialFallback;
import app.ads.api.AdCloseListener;
import app.ads.api.AdEventListener;
import app.ads.api.AdResult;
import app.ads.api.AdType;
import app.ads.config.remote.RemoteConfig;
import app.log.Logger;
import app.util.AppUtils;

public class AdsfallInterstitialAdapter extends BaseAdapter<AdsfallInterstitialAdapter.Config> {

    public final List<InterstitialFallback> fallbacks = new ArrayList<>();
    public int failures;

    public AdEventListener closeListener = new AdCloseListener() {
        @Override
        public void onAdClosed(AdResult info, boolean viewCompleted) {
            notifyClosed(false);
        }
    };

    public AdsfallInterstitialAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new Config();
    }

    @Override
    public void initialize(Activity activity) {
        JSONArray items = RemoteConfig.settings.optJSONArray("full");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject p = item.optJSONObject("p");
            // An entry without "p" is skipped, as it is for the adapters.
            if (p == null) {
                continue;
            }
            String network = p.has("network") ? p.optString("network") : AppUtils.getNetworkFromProvider(item.optString("provider"));
            if ("admob".equals(network)) {
                fallbacks.add(new AdmobInterstitialAd(activity, clientListener.eventLogger, item, closeListener) {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        onFallbackLoaded(this);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        onFallbackFailed();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        notifyShown();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        notifyClicked();
                    }
                });
            } else if ("facebook".equals(network)) {
                fallbacks.add(new FacebookInterstitial(activity, clientListener.eventLogger, item, closeListener) {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        onFallbackLoaded(this);
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        super.onError(ad, error);
                        onFallbackFailed();
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        super.onInterstitialDisplayed(ad);
                        notifyShown();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        super.onAdClicked(ad);
                        notifyClicked();
                    }
                });
            }
        }
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Adapter-Adsfall-Interstitial", "load(), fallbacks: " + fallbacks.size());
        if (fallbacks.isEmpty()) {
            notifyLoadFailed("no fallback interstitial");
            return;
        }
        failures = 0;
        for (InterstitialFallback fallback : fallbacks) {
            fallback.requestAd(activity);
        }
    }

    @Override
    public void show(Activity activity) {
        for (InterstitialFallback fallback : fallbacks) {
            if (fallback.isReady()) {
                fallback.show(activity);
                return;
            }
        }
        notifyShowFailed();
    }

    /** The first fallback that fills makes this adapter loaded. */
    public void onFallbackLoaded(InterstitialFallback fallback) {
        if (fallback.isReady() && !loaded) {
            notifyLoaded();
        }
    }

    public void onFallbackFailed() {
        failures++;
        if (failures == fallbacks.size()) {
            notifyLoadFailed("no fill");
        }
    }

    /** The house network has no settings of its own: its ads come from the rest of the configuration. */
    public static class Config extends AdBase.AdSdkSettings {
        @Override
        public AdBase.AdSdkSettings parse(JSONObject json) {
            return this;
        }

        @Override
        public String describe() {
            return "adsfall";
        }
    }
}
