package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.MainActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashStartOpensMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = app.getSystemService(NotificationManager::class.java)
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

        start.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
