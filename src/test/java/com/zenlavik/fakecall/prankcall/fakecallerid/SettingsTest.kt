/*
 * Robolectric tests of the settings screen. They check its vibration and flash switches through
 * the calls that Calls rings afterwards, and the loading dialog shown along with the shared
 * interstitial ad. The first test registers a camera with id 0 on the shadow CameraManager and
 * reads that camera's torch mode after each ring. Cleanup after each test goes through
 * Calls.closeDatabase.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid

import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import ads.getInterstitialAd
import ads.showWithDialog
import com.google.android.gms.ads.FullScreenContentCallback
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * The shadow records whether the vibrator is running and the repeat index it was given.
     */
    private val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
    private val camera = app.getSystemService(CameraManager::class.java)

    @After
    fun closeDatabase() = Calls.closeDatabase()

    @Test
    fun vibrationAndFlashSwitchesDecideHowTheCallRings() {
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.vSwitch).performClick()
        assertEquals("Vibration Mode on", ShadowToast.getTextOfLatestToast())
        settings.findViewById<View>(R.id.sFlash).performClick()
        assertEquals("Flash on Call Activated", ShadowToast.getTextOfLatestToast())

        val ringing = Calls.ring()
        looper.idle()
        assertTrue(vibrator.isVibrating)
        // 10 is the repeat index passed with the vibration pattern.
        assertEquals(10, vibrator.repeat)
        assertTrue(shadowOf(camera).getTorchMode("0"))
        // A hundred milliseconds on, the torch should be off again, while the call is still
        // ringing.
        looper.idleFor(Duration.ofMillis(100))
        assertFalse("the torch blinks", shadowOf(camera).getTorchMode("0"))
        // Accepting should stop both vibration and torch within 500 ms.
        ringing.onStartCommand(android.content.Intent("acceptCallCall"), 0, 2)
        looper.idleFor(Duration.ofMillis(500))
        assertFalse(vibrator.isVibrating)
        assertFalse(shadowOf(camera).getTorchMode("0"))
        // A call whose service goes while the torch is lit leaves it off.
        val lit = Calls.ring()
        looper.idle()
        assertTrue(shadowOf(camera).getTorchMode("0"))
        // onDestroy is called directly, without accepting, so only the service's teardown can turn
        // the torch off.
        lit.onDestroy()
        looper.idle()
        assertFalse(shadowOf(camera).getTorchMode("0"))

        settings.findViewById<View>(R.id.vSwitch).performClick()
        assertEquals("Vibration Mode off", ShadowToast.getTextOfLatestToast())
        settings.findViewById<View>(R.id.sFlash).performClick()
        assertEquals("Flash on Call Deactivated", ShadowToast.getTextOfLatestToast())
        Calls.ring()
        // The earlier ring lit the torch on the first idle, so 50 ms is enough to show it had
        // flash still been on.
        looper.idleFor(Duration.ofMillis(50))
        assertFalse(vibrator.isVibrating)
        assertFalse(shadowOf(camera).getTorchMode("0"))

        // With the shared ad ready, back shows it first and leaves once it is dismissed.
        Ads.ready(settings)
        settings.onBackPressed()
        assertFalse(settings.isFinishing)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun adLoadingDialogClosesWhenTheAdFailsToShow() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        Ads.ready(settings)
        // getInterstitialAd hands out the ad that Ads.ready loaded.
        val ad = getInterstitialAd()!!
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            // This callback throws as soon as the ad shows; the dialog from showWithDialog must
            // still close within two seconds.
            override fun onAdShowedFullScreenContent() = throw IllegalStateException("the screen has gone")
        })
        ad.showWithDialog(settings)
        looper.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        looper.idleFor(Duration.ofSeconds(2))
        assertFalse(dialog.isShowing)
    }
}
