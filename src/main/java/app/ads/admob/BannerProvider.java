/*
 * Banner provider bound to the BannerAd config: loadBanner loads the banner adapters in config
 * order, attachBanner puts the loaded banner's view into the app's FrameLayout (the network
 * reports the impression), destroyBanner takes it out again and releases the banner.
 */
package app.ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.adapters.chartboost.BannerAdapterBase;
import app.ads.adapter.AdDataConsumer;
import app.ads.api.AdType;
import app.ads.api.BannerAdController;
import app.ads.config.AdConfig;
import app.ads.summary.SummaryMarker;
import app.sdk.ads.grid.ConfigFactory;
import app.sdk.ads.policy.AdFetchPolicy;
import lib.core.ads.unit.BannerAd;

/**
 * The only state of its own is the attached view; loading, the adapter and the config come from
 * AdProvider.
 */
public class BannerProvider extends AdProvider<BannerAd> implements BannerAdController {

    /**
     * Holds the view currently placed in a holder, and is null before the first attach and after
     * destroyView.
     */
    public View bannerView;

    public BannerProvider(Activity activity, ConfigFactory configFactory, AdDataConsumer consumer, AdFetchPolicy fetchPolicy,
                          Handler mainHandler, Handler backgroundHandler, AdConfig clientListener, SummaryMarker summaryMarker) {
        super(activity, configFactory, consumer, fetchPolicy, mainHandler, backgroundHandler,
                AdType.BANNER, clientListener, summaryMarker);
    }

    @Override
    public void loadBanner(int bannerType, Activity activity) {
        // bannerType is ignored, so every banner type loads the same way through
        // AdProvider.loadAd.
        loadAd(activity);
    }

    @Override
    public void attachBanner(Activity activity, FrameLayout targetHolder) {
        // Without a loaded ad the call does nothing, and a banner attached earlier stays in its
        // holder.
        if (!isAdLoaded()) {
            return;
        }
        // Taking the old view out of its parent first matters when the adapter returns the same
        // view again, because Android's addView throws IllegalStateException for a child that
        // already has a parent.
        destroyView();
        // The cast requires the loaded adapter to be a BannerAdapterBase; any other adapter type
        // throws ClassCastException here.
        bannerView = ((BannerAdapterBase) adapter).getBannerView();
        targetHolder.addView(bannerView);
    }

    @Override
    public void destroyBanner() {
        destroyView();
        // The null check makes a second destroyBanner call harmless, since it then only clears the
        // already cleared view.
        if (adapter != null) {
            adapter.destroy(activity);
            adapter = null;
        }
    }

    private void destroyView() {
        // A view that was never added, or was already removed, has no parent; the field is cleared
        // in either case.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }

    @Override
    public void refresh() {
        reload(config);
    }

    @Override
    public Class<BannerAd> getConfigClass() {
        return BannerAd.class;
    }
}
