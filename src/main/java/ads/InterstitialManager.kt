/*
 * Holds one shared interstitial ad in file-level state: loadInterstitial fills it through the load
 * callback, getInterstitialAd gates it behind a call counter, and reset clears the ad, the counter
 * and the loading flag.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zenlavik.fakecall.prankcall.fakecallerid.R

private var interstitialAd: InterstitialAd? = null
var adCounter = 2
var isLoading = false
var loadAttempts = 0

fun loadInterstitial(
    activity: Activity
) {

    if (isLoading || interstitialAd != null) return
    // Give up after three load attempts
    if (loadAttempts >= 3) return
    // Set before the request so calls made while it is pending return early; a failed load leaves
    // the ad null so a later call may retry.
    isLoading = true
    loadAttempts += 1

    InterstitialAd.load(
        activity,
        activity.getString(R.string.interstitial_id),
        AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {

            override fun onAdFailedToLoad(
                adError: LoadAdError
            ) {

                interstitialAd = null
                isLoading = false
            }

            override fun onAdLoaded(
                ad: InterstitialAd
            ) {

                interstitialAd = ad
                isLoading = false
            }
        }
    )
}

fun getInterstitialAd(): InterstitialAd? {

    // Counting comes first: from 2, the first call reaches 3 and gets null, the second reaches 4
    // and gets the ad; after reset, four calls are needed.
    incrementAdCounter()

    // The ad is only handed out once the counter has reached four
    return if (adCounter >= 4) {

        interstitialAd

    } else {

        null

    }
}

fun incrementAdCounter() {

    adCounter++
}

fun reset() {

    interstitialAd = null

    adCounter = 0

    isLoading = false
}
