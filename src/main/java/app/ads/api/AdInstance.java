/*
 * An ad handle tied to an SDK settings type, which reports its provider name.
 */
package app.ads.api;

import ad.adapters.chartboost.AdBase;

public interface AdInstance<T extends AdBase.AdSdkSettings> extends AdHandle {
    /**
     * @return - adAdapter short name
     * */
    String getProviderName();
}
