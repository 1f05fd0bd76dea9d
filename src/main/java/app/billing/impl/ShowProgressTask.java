/*
 * Dismisses any client.progressDialog, then builds and shows a LoadingDialog over the activity
 * with a transparent background, no title and a large ProgressBar; any failure is swallowed.
 */
package app.billing.impl;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import app.ui.dialog.LoadingDialog;

/**
 * Replaces any shown progress dialog with a new one over the given activity.
 * 
 * 
 */
public class ShowProgressTask implements Runnable {
	
	public final PlayBillingClient	client;
	public final Activity			activity;
	
	public ShowProgressTask(PlayBillingClient client, Activity activity) {
		this.client = client;
		this.activity = activity;
	}


    @Override
    public void run() {
        try {
            // Dismissing first keeps only one dialog on screen, because the field is overwritten
            // on the next line.
            if (client.progressDialog != null) {
                client.progressDialog.dismiss();
            }
            client.progressDialog = new LoadingDialog(activity);

            client.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            ProgressBar pb = new ProgressBar(activity, null,
                    android.R.attr.progressBarStyleLarge);

            // requestWindowFeature must come before setContentView; Android throws if a window
            // feature is requested after content has been added.
            client.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            client.progressDialog.setContentView(pb);
            client.progressDialog.setOwnerActivity(activity);
            client.progressDialog.show();
        } catch (Throwable t) {
        }
    }
	
}
