/*
 * Text helpers shared by the library: logConcat logs a prefix joined with a value under a tag.
 */
package app.common.text.helpers;

import app.log.Logger;

public final class StringHelper {

    private StringHelper() {
    }

    public static void logConcat(String prefix, String value, String tag) {
        Logger.debug(tag, prefix + value);
    }
}
