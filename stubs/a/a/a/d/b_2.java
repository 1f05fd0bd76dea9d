/*
 * Stand-in for the AdColony SDK (obfuscated internals): JSON helpers and the SDK's controller,
 * which holds whether the SDK is configured, its context, and the live interstitials by id.
 */
package a.a.a.d;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {

    /** The SDK's state. */
    public static final class Controller {
        public boolean configured;
        /** The SDK was disabled or stopped; no requests are served. */
        public boolean B;
        public boolean C;
        public Context context;
        private final AdManager adManager = new AdManager();

        public AdManager g() {
            return adManager;
        }
    }

    /** The interstitials that were filled and not yet shown or destroyed, by ad id. */
    public static final class AdManager {
        public final Map<String, b.a.a.l> b_4 = new HashMap<>();
    }

    private static final Controller controller = new Controller();

    private b_2() {
    }

    public static Controller o() {
        return controller;
    }

    /** Whether the SDK is configured. */
    public static boolean x() {
        return controller.configured;
    }

    public static boolean i(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean n(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
