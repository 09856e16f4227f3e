/*
 * Detects a shake from sensor readings: a reading counts when the sum of its three values differs
 * by more than 10 from the last counted sum, and three counted readings close together fire the
 * listener and clear all state.
 */
package service

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class ShakeDetector : SensorEventListener {

    private var startTime: Long = 0
    private var lastShakeTime: Long = 0
    private var shakeCount: Int = 0
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f
    private var lastZ: Float = 0.0f

    interface OnShakeListener {
        fun onShake()
    }

    var listener: OnShakeListener? = null

    override fun onSensorChanged(se: SensorEvent) {
        val x: Float = se.values[0]
        val y: Float = se.values[1]
        val z: Float = se.values[2]
        val force: Float =
            Math.abs(x + y + z - lastX - lastY - lastZ)
        if (force > 10) {
            val now: Long = System.currentTimeMillis()
            // The first strong reading opens a burst; as lastShakeTime then equals now, it passes
            // the 200 ms check and counts as one.
            if (startTime == 0L) {
                startTime = now
                lastShakeTime = now
            }
            // Three quick movements within 400 ms count as a shake
            if (now - lastShakeTime < 200) {
                lastShakeTime = now
                shakeCount++
                lastX = x
                lastY = y
                lastZ = z
                // Example: counted readings at 0, 150 and 300 ms reach 3 with 300 under 400, so
                // the listener fires.
                if (shakeCount >= 3) {
                    if (now - startTime < 400) {
                        listener!!.onShake()
                        startTime = 0
                        shakeCount = 0
                        lastShakeTime = 0
                        lastX = 0.0f
                        lastY = 0.0f
                        lastZ = 0.0f
                    }
                }
            } else {
                // A gap of 200 ms or more drops the burst without counting this reading.
                startTime = 0
                shakeCount = 0
                lastShakeTime = 0
                lastX = 0.0f
                lastY = 0.0f
                lastZ = 0.0f
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
