/*
 * An immutable pair of an ad type and the handle that produced it.
 */
package app.ads.api;

public class AdResult {
    public final AdType type;
    public final AdHandle source;

    public AdResult(AdType type, AdHandle source) {
        this.type = type;
        this.source = source;
    }
}
