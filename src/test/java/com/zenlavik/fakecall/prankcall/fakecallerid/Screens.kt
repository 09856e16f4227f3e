package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

/** Row [position] of a list, laid out on a phone-sized screen. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return getChildAt(position)
}
