package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.Activity
import android.os.Looper
import ads.adCounter
import ads.loadAttempts
import ads.loadInterstitial
import ads.reset
import org.robolectric.Shadows.shadowOf

/** The shared interstitial, for the screens that show it first. */
object Ads {
    /** Loads the ad and brings its counter to where the next getInterstitialAd() hands it out. */
    fun ready(activity: Activity) {
        reset()
        loadAttempts = 0
        loadInterstitial(activity)
        shadowOf(Looper.getMainLooper()).idle()
        adCounter = 3
    }
}
