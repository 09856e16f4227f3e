package app.ads;

/**
 * A callback to report an interstitial ad load and show result.
 */
public interface InterstitialAdListener {
    /**
     * Invokes when the interstitial ad is loaded and is ready to be shown.
     */
    void onAdLoaded();

    /**
     * Invokes when the interstitial ad fails to load.
     *
     * @param errorCode        represents an error code
     * @param errorDescription represents a human readable error description.
     */
    void onAdFailedToLoad(int errorCode, String errorDescription);

    /**
     * Invokes when the interstitial ad fails to display.
     *
     * @param errorCode        represents an error code
     * @param errorDescription represents a human readable error description.
     */
    void onAdFailedToShow(int errorCode, String errorDescription);

    /**
     * Invokes when the interstitial ad is opened.
     */
    void onAdOpened();

    /**
     * Invokes when the interstitial ad is closed.
     */
    void onAdClosed();

    /**
     * Invokes when the interstitial ad is clicked by user.
     */
    void onAdClicked();

    /**
     * Invokes when the interstitial ad is viewed by user.
     */
    void onAdImpression();
}
