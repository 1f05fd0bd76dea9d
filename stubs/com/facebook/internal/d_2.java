/*
 * Stand-in for the Facebook SDK: the callback manager's implementation (CallbackManagerImpl).
 * Handlers are kept in a by request code; an Activity result goes to the one under its code.
 */
package com.facebook.internal;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class d_2 implements b.f.e_2 {

    /** Handles the Activity result of one request code. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public final Map<Integer, Callback> a = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = a.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
