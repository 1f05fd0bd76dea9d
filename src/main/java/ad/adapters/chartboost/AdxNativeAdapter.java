/*
 * An Ad Manager (Adx) native ad: the AdMob native adapter with its AdLoader sent an Ad Manager
 * request.
 */
package ad.adapters.chartboost;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import app.ads.api.AdType;

public class AdxNativeAdapter extends AdmobNativeAdapter {

    public AdxNativeAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    protected void sendRequest(AdLoader adLoader) {
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }
}
