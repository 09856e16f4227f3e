package app.ads;

/**
 * A callback to report a rewarded ad load and show result.
 */
public interface RewardedAdListener {
    /**
     * Invokes when the rewarded ad is loaded and is ready to be shown.
     */
    void onRewardedAdLoaded();

    /**
     * Invokes when the rewarded ad fails to load.
     *
     * @param errorCode        represents an error code
     * @param errorDescription represents a human readable error description.
     */
    void onRewardedAdFailedToLoad(int errorCode, String errorDescription);

    /**
     * Invokes when the rewarded ad fails to display.
     *
     * @param errorCode        represents an error code
     * @param errorDescription represents a human readable error description.
     */
    void onRewardedAdFailedToShow(int errorCode, String errorDescription);

    /**
     * Invokes when the rewarded ad is opened.
     */
    void onRewardedAdOpened();

    /**
     * Invokes when the user earns a reward from the rewarded ad.
     */
    void onUserEarnedReward();

    /**
     * Invokes when the rewarded ad is closed.
     */
    void onRewardedAdClosed();

    /**
     * Invokes when the rewarded ad is viewed by user.
     */
    void onAdImpression();
}
