/*
 * An AdEventListener that acts only on the close; the other events need nothing.
 */
package app.ads.api;

public abstract class AdCloseListener implements AdEventListener {

    @Override
    public void onAdLoadSuccess(AdResult info) {
    }

    @Override
    public void onAdLoadFail(AdType type) {
    }

    @Override
    public void onAdShowSuccess(AdResult info) {
    }

    @Override
    public void onAdShowFail(AdType type) {
    }

    @Override
    public void onAdClicked(AdResult info) {
    }
}
