/*
 * The plain dialog shown while a purchase runs; ShowProgressTask gives it its content.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
