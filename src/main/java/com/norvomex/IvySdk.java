/*
 * The library's facade that a game's Activity calls: onCreate keeps the Activity and the
 * configuration and sets the parts going; the other members serve the library's own parts.
 */
package com.norvomex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

import app.ads.config.remote.RemoteConfig;
import app.log.Logger;

public final class IvySdk {

    private static Activity activity;

    private IvySdk() {
    }

    public static void onCreate(Activity host, JSONObject config) {
        activity = host;
        RemoteConfig.settings = config;
    }

    public static Activity getActivity() {
        return activity;
    }

    /** Shows a short debug message; callable from any thread. */
    public static void debugToast(final String message) {
        Logger.debug("IvySdk", message);
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
