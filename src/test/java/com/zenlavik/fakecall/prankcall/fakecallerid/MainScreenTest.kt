/*
 * Robolectric tests of the main screen. They cover the background a user picks from the first row
 * of the characters list, which must then show on the next call's screen, and the call-history
 * list built from accepted and dismissed calls. Each test drives MainActivity or
 * CallHistoryAdapter directly and reads the shown views back. Calls come from the Calls helper,
 * and closeDatabase hands cleanup to Calls.closeDatabase after every test.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.CallHistoryAdapter
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.MainActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun closeDatabase() = Calls.closeDatabase()

    /** The device's clock, which the log reads for "Today", shows the host's time as the app's Calendar does. */
    @Before
    fun setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    /**
     * Taps img2 in row 0 of the characters list, then the given button of the newest dialog.
     * Idling the main looper lets work queued by those clicks run before the caller reads prefs or
     * rings.
     */
    private fun chooseBackground(main: MainActivity, button: Int) {
        main.findViewById<RecyclerView>(R.id.characters).row(0).findViewById<View>(R.id.img2).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        looper.idle()
    }

    @Test
    fun chosenBackgroundShowsOnTheCallScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The negative button leaves setCharacters unset, so the read below gets its -1 default.
        chooseBackground(main, AlertDialog.BUTTON_NEGATIVE)
        val prefs = app.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE)
        assertEquals(-1, prefs.getInt("setCharacters", -1))
        // A call is rung after each choice, so its screen is built with whatever the preference
        // holds at that moment.
        var service = Calls.ring()
        var screen = Calls.openCallScreen(service, shadowOf(service).lastForegroundNotification)
        // With no choice, p1 is expected as the view's background; the later check reads the
        // ImageView's drawable instead, so the two cases set different properties.
        assertEquals(R.drawable.p1, shadowOf(screen.findViewById<ImageView>(R.id.background).background).createdFromResId)

        chooseBackground(main, AlertDialog.BUTTON_POSITIVE)
        // The stored value is the drawable id p2 itself, not a list position.
        assertEquals(R.drawable.p2, prefs.getInt("setCharacters", -1))
        service = Calls.ring()
        screen = Calls.openCallScreen(service, shadowOf(service).lastForegroundNotification)
        assertEquals(R.drawable.p2, shadowOf(screen.findViewById<ImageView>(R.id.background).drawable).createdFromResId)
    }

    @Test
    fun callLogListsAcceptedAndDeclinedCalls() {
        // First call: accepted, then dismissed under a later start id. Second call: dismissed
        // only. The list should then hold one Accepted row and one Rejected row.
        var service = Calls.ring()
        service.onStartCommand(android.content.Intent("acceptCallCall"), 0, 2)
        service.onStartCommand(android.content.Intent("dismissCallCall"), 0, 3)
        Calls.records(1)
        service = Calls.ring()
        service.onStartCommand(android.content.Intent("dismissCallCall"), 0, 2)
        Calls.records(2)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val log = main.findViewById<RecyclerView>(R.id.callHistory)
        // The adapter is expected to arrive later than setup, so the rows are read only once it is
        // set.
        Calls.waitFor { log.adapter != null }
        val statuses = (0..1).map { log.row(it).findViewById<TextView>(R.id.accRej).text.toString() }
        // Compared as a set because the order of the two rows is not asserted.
        assertEquals(setOf("Accepted", "Rejected"), statuses.toSet())
        // Both calls happened moments ago, so the first row's date starts with "Today," and a line
        // break.
        assertTrue(log.row(0).findViewById<TextView>(R.id.date).text.startsWith("Today,\n"))
    }

    /**
     * Binds one Missed record with the given date and duration through a fresh adapter. Returns
     * the date and duration texts the holder then shows.
     */
    private fun bind(date: Long, duration: Long): Pair<String, String> {
        val adapter = CallHistoryAdapter(app, listOf(CallRecord("Mom", "555", duration, date, "Missed")))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        return holder.dateText.text.toString() to holder.durationText.text.toString()
    }

    @Test
    fun logShowsTodayYesterdayOrTheDateAndTheDurationAsHoursMinutesSeconds() {
        val now = System.currentTimeMillis()
        // The same h:mm aa pattern in the default locale, so the expected text matches whatever
        // hour the test runs at. Today and yesterday share this time of day.
        val time = SimpleDateFormat("h:mm aa").format(Date(now))
        // 999 ms shows as (0:00:00), so a part second is dropped. 3,725,000 ms is 3,725 s, which
        // is 1 h 2 min 5 s and gives (1:02:05).
        assertEquals("Today,\n$time" to "(0:00:00)", bind(now, 999))
        assertEquals("Yesterday,\n$time" to "(1:02:05)", bind(now - DateUtils.DAY_IN_MILLIS, 3_725_000))
        // Older than yesterday, the date shows as day, short month and year. 14:30 shows as 2:30
        // PM, and 60,000 ms as (0:01:00).
        val old = Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 5, 14, 30) }.timeInMillis
        assertEquals("05, Jan 2020,\n2:30 PM" to "(0:01:00)", bind(old, 60_000))
    }
}
