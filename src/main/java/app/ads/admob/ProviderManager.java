/*
 * The ad session the providers belong to; its id is what every adapter is started with once.
 */
package app.ads.admob;

public class ProviderManager {

    public final String id;

    public ProviderManager(String id) {
        this.id = id;
    }
}
