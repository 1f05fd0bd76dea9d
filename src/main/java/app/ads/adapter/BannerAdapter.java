/*
 * Adapts banner ads for the base adapter: it registers the banner type, sets the banner flag, and
 * reads its timeout from the BannerAd settings' bannerTimeout field.
 */
package app.ads.adapter;

import android.content.Context;
import android.os.Handler;

import lib.core.ads.config.AdSettings;
import app.ads.api.AdType;
import lib.core.ads.unit.AdConfig;
import lib.core.ads.unit.BannerAd;

public class BannerAdapter extends BaseAdAdapter {

    public BannerAdapter(Handler mainHandler, Context context, AdSettings clientListener) {
        super(AdType.BANNER, mainHandler, context);
        this.isBanner = true;
    }

    @Override
    public long getTimeout(AdConfig config) {
        return ((BannerAd)config).settings.bannerTimeout;
    }
}
