/*
 * The analytics sink: the ad listeners, the fallback ads and the ad summary hand their events and
 * revenue to it, and it writes each one through the Logger under the tag "Analytics".
 */
package app.sdk.analytics.events;

import android.os.Bundle;

import app.log.Logger;

public class EventLogger {

    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Logger.info("Analytics", sb.toString());
    }

    public void setUserRevenue(float revenue, String type) {
        Logger.info("Analytics", "user revenue " + type + "=" + revenue);
    }

    public void logRevenue(float revenue, String type) {
        Logger.info("Analytics", "revenue " + type + "=" + revenue);
    }
}
