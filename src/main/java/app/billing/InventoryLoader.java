/*
 * Gives the manager a purchase manager, the sku list and the product configs, then splits the skus
 * into consumable and one-time groups by each config's repeat value. The first run passes both
 * groups to billingClient.f inside a BillingSetupListener and sets connectionStarted; later runs
 * query the inventory only while inventoryQueryPending is set.
 */
package app.billing;

import android.content.Context;

import app.billing.impl.BillingSetupListener;
import app.billing.impl.PlayBillingClient;

import com.norvomex.IvySdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Starts the billing connection or, when one was already started, queries the inventory for the given skus.
 * 
 */
public class InventoryLoader implements Runnable {
	public final List skus;
	public final Map productConfigs;
	public final BillingManager manager;
    public final Context context;

    public InventoryLoader(final BillingManager manager, final Context context,
            final List skus, final Map productConfigs) {
		this.manager = manager;
        this.context = context;
		this.skus = skus;
		this.productConfigs = productConfigs;
	}

	public void run() {
        if (manager.purchaseManager == null) {
            manager.purchaseManager = IvySdk.getPurchaseManager(context);
        }
		manager.skus = skus;
		if (manager.purchaseManager != null) {
			manager.purchaseManager.productConfigs = productConfigs;
		}
		PlayBillingClient client = manager.purchaseManager;
		// Without a billingClient there is nothing to set up or query, so the run ends before the
		// skus are sorted.
		if (client.billingClient == null) {
			return;
		}
		ArrayList<String> consumableSkus = new ArrayList<>();
		ArrayList<String> nonConsumableSkus = new ArrayList<>();
		if (manager.skus != null) {
			for (String sku : manager.skus) {
				JSONObject config = client.productConfigs.get(sku);
				// products configured with repeat == 0 can only be bought once
				if (config != null && config.optInt("repeat") == 0) {
					nonConsumableSkus.add(sku);
					continue;
				}
				// Skus with no config, or with a non-zero repeat, count as consumable; optInt
				// yields 0 for a missing key, so a config lacking repeat makes the sku one-time.
				consumableSkus.add(sku);
			}
		}
		if (!client.connectionStarted) {
			client.billingClient.f(new BillingSetupListener(client, consumableSkus, nonConsumableSkus));
			client.connectionStarted = true;
		} else if (client.inventoryQueryPending) {
			client.inventoryQueryPending = false;
			client.queryInventory(consumableSkus, nonConsumableSkus);
		}
	}
}
