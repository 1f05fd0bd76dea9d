/*
 * What a per-type ad consumer is given: the client listener of its ad type.
 */
package lib.core.ads.config;

public interface AdSettings {
}
