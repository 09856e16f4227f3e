package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app under Robolectric, its host here, as a user would: Robolectric creates App and the
 * manifest's launcher activity; this class presses start once the button shows and prints the texts
 * of the screen that opens. Not part of the tests: `mvn -q test -Dtest=AppHost` (see README.md).
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val start = splash.findViewById<View>(R.id.startButton)
        while (start.visibility != View.VISIBLE) {
            looper.idleFor(Duration.ofMillis(100))
        }
        start.performClick()
        val screen = launch(shadowOf(splash).nextStartedActivity)
        repeat(20) {
            Thread.sleep(25)
            looper.idle()
        }
        println("Screen: " + screen.javaClass.simpleName)
        printTexts(screen.window.decorView)
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text.toString().replace("\n", " "))
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
