/*
 * An Ad Manager (Adx) banner: the AdMob banner adapter with a PublisherAdView requested by an Ad
 * Manager request.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import app.ads.api.AdType;

public class AdxBannerAdapter extends AdmobBannerAdapter {

    public AdxBannerAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    protected BaseAdView loadView(Activity activity) {
        PublisherAdView view = new PublisherAdView(activity);
        view.setAdSizes(AdSize.BANNER);
        view.setAdUnitId(getPlacementId());
        view.setAdListener(adListener);
        view.loadAd(new PublisherAdRequest.Builder().build());
        return view;
    }
}
