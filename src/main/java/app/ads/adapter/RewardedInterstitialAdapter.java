/*
 * Adapts rewarded interstitial ads for the base adapter: it passes its ad type up, and getTimeout
 * always returns 60 whatever the config holds, though the argument must still cast to
 * RewardedInterstitialAd.
 */
package app.ads.adapter;

import android.content.Context;
import android.os.Handler;

import lib.core.ads.config.AdSettings;
import app.ads.api.AdType;
import lib.core.ads.unit.AdConfig;
import lib.core.ads.unit.RewardedInterstitialAd;

public class RewardedInterstitialAdapter extends BaseAdAdapter {

    public RewardedInterstitialAdapter(Handler mainHandler, Context context, AdSettings clientListener) {
        super(AdType.REWARDED_INTERSTITIAL, mainHandler, context);

    }

    @Override
    public long getTimeout(AdConfig config) {
        RewardedInterstitialAd ad = ((RewardedInterstitialAd)config);
        return 60L;
    }


}
