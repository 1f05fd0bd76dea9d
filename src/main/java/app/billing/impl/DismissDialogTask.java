/*
 * Dismisses the client's progressDialog when it is set and swallows any exception; progressDialog
 * still holds its reference afterwards, until ShowProgressTask dismisses and replaces it.
 */
package app.billing.impl;

/**
 * Closes the progress dialog, if there is one.
 * 
 * 
 */
public class DismissDialogTask implements Runnable {
	public final PlayBillingClient	client;

	public DismissDialogTask(PlayBillingClient client) {
		this.client = client;
	}

	/**
	 * Close progress dialog.
	 */
	@Override
	public void run() {
		if (client.progressDialog != null) {
			try {
				client.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
