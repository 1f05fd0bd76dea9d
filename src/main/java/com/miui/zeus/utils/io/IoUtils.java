/*
 * Stream helpers: closeQuietly closes a stream that may be null and ignores a failure to close.
 */
package com.miui.zeus.utils.io;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
