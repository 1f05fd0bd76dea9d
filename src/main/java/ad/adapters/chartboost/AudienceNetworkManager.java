/*
 * Initializes the Audience Network SDK at most once per process, using a static flag and a method
 * that locks the single instance.
 */
package ad.adapters.chartboost;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkManager {

    public static final AudienceNetworkManager instance = new AudienceNetworkManager();

    public static synchronized AudienceNetworkManager getInstance() {
        return instance;
    }

    public static boolean initialized;

    public synchronized void initialize(Activity activity) {
        if (!initialized) {
            AudienceNetworkAds.initialize(activity);
            initialized = true;
        }
    }

}
