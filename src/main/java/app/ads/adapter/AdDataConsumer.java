/*
 * Marker interface with no members, bounded to AdConfig subtypes.
 */
package app.ads.adapter;

import lib.core.ads.unit.AdConfig;

public interface AdDataConsumer<T extends AdConfig> {

}
