/*
 * Runs a foreground service that listens to the accelerometer; on each detected shake it asks the
 * scheduler for a call with zero delay and shows a short toast. onCreate builds the notification
 * and the detector, onStartCommand registers the detector as the sensor listener, and onDestroy
 * unregisters it. Tapping the notification sends a broadcast to the cancel receiver.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.byashir

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.IBinder
import android.widget.Toast
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import androidx.core.app.NotificationCompat
import scheduler.CallScheduler
import service.ShakeDetector
import service.ShakeDetector.OnShakeListener

class ShakeToREceiveCAllService : Service() {
    private var sensorManager: SensorManager? = null
    private var shakeDetector: ShakeDetector? = null
    private var toast: Toast? = null
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        val context: Context = this.getApplicationContext()
        // Tapping the notification sends a broadcast to the cancel receiver rather than opening a
        // screen.
        val intent = Intent(context, CancelShakeBReceiver::class.java)
        val pendingCancelIntent =
            PendingIntent.getBroadcast(
                context, 0, intent,
                0
            )
        val builder = NotificationCompat.Builder(
            context, "shakeChanneIdId")
        builder.setSmallIcon(R.drawable.ic_round_local_phone_24)
        builder.setContentTitle(context.getString(R.string.call_on_shake_active))
        builder.setContentText(context.getString(R.string.tap_to_cancel))
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setContentIntent(pendingCancelIntent)
        val notification = builder.build()
        // Uses its own id 9876, distinct from the call service's 2222, so the two notifications do
        // not replace each other.
        startForeground(9876, notification)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        shakeDetector = ShakeDetector()
        shakeDetector?.listener = object : OnShakeListener {
            override fun onShake() {
                CallScheduler.scheduleCall(this@ShakeToREceiveCAllService, 0L)
                // Only the latest toast is kept: a repeated shake cancels the previous toast
                // before showing the new one.
                if (toast != null) toast?.cancel()
                toast = Toast.makeText(
                    applicationContext,
                    getString(R.string.cal_will_be_received), Toast.LENGTH_SHORT
                )
                toast?.show()
            }
        }
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Registration is done on each start command rather than in onCreate, and UI delay asks
        // for a moderate sampling rate.
        sensorManager!!.registerListener(
            shakeDetector,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        stopForeground(true)
        // Removes the detector from every sensor it was registered for, so shakes stop scheduling
        // calls once the service ends.
        sensorManager!!.unregisterListener(shakeDetector)
        super.onDestroy()
    }
}
