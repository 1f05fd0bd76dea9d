/*
 * Wraps an AdColony banner for the banner base class. load configures AdColony once per adapter
 * instance and requests a banner for the zone read from the params. adListener keeps a filled
 * banner in adView and reports it loaded, and turns an unfilled request for that same zone into a
 * no-fill failure. Width and height come from adView, with fixed fallbacks while it is null.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import app.ads.api.AdType;

/**
 * <p>Banner ad adapter based on the AdColony Android SDK.
 */
public class AdColonyBannerAdapter extends BannerAdapterBase<AdBase.AdSdkSettings> {

    public volatile b.a.a.f_2 adView;
    public boolean configured = false;

    public AdColonyBannerAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public View getBannerView() {
        return this.adView;
    }

    @Override
    public int getWidth() {
        if (this.adView != null) {
            return this.adView.getAdSize().a;
        }
        else {
            return -1;
        }
    }

    @Override
    public int getHeight() {
        if (this.adView != null) {
            return this.adView.getAdSize().b;
        }
        else {
            return 50;
        }
    }

    @Override
    public String getPlacementId() {
        return ((AdColonyBannerParams) this.getConfig()).zone;
    }

    @Override
    public AdBase.AdSdkSettings createConfig() {
        return new AdColonyBannerParams();
    }

    @Override
    public void load(Activity activity) {
        // configured is an instance field, so each new adapter instance calls configure before
        // its requests until a call succeeds.
        if (!this.configured) {
            this.configured = AdColonyConfigurer.instance.configure(activity);
        }
        b.a.a.a_2.j(this.getPlacementId(), this.adListener, b.a.a.d_2.c);
    }

    public b.a.a.g_2 adListener = new b.a.a.g_2() {
        @Override
        public void b(b.a.a.f_2 view) {
            adView = view;
            AdColonyBannerAdapter.this.notifyLoaded();
        }

        @Override
        public void a(b.a.a.o ad) {
            // A null ad is only logged. No failure is reported, so this callback gives the fetch
            // no outcome.
            if (ad == null) {
                Log.e("Adcolony-Banner", "Adcolony open failed, ad is null");
                return;
            }
            String zoneId = ad.a_5;
            // When this condition holds, ad.a() is called and zoneId is replaced with an empty
            // string before logging and before the placement check below.
            if (!a.a.a.d.b_2.x() || a.a.a.d.b_2.o().B || a.a.a.d.b_2.o().C) {
                ad.a();
                zoneId = "";
            }
            Log.i("Adcolony-Banner", "onRequestNotFilled zoneId: " + zoneId);
            // Only a callback for this adapter's own zone fails it, and it is reported as no-fill.
            if (zoneId != null && zoneId.equals(AdColonyBannerAdapter.this.getPlacementId())) {
                AdColonyBannerAdapter.this.notifyLoadFailed("no-fill");
            }
        }
    };

    public static class AdColonyBannerParams extends AdBase.AdSdkSettings {
        public String zone;

        @Override
        public AdBase.AdSdkSettings parse(JSONObject data) {
            this.zone = data.optString("zone");
            return this;
        }

        @Override
        public String describe() {
            return "placement=" + this.zone;
        }
    }
}
