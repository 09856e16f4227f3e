package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import ads.adCounter
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.CallerInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

// Native graphics decode the picked picture as the device does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CallerInfoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun closeDatabase() = Calls.closeDatabase()

    private fun open() = Robolectric.buildActivity(CallerInfoActivity::class.java).setup().get()

    private fun CallerInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun CallerInfoActivity.save(name: String, number: String) {
        findViewById<EditText>(R.id.caller).setText(name)
        findViewById<EditText>(R.id.phoneNumber).setText(number)
        findViewById<View>(R.id.save).performClick()
        looper.idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun savedCallerComesBackAndShowsOnTheCallScreen() {
        val first = open()
        assertTrue(first.findViewById<ImageView>(R.id.profilePic).drawable is BitmapDrawable)
        // With the shared ad ready, save shows it first and saves once it is dismissed.
        Ads.ready(first)
        first.save("Boss", "555 0199")
        assertEquals("the ad showed", 0, adCounter)
        assertEquals("Caller Saved", ShadowToast.getTextOfLatestToast())

        // A picture picked from the gallery.
        val reopened = open()
        assertEquals("Boss", reopened.text(R.id.caller))
        assertEquals("555 0199", reopened.text(R.id.phoneNumber))
        val savedPicture = app.getSharedPreferences("MYPREFS", 0).getString("setProfilePic", null)
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        reopened.findViewById<View>(R.id.profilePic).performClick()
        val pick = shadowOf(reopened).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(reopened).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        reopened.save("Boss", "555 0199")
        assertNotEquals(savedPicture, app.getSharedPreferences("MYPREFS", 0).getString("setProfilePic", null))
        // Back, too, shows the ready ad first and leaves once it is dismissed.
        Ads.ready(reopened)
        reopened.onBackPressed()
        assertFalse(reopened.isFinishing)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(reopened.isFinishing)

        val service = Calls.ring()
        val screen = Calls.openCallScreen(service, shadowOf(service).lastForegroundNotification)
        assertEquals("Boss", screen.findViewById<TextView>(R.id.caller).text.toString())
        assertEquals("555 0199", screen.findViewById<TextView>(R.id.phoneNumber_ongoing).text.toString())
        assertTrue(screen.findViewById<ImageView>(R.id.userPic).drawable is BitmapDrawable)
    }

    @Test
    fun emptyFieldsAreSavedEmpty() {
        open().save("Boss", "555 0199")
        open().save("", "")
        val reopened = open()
        assertEquals("", reopened.text(R.id.caller))
        assertEquals("", reopened.text(R.id.phoneNumber))
    }
}
