/*
 * Owns the billing client and runs the billing tasks on the main thread: start loads the products
 * (InventoryLoader), purchase, consume and changeSku. It listens to the setup events -200/-300 and
 * to the purchase results and reports them to callback.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.impl.PlayBillingClient;
import app.events.EventBus;
import app.events.EventListener;

import com.norvomex.IvySdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BillingManager implements EventListener {

	public static BillingManager instance;

	public PlayBillingClient purchaseManager;
	public List<String> skus;
	/** The host's receiver of setup and purchase results. */
	public PurchaseCallback callback;
	final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static BillingManager getInstance() {
		if (instance == null) {
			instance = new BillingManager();
		}
		return instance;
	}

	public BillingManager() {
		EventBus bus = EventBus.getInstance();
		bus.addListener(-200, this);
		bus.addListener(-300, this);
		bus.addListener(PlayBillingClient.PURCHASE_EVENT, this);
	}

	/** Connects and loads the products: a map of sku to its config ({"repeat": 0} is bought once). */
	public void start(Context context, JSONObject products) {
		List<String> ids = new ArrayList<>();
		Map<String, JSONObject> configs = new HashMap<>();
		for (Iterator<String> keys = products.keys(); keys.hasNext();) {
			String id = keys.next();
			ids.add(id);
			configs.put(id, products.optJSONObject(id));
		}
		mainHandler.post(new InventoryLoader(this, context, ids, configs));
	}

	public void purchase(final String sku) {
		mainHandler.post(() -> purchaseManager.purchase(IvySdk.getActivity(), sku));
	}

	public void consume(String sku, String purchaseToken) {
		mainHandler.post(new ConsumeTask(this, sku, purchaseToken));
	}

	public void changeSku(String newSku, String oldSku, String developerPayload) {
		mainHandler.post(new SkuUpgradeTask(this, newSku, oldSku, developerPayload));
	}

	@Override
	public void onEvent(int eventId, Object container) {
		if (callback == null) {
			return;
		}
		if (eventId == -200) {
			callback.onSuccess();
		} else if (eventId == -300) {
			callback.onFailure((Integer) container);
		} else {
			// a purchase result carries no response code: a cancel reports the store's 1 (user
			// cancelled), any other failure its 6 (error)
			BillingTypes.PurchaseResult state = ((PurchaseStateChange) container).purchaseState;
			if (state == BillingTypes.PurchaseResult.PURCHASED) {
				callback.onSuccess();
			} else {
				callback.onFailure(state == BillingTypes.PurchaseResult.CANCELED ? 1 : 6);
			}
		}
	}
}
