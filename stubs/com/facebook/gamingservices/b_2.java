/*
 * Stand-in for the Facebook SDK: the friend-finder dialog (gaming services). a is the host Activity,
 * c the request code its page is started with, d the callback that gets the page's outcome.
 */
package com.facebook.gamingservices;

import android.app.Activity;

import b.f.g_2;

public class b_2 {

    public static final int REQUEST_CODE = 0xface + 15;

    /** The page's outcome: it was closed. */
    public static class a_2 {
    }

    public final Activity a;
    public final int c = REQUEST_CODE;
    public g_2<a_2> d;

    public b_2(Activity activity) {
        a = activity;
    }
}
