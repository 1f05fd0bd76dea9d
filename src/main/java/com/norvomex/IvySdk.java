/*
 * The library's facade that a game's Activity calls: onCreate keeps the Activity and the
 * configuration and sets the parts going; the other members serve the library's own parts.
 */
package com.norvomex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

import app.ads.config.remote.RemoteConfig;
import app.billing.BillingManager;
import app.billing.impl.PlayBillingClient;
import app.log.Logger;

public final class IvySdk {

    private static Activity activity;

    private IvySdk() {
    }

    public static void onCreate(Activity host, JSONObject config) {
        activity = host;
        RemoteConfig.settings = config;
        startBilling(host, config);
    }

    /** Starts billing with the config's "products" (sku -> product config), when it has any. */
    private static void startBilling(Activity host, JSONObject config) {
        JSONObject products = config.optJSONObject("products");
        if (products != null) {
            BillingManager.getInstance().start(host, products);
        }
    }

    /** The one billing client, created on first use. */
    public static PlayBillingClient getPurchaseManager(Context context) {
        BillingManager manager = BillingManager.getInstance();
        if (manager.purchaseManager == null) {
            manager.purchaseManager = new PlayBillingClient(context.getApplicationContext());
        }
        return manager.purchaseManager;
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
