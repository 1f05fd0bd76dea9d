/*
 * Holds the two sku lists for PlayBillingClient.queryInventory. When a gets a non-null result
 * while billingReady is false, it marks the client ready. It then fires event -200 and queries the
 * inventory for code 0, or fires -300 with the code otherwise; b clears billingReady.
 */
package app.billing.impl;

import b.d.a.a.e_2;
import b.d.a.a.g_2;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the billing connection state and queries the inventory once setup succeeded.
 * 
 */
public class BillingSetupListener implements e_2 {

	public final PlayBillingClient	client;
	public final List				consumableSkus;
	public final List				nonConsumableSkus;
	
	public BillingSetupListener(PlayBillingClient client, List consumableSkus, List nonConsumableSkus) {
		this.client = client;
		this.consumableSkus = consumableSkus;
		this.nonConsumableSkus = nonConsumableSkus;
	}

	@Override
    public void a(g_2 billingResult) {
		if (billingResult == null) {
			Logger.debug("b.i.l.h.d", "onBillingSetupFinished, billing result null");
			return;
		}
		Logger.debug("b.i.l.h.d", "onBillingSetupFinished, response Code: " + billingResult.a);
		if (!client.billingReady) {
			// billingReady is set even when the code is non-zero, so later calls to a are ignored
			// until b clears it.
			client.billingReady = true;
			Logger.debug("b.i.l.h.d", "Setup finished");
			if (billingResult.a == 0) {
				Logger.debug("b.i.l.h.d", "Setup successful. Querying inventory");				
				PlayBillingClient.notifyEvent(client, -200, new ArrayList<>());
				client.queryInventory(consumableSkus, nonConsumableSkus);
			} else {
				PlayBillingClient.notifyEvent(client, -300, billingResult.a);
			}
		}
	}

	@Override
	public void b() {
		Logger.warn("b.i.l.h.d", "onBillingServiceDisconnected, should retry to connect later");
		client.billingReady = false;
	}

}
