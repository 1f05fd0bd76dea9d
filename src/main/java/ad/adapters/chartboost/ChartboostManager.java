/*
 * Starts the Chartboost SDK at most once per process and sends all of its callbacks through one
 * DelegateRouter. The router looks up per-location delegates in the two static maps, which
 * adapters fill in before caching ads.
 */
package ad.adapters.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Starts the Chartboost SDK once and keeps the per-location delegates that the shared SDK delegate forwards to.
 */
public class ChartboostManager {
    public static final ChartboostManager INSTANCE = new ChartboostManager();
    /**
     * Keyed by location string. Adapters put entries here and DelegateRouter reads them, so a
     * location with no entry has its callbacks dropped.
     */
    public static Map<String, ChartboostDelegate> interstitialDelegates = new HashMap<String, ChartboostDelegate>();
    public static Map<String, ChartboostDelegate> rewardedDelegates = new HashMap<String, ChartboostDelegate>();
    public static boolean started = false;
    public final ChartboostDelegate delegate = new DelegateRouter();

    public static ChartboostManager getInstance() {
        synchronized (ChartboostManager.class) {
            synchronized (ChartboostManager.class) {
                return INSTANCE;
            }
        }
    }

    /**
     * Only the first call does anything. Later calls' appId, appSignature and debug flag are
     * ignored because started stays true.
     */
    public synchronized void start(Activity activity, boolean isDebug, String appId, String appSignature) {
        if (!started) {
            Chartboost.setPIDataUseConsent(activity, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
            Chartboost.startWithAppId(activity.getApplicationContext(), appId, appSignature);
            Chartboost.setLoggingLevel(isDebug ? CBLogging.Level.ALL : CBLogging.Level.NONE);
            Chartboost.setShouldHideSystemUI(true);
            Chartboost.setDelegate(delegate);
            started = true;
        }
    }
}
