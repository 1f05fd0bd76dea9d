/*
 * An Ad Manager (Adx) interstitial: the AdMob interstitial adapter's settings and callbacks, with
 * a PublisherInterstitialAd requested by an Ad Manager request; show displays it once loaded, else
 * reports a failed show.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import app.ads.api.AdType;
import app.log.Logger;

public class AdxInterstitialAdapter extends AdmobInterstitialAdapter {

    public PublisherInterstitialAd publisherAd;

    public AdxInterstitialAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public void load(Activity activity) {
        Logger.debug("Adapter-Adx-Interstitial", "load()");
        publisherAd = new PublisherInterstitialAd(activity);
        publisherAd.setAdUnitId(getPlacementId());
        publisherAd.setAdListener(adListener);
        publisherAd.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    public void show(Activity activity) {
        Logger.debug("Adapter-Adx-Interstitial", "show()");
        if (isReady()) {
            publisherAd.show();
        } else {
            notifyShowFailed();
        }
    }
}
