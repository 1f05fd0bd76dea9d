/*
 * Runnable that passes sku and purchaseToken to the billing client's consume when the manager has
 * a purchase manager, and otherwise does nothing; anything consume throws is caught and dropped.
 */
package app.billing;

public class ConsumeTask implements Runnable {

	public final BillingManager manager;
	public final String sku;
	public final String purchaseToken;

	public ConsumeTask(BillingManager manager, String sku, String purchaseToken) {
		this.manager = manager;
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	@Override
	public void run() {
        if (manager.purchaseManager != null) {
            try {
                manager.purchaseManager.consume(sku, purchaseToken);
            } catch (Throwable e) {
            }
        }
	}
}
