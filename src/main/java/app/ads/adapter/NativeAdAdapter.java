/*
 * Adapts native ads for the base adapter: it passes the native type up and reads the timeout from
 * the NativeAd2 settings, so the config passed in must be that type.
 */
package app.ads.adapter;

import android.content.Context;
import android.os.Handler;

import lib.core.ads.config.AdSettings;
import app.ads.api.AdType;
import lib.core.ads.unit.AdConfig;
import lib.core.ads.unit.NativeAd2;

public class NativeAdAdapter extends BaseAdAdapter {

    public NativeAdAdapter(Handler mainHandler, Context context, AdSettings clientListener) {
        super(AdType.NATIVE_AD, mainHandler, context);

    }

    @Override
    public long getTimeout(AdConfig config) {
        return ((NativeAd2)config).settings.timeout;
    }
}
