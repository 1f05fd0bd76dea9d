/*
 * Reports an operation's outcome: onSuccess, or onFailure carrying an int billing error code.
 */
package app.billing;

public interface PurchaseCallback {

	/**
	 * Called when operation succeeded.
	 */
	public void onSuccess();

	/**
	 * Called when operation failed.
	 * 
	 * @param errCode
	 *            Billing error code
	 */
	public void onFailure(int errCode);
}
