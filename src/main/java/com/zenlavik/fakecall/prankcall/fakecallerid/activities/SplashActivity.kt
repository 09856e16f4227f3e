/*
 * Splash screen that starts loading an interstitial ad and reveals a start button once the ad is
 * ready, the load has finished, or 9 seconds have passed. A main-thread coroutine checks the
 * public interstitialAd and adLoadFinished fields every 100 ms. This class never sets those fields
 * itself; SplashAdLoadCallback is handed the activity. The scope is cancelled in onDestroy, and
 * the start button opens MainActivity, shows any loaded ad and finishes the splash.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.activities

import android.os.Bundle
import android.view.View
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import callbacks.SplashAdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import databinding.ActivitySplashScreenBinding
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashScreenBinding
    var interstitialAd: InterstitialAd? = null
    var adLoadFinished = false
    /**
     * The Main dispatcher lets the polling loop change views directly.
     */
    private var scope: CoroutineScope =
        CoroutineScope(Dispatchers.Main)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen)
        binding.privacyPolicyText.setText("Link: " + getString(R.string.privacypolicy_url))

        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.interstitial_id),
            adRequest,
            SplashAdLoadCallback(this)
        )

        // Example: with no ad and adLoadFinished still false, the button appears on the first
        // check after 9000 ms, about 9.0 to 9.1 s after onCreate.
        scope.launch {
            var startTime = Calendar.getInstance().timeInMillis
            while (isActive) {
                if (interstitialAd != null) {
                    showContentView(this@SplashActivity)
                    break
                } else if (Calendar.getInstance().timeInMillis - startTime > SPLASH_TIME_OUT || adLoadFinished) {
                    showContentView(this@SplashActivity)
                    break
                }
                delay(100L) // Delay for 100 milliseconds
            }
        }

        // The start button opens the main screen and shows the loaded ad over it.
        binding.startButton.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // With no ad loaded this does nothing and the main screen simply opens.
            interstitialAd?.show(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        scope.cancel()
    }

    companion object {
        private const val SPLASH_TIME_OUT = 9000L
        /**
         * Hides the loading layout and reveals the start button; it is called only from the
         * polling loop, on the main thread.
         */
        private fun showContentView(activity: SplashActivity) {
            activity.binding.loadingLayout.visibility = View.GONE
            activity.binding.startButton.visibility = View.VISIBLE
        }
    }
}
