/*
 * The library's configuration JSON (ad sections, providers, promotion), set once at the start.
 */
package app.ads.config.remote;

import org.json.JSONObject;

public class RemoteConfig {

    public static JSONObject settings;
}
