/*
 * Turns an ad SDK, reached through short-named classes, into a rewarded video adapter. load
 * configures the SDK once per adapter, then requests an ad for the zone read from the JSON config.
 * The adListener callbacks store the delivered ad and forward fill, error, open, click and close
 * events to the base adapter's notify methods. show clears the reward flag, registers
 * rewardListener and plays the stored ad only when rewardedAd exists and its j and k flags are
 * both false. destroy removes the entry keyed by the stored ad's f from a map.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import ad.adapters.chartboost.AdBase.AdSdkSettings;
import app.ads.api.AdType;
import app.log.Logger;

import org.json.JSONObject;

/** AdColony Rewarded Ad Adapter */

public class AdColonyRewardedAdapter2 extends BaseAdapter<AdSdkSettings> {

    /**
     * Cleared at the start of every show, then passed as-is to notifyClosed when the ad closes.
     */
    public boolean rewardGranted = false;
    /**
     * Set once AdColonyConfigurer.configure succeeds, so later loads skip it; while it returns
     * false, the next load tries again.
     */
    public boolean initialized = false;
    /**
     * One instance is built in the static block, shared by all adapters and passed with every load
     * request.
     */
    public static final b.a.a.c_2 options;

    // Ad options with the confirmation and results dialogs enabled
    static {
        b.a.a.c_2 adOptions = new b.a.a.c_2();
        adOptions.a = false;
        a.a.a.d.b_2.n(adOptions.c, "confirmation_enabled", true);
        adOptions.b = false;
        a.a.a.d.b_2.n(adOptions.c, "results_enabled", true);
        options = adOptions;
    }

    public AdColonyRewardedAdapter2(Context context, String provider, AdType adType) {
        super(context, provider, adType);
    }

    @Override
    public String getPlacementId() {
        // The cast holds because createConfig returns an AdColonyConfig; zone stays null until
        // parse has run.
        return ((AdColonyConfig) getConfig()).zone;
    }

    @Override
    public AdSdkSettings createConfig() {
        return new AdColonyConfig();
    }

    @Override
    public void load(Activity activity) {
        // AdColony is configured only once per adapter
        if(!initialized) {
            // Runs before the request below so that the first request is made after configuration.
            initialized = AdColonyConfigurer.instance.configure(activity);
        }
        // The reply comes back later through adListener: g on fill, h on error.
        b.a.a.a_2.k(getPlacementId(), adListener, options);
    }

    @Override
    public void show(Activity activity) {
        Logger.debugFormat("Adapter-AdColony", "[%s]show()", provider);
        // Reset before playback so a value left from an earlier show cannot be reported when this
        // ad closes.
        rewardGranted = false;
        b.a.a.a_2.l(rewardListener);
        // Any other case reports a failed show, including a show called before any fill has
        // arrived.
        if (rewardedAd != null && !rewardedAd.j && !rewardedAd.k) {
            rewardedAd.b();
        } else {
            notifyShowFailed();
        }
    }

    @Override
    public void destroy(Activity activity){
        if (rewardedAd != null) {
            // Only the map entry is removed; the rewardedAd field keeps its reference.
            a.a.a.d.b_2.o().g().b_4.remove(rewardedAd.f);
        }
    }

    /**
     * Assigned only in the fill callback g, so it holds the most recently filled ad until the next
     * fill.
     */
    public b.a.a.l rewardedAd;
    public b.a.a.m adListener = new b.a.a.m() {

        @Override
        public void g(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony","AdColony Rewarded ad filled");
            // Stored before notifyLoaded so that a show started in response to the load notice
            // finds the ad.
            rewardedAd = ad;
            notifyLoaded();
        }

        @Override
        public void h(b.a.a.o error) {
            Logger.debug("Adapter-AdColony","AdColony Rewarded ad error: no fill");
            // Every error becomes "no-fill"; the error object is not inspected.
            notifyLoadFailed("no-fill");
        }

        @Override
        public void d(b.a.a.l ad, String zoneId, int numRequestedAds) {}

        @Override
        public void c(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony","onExpiring");
        }

        @Override
        public void a(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony","onClicked");
            notifyClicked();
        }

        @Override
        public void f(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony","onOpened");
            notifyShown();
        }

        @Override
        public void b(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony","onClosed");
            // Reports rewardGranted as it stands when the ad closes.
            notifyClosed(rewardGranted);
        }

        @Override
        public void e(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony","onLeftApplication");
        }
    };


    /**
     * Registered on each show; it records the reward the SDK grants for the shown ad.
     */
    public b.a.a.n rewardListener = new b.a.a.n() {
        @Override
        public void a(b.a.a.l ad) {
            rewardGranted = true;
        }
    };

    /**
     * Holds the zone read from the "zone" key of the adapter's JSON settings.
     */
    public static class AdColonyConfig extends AdSdkSettings {
        public String zone;

        @Override
        public AdSdkSettings parse(JSONObject object) {
            zone = object.optString("zone");
            return this;
        }

        @Override
        public String describe() {
            return "placement=" + zone;
        }
    }
}
