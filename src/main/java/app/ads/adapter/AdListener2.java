/*
 * Callback pair notified when an ad starts and when it finishes.
 */
package app.ads.adapter;

import ad.adapters.chartboost.AdBase;

public interface AdListener2 {

    public void onAdStarted(AdBase ad);

    public void onAdFinished(AdBase ad);

}
