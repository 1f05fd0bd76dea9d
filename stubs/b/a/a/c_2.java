/*
 * Stand-in for the AdColony SDK (obfuscated): the ad options of a request (confirmation and
 * results dialogs), kept as flags and as JSON.
 */
package b.a.a;

import org.json.JSONObject;

public class c_2 {
    public boolean a;
    public boolean b;
    public JSONObject c = new JSONObject();
}
