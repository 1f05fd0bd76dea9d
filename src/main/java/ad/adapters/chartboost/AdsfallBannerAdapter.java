/*
 * The house network's banner: the promotion strip of the "promote" configuration (its
 * interstitial.banner, the strip the promotion screen shows), built by BannerViewFactory. load
 * fails when that strip is missing or names no known app. Being attached to a window reports the
 * impression; a tap on a tile opens that app's store page.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.api.AdType;
import app.ads.config.remote.RemoteConfig;
import app.util.AppUtils;
import app.util.ads.banner.view.BannerViewFactory;
import app.util.promote.config.PromoteConfig;

public class AdsfallBannerAdapter extends BannerAdapterBase<AdsfallInterstitialAdapter.Config> {

    public View bannerView;

    public AdsfallBannerAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new AdsfallInterstitialAdapter.Config();
    }

    @Override
    public void load(final Activity activity) {
        PromoteConfig promote;
        JSONObject strip;
        try {
            promote = new PromoteConfig(RemoteConfig.settings.getJSONObject("promote"));
            strip = promote.data.getJSONObject("interstitial").getJSONObject("banner");
        } catch (JSONException e) {
            notifyLoadFailed("no promotion strip");
            return;
        }
        int height = (int) (getHeight() * activity.getResources().getDisplayMetrics().density);
        // No tile is selected: the strip is not shown beside one of the apps.
        View view = BannerViewFactory.createView(activity, promote, -1, strip, height, new BannerViewFactory.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View banner, JSONObject item) {
                notifyClicked();
                AppUtils.openStoreLink(activity, item.optString("package"), "banner", null);
            }
        });
        if (((ViewGroup) view).getChildCount() == 0) {
            notifyLoadFailed("no promoted app");
            return;
        }
        notifyShownOnAttach(view);
        bannerView = view;
        notifyLoaded();
    }
}
