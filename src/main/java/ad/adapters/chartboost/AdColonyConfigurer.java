/*
 * Configures the AdColony SDK at most once per process from remote config, taking the app id and
 * the zone list from the "providers.adcolony" object.
 */
package ad.adapters.chartboost;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.config.remote.RemoteConfig;
import app.log.Logger;

public class AdColonyConfigurer {

    public boolean configured = false;
    public static final AdColonyConfigurer instance = new AdColonyConfigurer();

    /**
     * Synchronized on the single instance, so concurrent callers cannot configure twice. It
     * returns false while the settings or zones are missing and leaves configured unset, so a
     * later call can try again.
     */
    public synchronized boolean configure(Activity activity) {
        if (configured) {
            Logger.debug("AdColony", "AdColony configured");
            return true;
        }

        JSONObject adColonySettings = null;
        final JSONObject remoteSettings = RemoteConfig.settings;
        if (remoteSettings != null && remoteSettings.has("providers")) {
            final JSONObject providers = RemoteConfig.settings.optJSONObject("providers");
            if (providers != null && providers.has("adcolony")) {
                adColonySettings = providers.optJSONObject("adcolony");
            }
        }

        if (adColonySettings == null) {
            Logger.debug("AdColony", "No AdColony settings, provider disabled");
            return false;
        }

        final String appId = adColonySettings.optString("appId");
        final JSONArray zones = adColonySettings.has("zones") ? adColonySettings.optJSONArray("zones") : null;
        if (zones == null) {
            Logger.debug("AdColony", "No AdColony zones, provider disabled");
            return false;
        }

        // Copies the JSON zone array into a string array, so ["z1","z2"] becomes {"z1","z2"}.
        final int length = zones.length();
        String[] allZones = new String[length];
        for (int i = 0; i < length; i++) {
            allZones[i] = zones.optString(i);
        }

        b.a.a.h_2 adColonyAppOptions = new b.a.a.h_2();
        a.a.a.d.b_2.i(adColonyAppOptions.d, "consent_string", "1");
        a.a.a.d.b_2.n(adColonyAppOptions.d, "gdpr_required", true);

        final boolean configureResult = b.a.a.a_2.g(activity, adColonyAppOptions, appId, allZones);
        // Marked configured even when the SDK call returns false, and the method still returns
        // true, so later calls skip configuration.
        configured = true;
        if (!configureResult) {
            Logger.debug("AdColony", "AdColony configure failed.");
        }
        return true;
    }
}
