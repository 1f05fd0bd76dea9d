package app.ads.api;

/**
 * Listener interface. Ad adapter will call the implemented methods
 * on appropriate events. If you want to track state of ad instance,
 * you should implement this interface.
 * */
public interface AdEventListener {
    /**
     * Notifies app that ad instance is loaded, prepared to show
     * @param info of type {@link AdResult} containing instance of loaded ad
     * */
    void onAdLoadSuccess(AdResult info);

    /**
     * Notifies app that ad instance had error on loading
     * @param type of target ad instance
     * */
    void onAdLoadFail(AdType type);

    /**
     * Notifies app that ad instance started showing
     * @param info of type {@link AdResult} containing instance of loaded ad
     * */
    void onAdShowSuccess(AdResult info);

    /**
     * Notifies app that ad instance had error on showing
     * @param type of target ad instance
     * */
    void onAdShowFail(AdType type);

    /**
     * Notifies app that ad instance is clicked
     * @param info of type {@link AdResult} containing instance of loaded ad
     * */
    void onAdClicked(AdResult info);

    /**
     * Notifies app that ad instance is closed
     * @param info of type {@link AdResult} containing instance of loaded ad
     * */
    void onAdClosed(AdResult info, boolean viewCompleted);
}
