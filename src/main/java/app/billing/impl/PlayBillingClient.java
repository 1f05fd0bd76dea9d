/*
 * Wraps the store's billing client: holds the connection state, the product configs and the
 * store's details per sku, queries the inventory, runs the purchase flow (progress dialog, then a
 * PurchaseStateChange event), consumes and reconnects. Events reach EventBus on the main thread.
 */
package app.billing.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.billing.BillingTypes;
import app.billing.PurchaseStateChange;
import app.events.EventBus;
import app.log.Logger;
import app.ui.dialog.LoadingDialog;

import b.d.a.a.c;
import b.d.a.a.f_2;
import b.d.a.a.g_2;
import b.d.a.a.j;
import b.d.a.a.k;
import b.d.a.a.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlayBillingClient implements k {

	/** Event fired with a PurchaseStateChange when a purchase flow ends. */
	public static final int PURCHASE_EVENT = -400;

	public c billingClient;
	public Map<String, JSONObject> productConfigs;
	public boolean connectionStarted;
	public boolean inventoryQueryPending;
	public volatile boolean billingReady;
	public String purchasingSku;
	public SharedPreferences preferences;
	public final Map<String, n> skuDetailsById = new HashMap<>();
	/** The sku groups of the last inventory query, kept for reconnect. */
	public List<String> consumableSkus = new ArrayList<>();
	public List<String> nonConsumableSkus = new ArrayList<>();
	final EventBus eventBus = EventBus.getInstance();
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	LoadingDialog progressDialog;

	public PlayBillingClient(Context context) {
		preferences = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
		billingClient = new c(context, this);
	}

	public static void notifyEvent(PlayBillingClient client, int eventId, Object data) {
		client.mainHandler.post(new CallbackTask(client, eventId, data));
	}

	/** Asks the store for the details of both groups; a failed query stays pending for the next load. */
	public void queryInventory(List<String> consumableSkus, List<String> nonConsumableSkus) {
		this.consumableSkus = consumableSkus;
		this.nonConsumableSkus = nonConsumableSkus;
		List<String> skus = new ArrayList<>(consumableSkus);
		skus.addAll(nonConsumableSkus);
		billingClient.e("inapp", skus, (result, details) -> {
			if (result.a != 0) {
				Logger.error("b.i.l.h.d", "querySkuDetails failed: " + result.a + ", " + result.b);
				inventoryQueryPending = true;
				return;
			}
			for (n detail : details) {
				skuDetailsById.put(detail.a(), detail);
			}
			Logger.debug("b.i.l.h.d", "Inventory loaded: " + skuDetailsById.keySet());
		});
	}

	public void purchase(Activity activity, String sku) {
		purchasingSku = sku;
		mainHandler.post(new ShowProgressTask(this, activity));
		f_2.a_2 paramsBuilder = new f_2.a_2();
		paramsBuilder.b(skuDetailsById.get(sku));
		g_2 launchResult = billingClient.c(activity, paramsBuilder.a());
		if (launchResult.a != 0) {
			a(launchResult, null);
		}
	}

	/** The end of a purchase flow. */
	@Override
	public void a(g_2 billingResult, List<j> purchases) {
		mainHandler.post(new DismissDialogTask(this));
		if (billingResult.a == 0 && purchases != null) {
			for (j purchase : purchases) {
				String sku = purchase.e();
				notifyEvent(this, PURCHASE_EVENT, new PurchaseStateChange(null, BillingTypes.PurchaseResult.PURCHASED,
						sku, 1, System.currentTimeMillis(), preferences.getString(sku, null), false, purchase.d(),
						consumableSkus.contains(sku)));
			}
			return;
		}
		Logger.debug("b.i.l.h.d", "Purchase of " + purchasingSku + " ended: " + billingResult.a + ", " + billingResult.b);
		BillingTypes.PurchaseResult state = billingResult.a == 1 ? BillingTypes.PurchaseResult.CANCELED
				: BillingTypes.PurchaseResult.ERROR;
		notifyEvent(this, PURCHASE_EVENT, new PurchaseStateChange(null, state, purchasingSku, 0, 0, null, false, null,
				consumableSkus.contains(purchasingSku)));
	}

	public void consume(final String sku, String purchaseToken) {
		billingClient.b(purchaseToken, (result, token) ->
				Logger.debug("b.i.l.h.d", "Consume of " + sku + " finished, response code: " + result.a + ", " + result.b));
	}

	public void reconnect() {
		billingClient.f(new BillingSetupListener(this, consumableSkus, nonConsumableSkus));
	}
}
