/*
 * Text and clock helpers of the app-open and Adx adapters: a text builder that starts with a
 * given string, and the wall clock in milliseconds.
 */
package sdk.core.util.text;

public final class BundleFactory {

    private BundleFactory() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
