/*
 * Stand-in for the Facebook SDK: the friend-finder dialog's result handler. RESULT_OK reports the
 * page closed, RESULT_CANCELED a cancel, any other code an error.
 */
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import b.f.g_2;
import b.f.i;

import com.facebook.internal.d_2;

public class a_2 implements d_2.Callback {

    public final b_2 dialog;
    public final g_2<b_2.a_2> callback;

    public a_2(b_2 dialog, g_2<b_2.a_2> callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new b_2.a_2());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.a(new i("Friend finder page ended with result code " + resultCode));
        }
        return true;
    }
}
