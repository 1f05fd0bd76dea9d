/*
 * Wraps an AdMob banner in the banner adapter base. load builds an AdView for the placement of
 * the parsed Config and requests a banner; the SDK's AdListener callbacks become the base's
 * notifyLoaded, notifyLoadFailed, notifyShown (the impression) and notifyClicked. getBannerView
 * gives the AdView.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class AdmobBannerAdapter extends BannerAdapterBase<AdmobBannerAdapter.Config> {

    public AdView adView;

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Logger.debug("Adapter-Admob-Banner", "onAdLoaded()");
            notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(int code) {
            Logger.error("Adapter-Admob-Banner", "onAdFailedToLoad(), code: " + code);
            notifyLoadFailed(AdsInitializer.errorMessage(code));
        }

        @Override
        public void onAdImpression() {
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }
    };

    public AdmobBannerAdapter(Context context, String id, AdType type) {
        super(context, id, type);
    }

    @Override
    public View getBannerView() {
        return adView;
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
        Logger.debug("Adapter-Admob-Banner", "load()");
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getPlacementId());
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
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
