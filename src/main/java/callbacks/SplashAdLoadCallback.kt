package callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SplashActivity

/**
 * Hands the splash screen the loaded ad, or tells it that loading is over.
 */
class SplashAdLoadCallback(private val activity: SplashActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        activity.interstitialAd = ad
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.adLoadFinished = true
    }
}
