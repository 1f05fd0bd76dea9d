/*
 * Adapts interstitial ads for the base adapter: it passes the interstitial type up and reads the
 * interstitialTimeout setting, so the config passed in must be an InterstitialAd2.
 */
package app.ads.adapter;

import android.content.Context;
import android.os.Handler;

import lib.core.ads.config.AdSettings;
import app.ads.api.AdType;
import lib.core.ads.unit.AdConfig;
import lib.core.ads.unit.InterstitialAd2;

public class InterstitialAdapter extends BaseAdAdapter {

    public InterstitialAdapter(Handler mainHandler, Context context, AdSettings clientListener) {
        super(AdType.INTERSTITIAL, mainHandler, context);

    }

    @Override
    public long getTimeout(AdConfig config) {
        return ((InterstitialAd2)config).settings.interstitialTimeout;
    }



}
