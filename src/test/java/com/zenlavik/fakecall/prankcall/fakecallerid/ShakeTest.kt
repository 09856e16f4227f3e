/*
 * Robolectric tests of shake-to-call. One covers the settings row that turns it on: it stores
 * isShake, starts ShakeToREceiveCAllService, which schedules an alarm on a shake, and the
 * service's notification turns it off again. The other pins down ShakeDetector's own rule for a
 * shake. Accelerometer readings reach listeners through the shadow SensorManager via move.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.AlarmManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SettingsActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.ShakeToREceiveCAllService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast
import service.ShakeDetector

@RunWith(RobolectricTestRunner::class)
class ShakeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    private val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** Accelerometer readings [forces], [gapMs] apart: ShakeDetector reads the wall clock. */
    private fun move(vararg forces: Float, gapMs: Long = 50) {
        for (force in forces) {
            val accelerometer = app.getSystemService(SensorManager::class.java).getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(force, 0f, 0f)).build()
            )
            // A real sleep, not looper time, so the gap passes on the clock the detector reads.
            // These tests therefore take real time.
            Thread.sleep(gapMs)
            looper.idle()
        }
    }

    @Test
    fun shakeSwitchSchedulesCallsOnShakesUntilTheNotificationCancelsIt() {
        // Without an added sensor, getDefaultSensor finds no accelerometer.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val shakeSwitch = settings.findViewById<SwitchCompat>(R.id.sSwitch)
        assertFalse(shakeSwitch.isChecked)

        // The tap goes to the row that holds the switch, not to the switch itself.
        settings.findViewById<android.view.View>(R.id.shake_switch_container).performClick()
        looper.idle()
        assertTrue(shakeSwitch.isChecked)
        assertTrue(app.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getBoolean("isShake", false))
        // The shadow only records the start, so the test builds and starts the service itself from
        // that same intent.
        val start = shadowOf(app).nextStartedService
        assertEquals(ShakeToREceiveCAllService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(ShakeToREceiveCAllService::class.java, start).create().startCommand(0, 1).get()
        // Opened again, the settings screen shows shake-to-call on.
        val reopened = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(reopened.findViewById<SwitchCompat>(R.id.sSwitch).isChecked)

        // Readings of 4 and 6 should schedule nothing, while readings of 15 should schedule the
        // alarm and show the toast.
        move(4f, 0f, 6f)
        assertNull(alarms.peekNextScheduledAlarm())
        move(15f, 0f, 15f)
        assertNotNull(alarms.peekNextScheduledAlarm())
        assertEquals("Call will be received shortly", ShadowToast.getTextOfLatestToast())
        // The alarm starts the call as any other does.
        Calls.fireAlarm()
        assertEquals("initCallCall", shadowOf(app).nextStartedService.action)

        // The notification's content intent is sent as if tapped; idling runs what it triggers.
        shadowOf(service).lastForegroundNotification.contentIntent.send()
        looper.idle()
        assertEquals(ShakeToREceiveCAllService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(app.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE).getBoolean("isShake", true))
        // The settings screen opened earlier should update its switch without being rebuilt.
        assertFalse(reopened.findViewById<SwitchCompat>(R.id.sSwitch).isChecked)
    }

    @Test
    fun shakeIsThreeStrongMovementsLessThan200MsApart() {
        var shakes = 0
        val detector = ShakeDetector()
        detector.listener = object : ShakeDetector.OnShakeListener {
            override fun onShake() {
                shakes++
            }
        }
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val sensorManager = app.getSystemService(SensorManager::class.java)
        // The detector is registered directly, without the service, so only its counting is
        // exercised.
        sensorManager.registerListener(detector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 0)

        // A change of 10 is not strong enough.
        move(10f, 0f, 10f, 0f)
        assertEquals(0, shakes)
        // A gap of 200 ms starts the count again.
        move(15f, 0f, gapMs = 200)
        move(15f)
        assertEquals(0, shakes)
        // Counting from the 15 after the gap, the readings 15, 0 and 15 arrive 50 ms apart, and
        // the third one gives the shake.
        move(0f, 15f)
        assertEquals(1, shakes)
        // After a shake the count starts from nothing.
        move(15f, 0f)
        assertEquals(1, shakes)
        // After the shake, 15 and 0 give nothing; this 15, the third reading since the shake,
        // gives the second shake.
        move(15f)
        assertEquals(2, shakes)
    }
}
