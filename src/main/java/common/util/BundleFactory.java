/*
 * Builds the one-pair Bundles the fallback ads send with their events.
 */
package common.util;

import android.os.Bundle;

public final class BundleFactory {

    private BundleFactory() {
    }

    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
