/*
 * Stand-in for the AdColony SDK (obfuscated): the app options, kept as JSON.
 */
package b.a.a;

import org.json.JSONObject;

public class h_2 {
    public JSONObject d = new JSONObject();
}
