/*
 * Robolectric tests for BillingManager and its PlayBillingClient as IvySdk.onCreate starts them
 * from a products config. Each test resets the BillingManager and EventBus singletons and starts
 * billing. It then drains the main looper so connection and product loading finish, and checks the
 * PurchaseCallback results and log lines. Purchases, consumes and SKU changes are checked against
 * the response codes and messages that come back.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import app.billing.impl.PlayBillingClient;
import app.events.EventBus;

import com.norvomex.IvySdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void freshBilling() {
        // Both singletons are cleared so that getInstance builds new ones for each test.
        BillingManager.instance = null;
        EventBus.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** IvySdk's start with a consumable "coins" and a one-time "noads"; the run's callback records the results. */
    private BillingManager start() throws Exception {
        // repeat 1 marks coins as consumable and repeat 0 marks noads as one-time, as the two SKU
        // lists in the first test confirm.
        IvySdk.onCreate(activity, new JSONObject(
                "{\"products\": {\"coins\": {\"repeat\": 1}, \"noads\": {\"repeat\": 0}}}"));
        BillingManager manager = BillingManager.getInstance();
        // The callback is set after onCreate but before any idle, so the asynchronous setup result
        // is still recorded.
        manager.callback = new PurchaseCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure(int errCode) {
                results.add("failure " + errCode);
            }
        };
        return manager;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logged(String text) {
        int count = 0;
        // Counts across all tags, so a message logged twice counts twice.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startConnectsAndLoadsBothProducts() throws Exception {
        BillingManager manager = start();
        idle();
        assertEquals(List.of("success"), results);
        PlayBillingClient client = manager.purchaseManager;
        assertTrue(client.billingReady);
        assertEquals(2, client.skuDetailsById.size());
        assertEquals("coins", client.skuDetailsById.get("coins").a());
        assertEquals(List.of("coins"), client.consumableSkus);
        assertEquals(List.of("noads"), client.nonConsumableSkus);
    }

    @Test
    public void failedSetupReportsItsCodeAndLoadsNothing() throws Exception {
        // Setting setupCode before start makes the connection fail with code 3; no product details
        // are loaded.
        IvySdk.getPurchaseManager(activity).billingClient.setupCode = 3;
        BillingManager manager = start();
        idle();
        assertEquals(List.of("failure 3"), results);
        assertTrue(manager.purchaseManager.skuDetailsById.isEmpty());
    }

    @Test
    public void configWithoutProductsStartsNoBilling() throws Exception {
        IvySdk.onCreate(activity, new JSONObject("{}"));
        idle();
        // With no products key, no billing client is created.
        assertNull(BillingManager.getInstance().purchaseManager);
    }

    @Test
    public void buyingShowsTheDialogThenReportsTheCancel() throws Exception {
        BillingManager manager = start();
        idle();
        manager.purchase("coins");
        // Two single tasks run the purchase just far enough to show the dialog; the full idle that
        // follows dismisses it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        // The first success comes from setup; the cancel arrives as failure 1, matching the logged
        // end code 1.
        assertEquals(List.of("success", "failure 1"), results);
        assertEquals(1, logged("Purchase of coins ended: 1"));
    }

    @Test
    public void buyingAnUnknownProductFailsWithoutTheStore() throws Exception {
        BillingManager manager = start();
        idle();
        manager.purchase("gems");
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The unknown product reaches the callback as failure 6 and is logged with end code 5, and
        // no dialog is shown.
        assertEquals(List.of("success", "failure 6"), results);
        assertEquals(1, logged("Purchase of gems ended: 5"));
    }

    @Test
    public void consumingReachesTheStoreAndComesBackNotOwned() throws Exception {
        BillingManager manager = start();
        idle();
        manager.consume("coins", "token-1");
        idle();
        // Nothing was bought, so the store answers the consume with code 8.
        assertEquals(1, logged("Consume of coins finished, response code: 8, Item not owned"));
    }

    @Test
    public void changingSkuWithNoSubscriptionOwnedLogsNoPurchase() throws Exception {
        BillingManager manager = start();
        idle();
        manager.changeSku("sub_b", "sub_a", "payload");
        idle();
        assertEquals(1, logged("No purchase found, change Sku not possible"));
        // The payload is stored in preferences under the new SKU even though no change takes
        // place.
        assertEquals("payload", manager.purchaseManager.preferences.getString("sub_b", null));
    }

    @Test
    public void changingSkuOnAnUnreadyClientReconnects() throws Exception {
        BillingManager manager = start();
        idle();
        // Forcing billingReady false makes changeSku reconnect. A second setup success is
        // recorded, and no purchase lookup is logged.
        manager.purchaseManager.billingReady = false;
        manager.changeSku("sub_b", "sub_a", null);
        idle();
        assertEquals(1, logged("Billing Client is not ready."));
        assertEquals(0, logged("No purchase found"));
        assertEquals(List.of("success", "success"), results);
        assertTrue(manager.purchaseManager.billingReady);
    }
}
