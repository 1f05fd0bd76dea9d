/*
 * Switches a held subscription from oldSku to newSku. With a ready client it sets newSku as the
 * purchasing sku and stores any payload under newSku in preferences. It then finds the item from
 * billingClient.d("subs") whose e() equals oldSku, and the skuDetailsById entry for newSku. With
 * both it launches billingClient.c over the current activity, passing the old token. Any failed
 * step logs and returns.
 */
package app.billing;

import app.billing.impl.PlayBillingClient;

import b.d.a.a.f_2;
import b.d.a.a.g_2;
import b.d.a.a.j;
import b.d.a.a.n;

import app.log.Logger;

import com.norvomex.IvySdk;

import java.util.Iterator;
import java.util.List;

/**
 * Switches an owned subscription to another sku.
 */
public class SkuUpgradeTask implements Runnable {

	public final BillingManager manager;
	public final String newSku;
	public final String oldSku;
	public final String developerPayload;

	public SkuUpgradeTask(BillingManager manager, String newSku,
                          String oldSku, String developerPayload) {
		this.manager = manager;
		this.newSku = newSku;
		this.oldSku = oldSku;
		this.developerPayload = developerPayload;
	}

	@Override
	public void run() {
		if (manager.purchaseManager == null) {
            return;
		}
		PlayBillingClient client = manager.purchaseManager;
		// An unready client only triggers reconnect; this run then ends without retrying.
		if (!client.billingReady) {
			IvySdk.debugToast("Billing Client is not ready.");
			client.reconnect();
			return;
		}
		client.purchasingSku = newSku;
		// A null payload leaves any value stored earlier under newSku in place.
		if (developerPayload != null) {
			client.preferences.edit().putString(newSku, developerPayload).apply();
		}
		j.a_2 purchasesResult = client.billingClient.d("subs");
		// Anything but 0 in b.a ends the task after logging b.a and b.b.
		if (purchasesResult.b.a != 0) {
			Logger.error("b.i.l.h.d",
					"queryPurchases failed: " + purchasesResult.b.a + ", " + purchasesResult.b.b);
			return;
		}
		List<j> purchases = purchasesResult.a;
		if (purchases == null || purchases.size() == 0) {
			Logger.error("b.i.l.h.d", "No purchase found, change Sku not possible");
			return;
		}
		j oldPurchase = null;
		Iterator<j> iterator = purchases.iterator();
		while (iterator.hasNext()) {
			j purchase = iterator.next();
			if (purchase.e().equals(oldSku)) {
				oldPurchase = purchase;
				break;
			}
		}
		if (oldPurchase == null) {
			Logger.warn("b.i.l.h.d", "oldIapId " + oldSku + " not subscribed, not able to upgrade");
			return;
		}
		n newSkuDetails = client.skuDetailsById.get(newSku);
		if (newSkuDetails == null) {
			Logger.warn("b.i.l.h.d", "newIapId " + newSku + " not found in store");
			return;
		}
		f_2.a_2 paramsBuilder = new f_2.a_2();
		paramsBuilder.b(newSkuDetails);
		String oldPurchaseToken = oldPurchase.d();
		// Fields a and b are assigned after b(newSkuDetails), pairing oldSku with its token before
		// a() builds the params.
		paramsBuilder.a = oldSku;
		paramsBuilder.b = oldPurchaseToken;
		f_2 flowParams = paramsBuilder.a();
		g_2 launchResult = client.billingClient.c(IvySdk.getActivity(), flowParams);
		if (launchResult.a != 0) {
			Logger.error("b.i.l.h.d",
					"launchBillingFlow failed, code: " + launchResult.a + ", " + launchResult.b);
		}
	}
}
