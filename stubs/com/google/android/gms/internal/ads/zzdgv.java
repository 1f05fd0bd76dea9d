// Stand-in for the ads SDK's shaded Guava checks (Preconditions.checkNotNull, Verify.verify).
package com.google.android.gms.internal.ads;

import b.g.b.a.k;

public final class zzdgv {

    private zzdgv() {
    }

    public static <T> T L(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /** Throws k with template's %s replaced by p1 when expression is false. */
    public static void l1(boolean expression, String template, Object p1) {
        if (!expression) {
            throw new k(template.replace("%s", String.valueOf(p1)));
        }
    }
}
