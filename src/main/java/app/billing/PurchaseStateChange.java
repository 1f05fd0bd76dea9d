/*
 * Mutable value holder for one purchase state change, filled entirely by its constructor and
 * rendered as text by toString.
 */
package app.billing;

/**
 * Describes a change of a purchase's state.
 * 
 */
public class PurchaseStateChange {

	public String orderId;
	/**
	 * One of PURCHASED, CANCELED or ERROR, or null if the constructor was given null.
	 */
	public BillingTypes.PurchaseResult purchaseState;
	public String itemId;
	/**
	 * Stored exactly as passed; no range is checked.
	 */
	public int quantity;
	public long purchaseTime;
	public String developerPayload;
	public boolean justRestore;
	public String purchaseToken;

	public PurchaseStateChange(String orderId, BillingTypes.PurchaseResult purchaseState,
                               String itemId, int quantity, long purchaseTime, String developerPayload,
                               boolean justRestore, String purchaseToken, boolean consumable) {
		this.orderId = orderId;
		this.purchaseState = purchaseState;
		this.itemId = itemId;
		this.quantity = quantity;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
		this.justRestore = justRestore;
		this.purchaseToken = purchaseToken;
	}

	@Override
    public String toString() {
		// Prints every stored field, with null strings shown as the text null, under the label
		// PurchaseStateChangeData.
		return "PurchaseStateChangeData [orderId=" + orderId + ", purchaseState="
				+ purchaseState + ", itemId=" + itemId + ", quantity=" + quantity + ", purchaseTime="
				+ purchaseTime + ", developerPayload=" + developerPayload + ", justRestore=" + justRestore
				+ ", purchaseToken=" + purchaseToken + "]";
	}
}
