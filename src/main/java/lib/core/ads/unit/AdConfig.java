/*
 * Base of the per-type grid configs: the type's configuration entries ({provider, p}) in their
 * order, which is the order its provider tries the adapters in.
 */
package lib.core.ads.unit;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdConfig implements app.ads.api.AdConfig {

    /** Filled from the type's array by ConfigFactory, not from the grid object. */
    public transient List<JSONObject> adItems = new ArrayList<>();
}
