/*
 * Shows a full-screen fake incoming call and, once it is accepted, an ongoing-call screen with a
 * running timer, working together with AshFakeCallService. onCreate fills both screens from
 * AppPreferences and wires the buttons. onResume binds to the service and registers the proximity
 * sensor, and onPause undoes both, so the service reference is only usable between those calls and
 * only while bound is true. Accepting swaps the visible root and sends "acceptCallCall" to the
 * service unless the service already has a start time. Declining or ending sends "dismissCallCall"
 * and finishes the activity, and while a call is accepted, proximity events toggle a screen-off
 * wake lock.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.byashir

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenlavik.fakecall.prankcall.fakecallerid.R

import de.hdodenhof.circleimageview.CircleImageView

import androidx.appcompat.app.AppCompatActivity

import androidx.appcompat.content.res.AppCompatResources

import utils.AppPreferences

import service.CallStateObserver
import service.FadeCountDownTimer

import java.util.Calendar

class AshCallActivity : AppCompatActivity(), View.OnClickListener, SensorEventListener {

    /**
     * Set in onServiceConnected and not cleared on disconnect, so every read is guarded by bound
     * as well as a null check.
     */
    private var service: AshFakeCallService? = null
    var acceptButton: ImageView? = null
    var declineButton:ImageView? = null
    private var userPicView:ImageView? = null
    private var userPictureView:ImageView? = null
    var animation: Animation?=null
    private var window: Window?=null
    private var callerName: TextView? = null
    private var ongoingCallerName: TextView? = null
    private var phoneNumberView:TextView? = null
    private var ongoingPhoneNumber:TextView? = null
    private var endCallButton: CircleImageView? = null
    private var timer: Chronometer? = null
    private var bound: Boolean = false
    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    /**
     * Created in onCreate as a proximity screen-off lock, then toggled in onSensorChanged and
     * released in onPause.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var incomingRoot: ConstraintLayout? = null
    private var ongoingRoot: ConstraintLayout? = null
    private var background: ImageView? = null
    private var callingBackground: ImageView? = null

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Can run more than once, from the accept click, from a reconnect during an accepted call, or
     * from an acceptCallCall intent, so it continues the timer from the service's start time
     * instead of restarting it.
     */
    fun showOngoingCall() {
        incomingRoot?.visibility = View.GONE
        ongoingRoot?.visibility = View.VISIBLE
        val startTime = Calendar.getInstance().timeInMillis
        // Get how much time passed since the call was accepted
        val calculatedTime =
            if (bound && service != null && service!!.callStartTime != 0L) startTime - service!!.callStartTime else 0L
        // Set timer to when the actual call started to continue the same timer
        val dateTimeAfterAdditionOfCurrent = SystemClock.elapsedRealtime() - calculatedTime
        // The accept action is sent only while the service has no start time, so reopening a
        // running call does not send it again.
        if (!bound || service == null || 0L == service!!.callStartTime) {
            val intent = Intent(this, AshFakeCallService::class.java)
            intent.action = "acceptCallCall"
            startService(intent)
        }
        if (timer != null) {
            // Example: a callStartTime 10000 ms before now gives calculatedTime 10000, so base
            // sits 10 s behind elapsedRealtime and the chronometer starts at 00:10; unbound gives
            // 0 and it starts at 00:00.
            timer!!.base = dateTimeAfterAdditionOfCurrent
            timer!!.start()
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as AshFakeCallService.LocalBinder
            this@AshCallActivity.service = binder.service
            bound = true
            // Restores the ongoing screen when the activity binds again during a call that is
            // already accepted.
            if (this@AshCallActivity.service!!.callAccepted) {
                showOngoingCall()
            }
            // This activity is the lifecycle owner, and the observer is added again on every
            // connection.
            this@AshCallActivity.service?.callState?.observe(this@AshCallActivity, CallStateObserver(this@AshCallActivity))
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            bound = false
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.accept -> showOngoingCall()
            R.id.decline, R.id.endCall -> {
                val intent = Intent(this, AshFakeCallService::class.java)
                intent.action = "dismissCallCall"
                startService(intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window = getWindow()

        // Lets the call screen appear over the lock screen and wake the display.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        window?.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_ash_call)

        incomingRoot = findViewById(R.id.incoming_root)
        ongoingRoot = findViewById(R.id.ongoing_call_root)
        background = findViewById(R.id.background)
        callingBackground = findViewById(R.id.callingBackground)
        acceptButton = findViewById(R.id.accept)
        declineButton = findViewById(R.id.decline)
        userPicView = findViewById(R.id.userPic)
        userPictureView = findViewById(R.id.userPicture)
        callerName = findViewById(R.id.caller)
        ongoingCallerName = findViewById(R.id.caller_ongoing)
        phoneNumberView = findViewById(R.id.phoneNumber)
        ongoingPhoneNumber = findViewById(R.id.phoneNumber_ongoing)

        endCallButton = findViewById(R.id.endCall)
        timer = findViewById(R.id.timer)



        callerName?.setText(AppPreferences.getCallerName(this))
        ongoingCallerName?.setText(AppPreferences.getCallerName(this))
        phoneNumberView?.setText(AppPreferences.getPhoneNumber(this))
        ongoingPhoneNumber?.setText(AppPreferences.getPhoneNumber(this))

        // The picture is stored as a Base64 string, and null or the "Empty" marker falls back to
        // the default user drawable on both screens.
        if (AppPreferences.getCallerPicture(this) != null && AppPreferences.getCallerPicture(this) != "Empty") {
            val decodedByte = Base64.decode(AppPreferences.getCallerPicture(this), 0)
            val bitmap= BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
            userPicView?.setImageBitmap(bitmap)
            userPictureView?.setImageBitmap(bitmap)
        }
        else{
            userPicView?.setImageResource(R.drawable.user)
            userPictureView?.setImageResource(R.drawable.user)
        }
        // A stored -1 selects the default background, and any other value is used as a drawable
        // resource id for both screens.
        if (AppPreferences.getBackgroundId(this) == -1){
            background?.setBackgroundResource(R.drawable.p1)
            callingBackground?.setBackgroundResource(R.drawable.p1)
        }
        else {
            var drawable= AppCompatResources.getDrawable(this, AppPreferences.getBackgroundId(this))
            background?.setImageDrawable(drawable)
            callingBackground?.setImageDrawable(drawable)

        }

        val callTimer = FadeCountDownTimer(this)
        callTimer.start()

        acceptButton?.setOnClickListener(this)
        declineButton?.setOnClickListener(this)
        endCallButton?.setOnClickListener(this)
        // An intent carrying acceptCallCall opens the activity directly on the ongoing call.
        if (intent != null && intent.action != null && "acceptCallCall" ==
            intent.action
        ) {
            showOngoingCall()
        }
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Only created here; onSensorChanged acquires and releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.localClassName)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Null on devices without a proximity sensor, in which case onResume and onPause skip the
        // listener.
        proximitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    }

    public override fun onPause() {
        // Unbinding here pairs with the bind in onResume. The binding is made again on every
        // resume, which also observes the call state again.
        service?.callState?.removeObservers(this)
        unbindService(serviceConnection)
        // The proximity lock goes with the screen; the sensor takes it again after resume.
        if (wakeLock?.isHeld == true) wakeLock!!.release()
        if (sensorManager != null && proximitySensor != null) {
            sensorManager!!.unregisterListener(this)
        }
        super.onPause()
    }

    public override fun onResume() {
        val serviceIntent = Intent(this, AshFakeCallService::class.java)
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        if (sensorManager != null && proximitySensor != null) {
            sensorManager!!.registerListener(this, proximitySensor!!, SensorManager.SENSOR_DELAY_NORMAL)
        }
        super.onResume()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Proximity events are ignored until the call is accepted and the service is bound, so the
        // incoming screen is never turned off.
        if (!bound || service == null || !service!!.callAccepted) {
            return
        }
        Log.d("AshCallActivity", "Sensor changed called")
        if (wakeLock != null) {
            // Each change event flips the lock, so one event acquires it and the next releases it,
            // and the one-minute timeout releases it if no further event comes.
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
            } else {
                wakeLock!!.acquire(60000L /*1 minute*/)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    /**
     * Back does nothing, so the screen is left through decline or end.
     */
    override fun onBackPressed() {
    }
}
