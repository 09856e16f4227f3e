package app.ads;

import android.content.Context;

/**
 * Loads ads and reports their events to a listener.
 */
public interface AdLoader {

    /**
     * Loads an interstitial ad.
     *
     * @param context  represents an active context.
     * @param adInfo   provides the required loading information.
     * @param listener is a listener to report ad loading and showing events.
     */
    void loadAd(Context context, admodel.AdPlacementInfo adInfo, InterstitialAdListener listener);

    /**
     * Loads a rewarded ad.
     *
     * @param context  represents an active context.
     * @param adInfo   provides the required loading information.
     * @param listener is a listener to report ad loading and showing events.
     */
    void loadRewardedAd(Context context, admodel.AdPlacementInfo adInfo, RewardedAdListener listener);
}
