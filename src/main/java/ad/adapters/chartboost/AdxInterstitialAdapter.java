/*
 * Wraps an Ad Manager (Adx) interstitial in the shared BaseAdapter lifecycle. load creates a
 * PublisherInterstitialAd for the placement of the parsed Config and requests it with an Ad
 * Manager request; show displays it once loaded, else reports a failed show. The SDK's AdListener callbacks become the base's
 * notifyLoaded, notifyLoadFailed, notifyShown, notifyClicked and notifyClosed.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class AdxInterstitialAdapter extends BaseAdapter<AdxInterstitialAdapter.Config> {

    public PublisherInterstitialAd interstitialAd;

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Logger.debug("Adapter-Adx-Interstitial", "onAdLoaded()");
            notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(int code) {
            Logger.error("Adapter-Adx-Interstitial", "onAdFailedToLoad(), code: " + code);
            notifyLoadFailed(AdsInitializer.errorMessage(code));
        }

        @Override
        public void onAdOpened() {
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }

        @Override
        public void onAdClosed() {
            notifyClosed(false);
        }
    };

    public AdxInterstitialAdapter(Context context, String id, AdType type) {
        super(context, id, type);
    }

    @Override
    public String getPlacementId() {
        return getConfig().placement;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new Config();
    }

    @Override
    public void initialize(Activity activity) {
        AdsInitializer.getInstance().initialize(activity);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Adapter-Adx-Interstitial", "load()");
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(getPlacementId());
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    public void show(Activity activity) {
        Logger.debug("Adapter-Adx-Interstitial", "show()");
        if (isReady()) {
            interstitialAd.show();
        } else {
            notifyShowFailed();
        }
    }

    public static class Config extends AdBase.AdSdkSettings {
        public String placement;

        @Override
        public AdBase.AdSdkSettings parse(JSONObject jo) {
            placement = jo.optString("placement");
            return this;
        }

        @Override
        public String describe() {
            return "placement=" + placement;
        }
    }
}
