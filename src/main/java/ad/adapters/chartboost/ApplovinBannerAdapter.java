/*
 * Wraps an AppLovin MAX banner. Settings and SDK start are those of the AppLovin interstitial;
 * each load builds a MaxAdView for the ad unit, which is the banner view once it has loaded.
 * Being attached to a window reports the impression.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import app.ads.api.AdType;
import app.log.Logger;

public class ApplovinBannerAdapter extends BannerAdapterBase<ApplovinInterstitialAdapter.Config> implements MaxAdViewAdListener {

    public MaxAdView adView;

    public ApplovinBannerAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public View getBannerView() {
        return loaded ? adView : null;
    }

    @Override
    public String getPlacementId() {
        return getConfig().placement;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new ApplovinInterstitialAdapter.Config();
    }

    @Override
    public void initialize(Activity activity) {
        ApplovinInterstitialAdapter.initializeSdk(activity);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Applovin-Banner", "load()");
        adView = new MaxAdView(getPlacementId(), activity);
        adView.setListener(this);
        notifyShownOnAttach(adView);
        adView.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Logger.debug("Applovin-Banner", "onAdLoaded()");
        notifyLoaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Logger.debug("Applovin-Banner", "onAdLoadFailed(), code: " + error.getCode());
        notifyLoadFailed(ApplovinInterstitialAdapter.reason(error));
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        notifyClicked();
    }

    // The banner reports its impression when attached to a window, not through the SDK's display
    // and hide, and an expanded banner needs nothing here.
    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
