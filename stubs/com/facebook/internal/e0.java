/*
 * Stand-in for the Facebook SDK: argument checks (Validate).
 */
package com.facebook.internal;

public final class e0 {

    private e0() {
    }

    /** Throws when arg is null. */
    public static void d(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
