/*
 * Loads and shows AdColony rewarded ads for one zone taken from settings. The first load
 * configures AdColony through AdColonyConfigurer. Each fetch then requests an ad for the zone
 * using the shared static options and the listener below. The listener stores the delivered ad in
 * interstitial and passes click, open, close and failure events to the base class hooks. show
 * plays the stored ad, and destroy works on it.
 */
package ad.adapters.chartboost;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import app.ads.api.AdType;
import app.log.Logger;

public class AdColonyRewardedAdapter extends BaseAdapter<AdBase.AdSdkSettings> {

    /**
     * Built once in the static block and passed to every request made by every instance of this
     * adapter.
     */
    public static final b.a.a.c_2 options = new b.a.a.c_2();
    static {
        options.a = true;
        a.a.a.d.b_2.n(options.c, "confirmation_enabled", true);
        options.b = true;
        a.a.a.d.b_2.n(options.c, "results_enabled", true);
    }

    public b.a.a.l interstitial;
    /**
     * Set once a configure call succeeds; while it returns false, the next load tries again.
     */
    public boolean initialized = false;
    /**
     * Cleared at the start of every show and set by rewardListener; the close reports it.
     */
    public boolean rewardGranted = false;

    public AdColonyRewardedAdapter(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    @Override
    public String getPlacementId() {
        return ((AdColonySettings)getConfig()).zone;
    }

    public static class AdColonySettings extends AdBase.AdSdkSettings {

        public String zone;

        @Override
        public AdSdkSettings parse(JSONObject json) {
            zone = json.optString("zone");
            return this;
        }

        @Override
        public String describe() {
            return "placement=" + zone;
        }

    }

    @Override
    public AdSdkSettings createConfig() {
        return new AdColonySettings();
    }

    public b.a.a.m listener = new b.a.a.m() {

        @Override
        public void a(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony", "onLeftApplication");
            notifyClicked();
        }

        @Override
        public void b(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony", "onClosed");
            // The close reports the reward that rewardListener recorded for this show.
            notifyClosed(rewardGranted);
        }

        @Override
        public void c(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony", "onExpiring");
        }

        @Override
        public void d(b.a.a.l ad, String s, int i) {
        }

        @Override
        public void e(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony", "onLeftApplication");
        }

        @Override
        public void f(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony", "onOpened, notify onAdShowSuccess");
            notifyShown();
        }

        @Override
        public void g(b.a.a.l ad) {
            Logger.debug("Adapter-AdColony", "AdColony NonRewarded ad filled");
            // The latest filled ad replaces any earlier one, and show uses only this stored ad.
            interstitial = ad;
            notifyLoaded();
        }

        @Override
        public void h(b.a.a.o error) {
            Logger.debug("Adapter-AdColony", "AdColony NonRewarded ad error: No-Fill");
            // Every load error is reported as "no-fill", whatever its details.
            notifyLoadFailed("no-fill");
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

    @Override
    public boolean isRewarded() {
        return true;
    }

    @Override
    public void load(Activity activity) {
        if (!initialized) {
            initialized = AdColonyConfigurer.instance.configure(activity);
        }

        b.a.a.a_2.k(getPlacementId(), listener, options);
    }

    @Override
    public void destroy(Activity activity) {
        if (interstitial != null) {
            a.a.a.d.b_2.o().g().b_4.remove(interstitial.f);
        }
    }

    @Override
    public void show(Activity activity) {
        Logger.debug("Adapter-AdColony", " show()");
        rewardGranted = false;
        b.a.a.a_2.l(rewardListener);
        // Shows only when an ad is stored and neither its j nor its k flag is set; otherwise the
        // base class gets a show failure.
        if (interstitial != null && !(interstitial.j || interstitial.k)) {
            interstitial.b();
        } else {
            notifyShowFailed();
        }
    }
}
