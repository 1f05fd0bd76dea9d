/*
 * Time units in milliseconds.
 */
package com.miui.zeus.utils;

public final class TimeConstants {
    public static final int SECOND = 1000;

    private TimeConstants() {
    }
}
