/*
 * Stand-in for the Facebook SDK: its internal logger, writing to android.util.Log at the given priority.
 */
package com.facebook.internal;

import android.util.Log;

public final class v {

    private v() {
    }

    public static void c(b.f.v behavior, int priority, String tag, String message) {
        Log.println(priority, tag, behavior + ": " + message);
    }
}
