/*
 * Holds PurchaseResult, the three outcomes a purchase state can take.
 */
package app.billing;

public interface BillingTypes {

	public enum PurchaseResult {
		PURCHASED, CANCELED, ERROR;
	}
}
