/*
 * Wraps an AdMob banner in the banner adapter base. load builds the banner view for the placement
 * of the parsed Config and requests it (loadView, which the Adx banner overrides); the SDK's
 * AdListener callbacks become the base's notifyLoaded, notifyLoadFailed, notifyShown (the
 * impression) and notifyClicked. getBannerView gives the view.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import app.ads.api.AdType;
import app.log.Logger;

public class AdmobBannerAdapter extends BannerAdapterBase<AdxRewardedAdapter.Config> {

    public BaseAdView adView;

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

    public AdmobBannerAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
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
        return new AdxRewardedAdapter.Config();
    }

    @Override
    public void initialize(Activity activity) {
        AdsInitializer.getInstance().initialize(activity);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Adapter-Admob-Banner", "load()");
        adView = loadView(activity);
    }

    /** Builds the banner view for the placement and sends its request. */
    protected BaseAdView loadView(Activity activity) {
        AdView view = new AdView(activity);
        view.setAdSize(AdSize.BANNER);
        view.setAdUnitId(getPlacementId());
        view.setAdListener(adListener);
        view.loadAd(new AdRequest.Builder().build());
        return view;
    }
}
