package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.zenlavik.fakecall.prankcall.fakecallerid.Database.Database
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshCallActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshFakeCallService
import com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.CallScheduler
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The fake call from the alarm to its record. The harness does the host's part: it fires the alarm,
 * creates the service that the app starts and hands it each command the app sends.
 */
@RunWith(RobolectricTestRunner::class)
class CallTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun closeDatabase() = Calls.closeDatabase()

    @Test
    fun answeredCallIsRecordedAsAccepted() {
        app.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).edit()
            .putString("isCaller", "Mom").putString("isNumber", "555 0100").commit()
        val service = Calls.ring()
        val ringing = shadowOf(service).lastForegroundNotification
        assertEquals("callingChannelIdId", ringing.channelId)
        assertEquals(listOf("Accept", "Decline"), ringing.actions.map { it.title.toString() })

        val screen = Calls.openCallScreen(service, ringing)
        assertEquals("Mom", screen.findViewById<TextView>(R.id.caller).text.toString())
        assertEquals("555 0100", screen.findViewById<TextView>(R.id.phoneNumber).text.toString())
        screen.findViewById<View>(R.id.accept).performClick()
        Calls.deliverCommands(service)
        assertTrue(service.callAccepted)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ongoing_call_root).visibility)
        looper.idleFor(Duration.ofMillis(400))
        assertEquals("callInProgressChannelIdId", shadowOf(service).lastForegroundNotification.channelId)

        Thread.sleep(30)
        screen.findViewById<View>(R.id.endCall).performClick()
        Calls.deliverCommands(service)
        val record = Calls.records(1).single()
        assertEquals("Accepted", record.callStatus)
        assertEquals("Mom", record.callerName)
        assertEquals("555 0100", record.number)
        assertTrue(record.duration >= 30)
        assertTrue(screen.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun declinedCallIsRecordedAsRejectedWithNoDuration() {
        val service = Calls.ring()
        // Decline from the notification's action.
        shadowOf(service).lastForegroundNotification.actions[1].actionIntent.send()
        looper.idle()
        Calls.deliverCommands(service)
        val record = Calls.records(1).single()
        assertEquals("Rejected", record.callStatus)
        assertEquals(0L, record.duration)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun unansweredCallIsMissedAfterFortySecondsAndClosesTheScreen() {
        val service = Calls.ring()
        val rang = SystemClock.uptimeMillis()
        val screen = Calls.openCallScreen(service, shadowOf(service).lastForegroundNotification)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        looper.idleFor(Duration.ofMillis(rang + 39_000 - SystemClock.uptimeMillis()))
        assertEquals(null, notifications.getNotification(2))

        looper.idleFor(Duration.ofSeconds(1))
        val missed = notifications.getNotification(2)
        assertEquals("callingChannelIdId", missed.channelId)
        assertEquals("Missed Call", missed.extras.getString(Notification.EXTRA_TITLE))
        val record = Calls.records(1).single()
        assertEquals("Missed", record.callStatus)
        assertEquals(0L, record.duration)
        // The record is saved off the main thread; the service goes on once it is.
        Calls.waitFor { shadowOf(service).isStoppedBySelf }
        assertTrue(screen.isFinishing)
    }
}

/** The host's part of a call, shared by the tests that ring one. */
object Calls {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Schedules a call as a shake does, fires its alarm and creates the service it starts. */
    fun ring(): AshFakeCallService {
        CallScheduler.scheduleCall(app, 0L)
        fireAlarm()
        // Robolectric lists bound services with the started ones: the call screen binds to a call.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "initCallCall" }
        return Robolectric.buildService(AshFakeCallService::class.java, start).create().startCommand(0, 1).get()
    }

    fun fireAlarm() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis())
        alarms.fireAlarm(alarm)
        looper.idle()
    }

    /** Opens the call screen from the notification, bound to the service. */
    fun openCallScreen(service: AshFakeCallService, notification: Notification): AshCallActivity {
        val intent = shadowOf(notification.contentIntent).savedIntent
        val binder = service.onBind(Intent(app, AshFakeCallService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AshFakeCallService::class.java), binder)
        val screen = Robolectric.buildActivity(AshCallActivity::class.java, intent).setup().get()
        looper.idle()
        return screen
    }

    /** Hands the service the commands that the app sent it. */
    fun deliverCommands(service: AshFakeCallService) {
        while (true) {
            val command = shadowOf(app).nextStartedService ?: break
            service.onStartCommand(command, 0, 2)
        }
        looper.idle()
    }

    /** The saved call records, once there are at least [count]. */
    fun records(count: Int): List<CallRecord> {
        val reader = Executors.newSingleThreadExecutor()
        try {
            repeat(500) {
                val records = reader.submit<List<CallRecord>> { Database.getInstance(app).callRecordDao().getAll() }.get()
                if (records.size >= count) return records
                Thread.sleep(10)
                looper.idle()
            }
            throw AssertionError("fewer than $count call records")
        } finally {
            reader.shutdown()
        }
    }

    /** Lets the main thread run until [done], as work that comes back from other threads arrives. */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            looper.idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun closeDatabase() {
        Database.instance?.close()
        Database.instance = null
    }
}
