/*
 * Robolectric tests of the app's entry points. They check the notification channels present once
 * the app starts, the splash screen's ad and start button, and the main screen's buttons. They
 * also check the back menu that opens on back, whose buttons share a link, open the privacy link,
 * report when no app can open a link, go home or exit. Each test reads the intents that activities
 * start from their shadows, and builds the next screen from such an intent when it must drive that
 * screen.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.FullScreenContentCallback
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.BackActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.CallerInfoActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.MainActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.RecordVoiceActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SettingsActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashStartOpensMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = app.getSystemService(NotificationManager::class.java)
        // The channel id serves as the assertion message, so a failure names the missing channel.
        for (channel in listOf("callingChannelIdId", "shakeChanneIdId", "callInProgressChannelIdId")) {
            assertNotNull(channel, notifications.getNotificationChannel(channel))
        }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val start = splash.findViewById<View>(R.id.startButton)
        // The ad loads, and the splash's poll shows the start button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(
            "Link: https://sample-studio.example/privacy-policy.html",
            splash.findViewById<TextView>(R.id.privacyPolicyText).text.toString()
        )

        // Start shows the ad that the splash loaded.
        var adShown = false
        // interstitialAd is the splash's own field; the !! fails here if no ad had loaded within
        // the 200 ms.
        splash.interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                adShown = true
            }
        })
        // No looper idling follows the click, so showing the ad, starting MainActivity and
        // finishing the splash must all happen inside it.
        start.performClick()
        assertTrue(adShown)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainScreenOpensItsScreensAndBackOpensTheMenuWhoseButtonsDoWhatTheySay() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nextStartedActivity removes the intent it returns, so each check sees only the intent
        // from its own click.
        for ((button, screen) in listOf(
            R.id.callerInfo to CallerInfoActivity::class.java,
            R.id.recordVoice to RecordVoiceActivity::class.java,
            R.id.settings to SettingsActivity::class.java
        )) {
            main.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // Back on the main screen starts BackActivity, and the menu is built from that same
        // intent.
        main.onBackPressed()
        val menuIntent = shadowOf(main).nextStartedActivity
        assertEquals(BackActivity::class.java.name, menuIntent.component!!.className)
        val menu = Robolectric.buildActivity(BackActivity::class.java, menuIntent).setup().get()
        val menuShadow = shadowOf(menu)

        menu.findViewById<View>(R.id.share).performClick()
        val chooser = menuShadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared intent sits inside the chooser's EXTRA_INTENT. This typed getParcelableExtra
        // needs API 33 or later on the test SDK.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=" + menu.packageName))
        menu.findViewById<View>(R.id.privacy).performClick()
        assertEquals("https://sample-studio.example/privacy-policy.html", menuShadow.nextStartedActivity.dataString)
        // With no app for a link, a toast says so.
        shadowOf(menu.application).checkActivities(true)
        menu.findViewById<View>(R.id.rate).performClick()
        assertEquals("No app found to handle this link", ShadowToast.getTextOfLatestToast())

        menu.findViewById<View>(R.id.Home).performClick()
        val home = menuShadow.nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Both flags and no others: the main screen starts in a new task with everything above it
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, home.flags)
        // Exit is checked on a fresh menu built without an intent.
        val again = Robolectric.buildActivity(BackActivity::class.java).setup().get()
        again.findViewById<View>(R.id.exit).performClick()
        assertTrue(again.isFinishing)
    }
}
