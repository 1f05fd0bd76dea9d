/*
 * Adapts rewarded ads for the base adapter: it passes the rewarded type up and reads the timeout
 * from the RewardedAd2 settings, so the config passed in must be that type.
 */
package app.ads.adapter;

import android.content.Context;
import android.os.Handler;

import lib.core.ads.config.AdSettings;
import app.ads.api.AdType;
import lib.core.ads.unit.AdConfig;
import lib.core.ads.unit.RewardedAd2;

public class RewardedAdapter extends BaseAdAdapter {

    public RewardedAdapter(Handler mainHandler, Context context, AdSettings clientListener) {
        super(AdType.REWARDED, mainHandler, context);

    }

    @Override
    public long getTimeout(AdConfig config) {
        return ((RewardedAd2)config).settings.timeout;
    }
}
