/*
 * Wraps an IronSource banner. initialize starts the SDK for banners with the "appKey" setting;
 * the first load creates the banner layout, each load asks for a banner on the "placement"
 * setting, and the layout is the banner view once it has loaded. Being attached to a window
 * reports the impression.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import app.ads.api.AdType;
import app.log.Logger;

public class IronSourceBannerAdapter extends BannerAdapterBase<IronSourceInterstitialAdapter.Config> implements BannerListener {

    public IronSourceBannerLayout banner;

    public IronSourceBannerAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public View getBannerView() {
        return loaded ? banner : null;
    }

    @Override
    public String getPlacementId() {
        return getConfig().placement;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new IronSourceInterstitialAdapter.Config();
    }

    @Override
    public void initialize(Activity activity) {
        IronSource.init(activity, getConfig().appKey, IronSource.AD_UNIT.BANNER);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("IronSource-Banner", "load()");
        if (banner == null) {
            banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
            banner.setBannerListener(this);
            notifyShownOnAttach(banner);
        }
        IronSource.loadBanner(banner, getPlacementId());
    }

    @Override
    public void onBannerAdLoaded() {
        Logger.debug("IronSource-Banner", "onBannerAdLoaded()");
        notifyLoaded();
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        Logger.debug("IronSource-Banner", "onBannerAdLoadFailed(): " + error.getErrorMessage());
        notifyLoadFailed(String.valueOf(error.getErrorCode()));
    }

    @Override
    public void onBannerAdClicked() {
        notifyClicked();
    }

    // The full-screen page a banner tap may open needs nothing here.
    @Override
    public void onBannerAdScreenPresented() {
    }

    @Override
    public void onBannerAdScreenDismissed() {
    }

    @Override
    public void onBannerAdLeftApplication() {
    }
}
