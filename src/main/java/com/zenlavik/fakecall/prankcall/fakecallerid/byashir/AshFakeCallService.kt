package com.zenlavik.fakecall.prankcall.fakecallerid.byashir

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Vibrator
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord
import notification.CallNotifications
import utils.AppPreferences
import service.AddRecordCoroutine
import service.BlinkFlashCoroutine
import service.MissedCallCoroutine

/**
 * Runs one fake call driven by intent actions: "initCallCall" rings, "acceptCallCall" plays the
 * chosen audio, "dismissCallCall" records a report and stops the service. Other actions are
 * ignored.
 */
class AshFakeCallService : Service() {

    //this coroutine scope is used for foreground service as well as sending call report after call is accepted/rejected
    private val scope = CoroutineScope(Dispatchers.Main)

    val callState = MutableLiveData<Boolean>()

    //this ringtone is used to ring the call
    private var ringtone: Ringtone? = null

    //this variable is set as true when "initilize" action is performed
    private var initialized = false

    //this variables is set to true when "acceptCall" action is performed
    var callAccepted = false

    //this variable is set to current time when call is accepted
    var callStartTime: Long = 0

    //path of the user selected audio file
    private var audioPath: String? = null

    //instance of media player which plays audio after call is accepted
    private var mediaPlayer: MediaPlayer? = null

    lateinit var notificationManager: NotificationManagerCompat

    private val tag = "AshFakeCallService"

    //flashjob is coroutine which runs in background and tried to make flash blink
    private var flashJob: Job? = null

    //ringjob is coroutine which runs in background while the call is ringing
    private var ringJob: Job? = null

    //vribrator object used for triggering vibration when call started
    private var vibrator: Vibrator? = null

    // this is vibrating pattern of phone
    private var vibratePattern = longArrayOf(
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
        200,
        1000,
    );

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    //local binder returned to bound clients
    private val binder: IBinder = LocalBinder()

    //local binder class
    inner class LocalBinder : Binder() {
        val service: AshFakeCallService get() = this@AshFakeCallService
    }

    //read audio path and initialize vibrator while creating service
    override fun onCreate() {
        super.onCreate()
        if (AppPreferences.getAudioPath(
                this
            ) != null || AppPreferences.getAudioPath(
                this
            ) != "Empty"
        ) {
            audioPath = AppPreferences.getAudioPath(this)
        }
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        notificationManager = NotificationManagerCompat.from(this.applicationContext)
    }

    //cancel coroutines and stop ringtone, audio and vibration when service is destroyed
    override fun onDestroy() {
        // Cancelling the scope also cancels the missed-call, flash, notification and report
        // coroutines still pending.
        if (this.scope.isActive) {
            this.scope.cancel()
        }
        stopRingtone()
        stopForeground(true)
        // Releases the player only when the audio file still exists.
        releaseMediaPlayer()
        vibrator?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val INITIAL_CODE = 0
    }

    //this function is responsible for sense what should be done according to intent action value
    // and what value of the call state and ring/flash/vibration on/off preferences
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                //if "initilize" action received, start ringing
                "initCallCall" -> {
                    Log.d(tag, "initilize called")
                    // Only the first init starts ringing. Repeats are ignored for the life of this
                    // service instance, so a second ring and notification are never started.
                    if (!initialized) {
                        Log.d(tag, "initilize called for first time")
                        initialized = true;
                        // A stored "Empty" counts as no choice and falls back to the system
                        // default ringtone.
                        if(AppPreferences.getRingtoneUri(applicationContext) != null && AppPreferences.getRingtoneUri(applicationContext)!= "Empty") {
                            ringtone =
                                RingtoneManager.getRingtone(applicationContext, Uri.parse(AppPreferences.getRingtoneUri(applicationContext)));
                        }
                        else{
                            ringtone =
                                RingtoneManager.getRingtone(applicationContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                        }
                        ringtone?.play();
                        // Runs in the service scope, so onDestroy cancels it.
                        ringJob = scope.launch {
                            MissedCallCoroutine(this@AshFakeCallService, this).run()
                        }
                        val callerName = AppPreferences.getCallerName(applicationContext)
                        // Id 2222 is shared with the in-progress notification, so that one
                        // replaces this one.
                        startForeground(2222, CallNotifications.build(this.applicationContext,false,callerName,"Incoming Voice call"))
                        // blink flash only when user has enabled it in settings
                        if (AppPreferences.isFlashEnabled(this.applicationContext) == true) {
                            this.flashJob = scope.launch {
                                BlinkFlashCoroutine(this@AshFakeCallService, this).run()
                            }
                        }
                        // vribrate only when user has enabled it in settings
                        if (AppPreferences.isVibrationEnabled(this.applicationContext) == true) {
                            // The pattern alternates a 200 ms wait with 1000 ms of vibration. With
                            // repeat index 10, the full 24 entries (14.4 s) play once, then
                            // entries 10..23 (7 pairs, 8.4 s) loop until cancel().
                            this.vibrator!!.vibrate(vibratePattern,10);
                        }
                    }
                }
                //"acceptCall" action received and playback started after call is accepted from user
                "acceptCallCall" -> {
                    callAccepted = true
                    // Removes the ringing notification. After 300 ms the same id 2222 shows the
                    // in-progress one, and onStartCommand returns before that.
                    stopForeground(true)
                    this.scope.launch {
                        delay(300)
                        val callerName = "Caller name"
                        startForeground(2222 , CallNotifications.build(this@AshFakeCallService,true,callerName,"Voice call in progress"))
                    }
                    // A nonzero callStartTime is what later marks the call "Accepted". Zero means
                    // it was never accepted.
                    callStartTime = Calendar.getInstance().timeInMillis
                    stopRingtone()
                    // Audio plays only if a path is set and the file exists. Otherwise the
                    // accepted call is silent.
                    if (audioPath != null && File(audioPath!!).exists()) {
                        try {
                            // A second accept replaces the player, so the first one is let go.
                            mediaPlayer?.release()
                            mediaPlayer = MediaPlayer()
                            // The legacy voice-call stream makes playback follow the in-call
                            // volume rather than media volume.
                            mediaPlayer!!.setAudioAttributes(
                                AudioAttributes.Builder().setLegacyStreamType(
                                    AudioManager.STREAM_VOICE_CALL
                                ).build()
                            )
                            // Looping keeps the audio going until dismiss releases the player.
                            mediaPlayer?.isLooping = true
                            mediaPlayer?.setDataSource(audioPath)
                            mediaPlayer?.prepare()
                            // If any setup step throws, the call stays accepted without audio.
                            mediaPlayer?.start()
                        } catch (ex: Exception) {
                        }
                    }
                    // stop flash only when user has enabled it in settings
                    if (AppPreferences.isFlashEnabled(this.applicationContext) == true) {
                        // Stops blinking, then forces the torch off.
                        flashJob?.cancel(null)
                        this.turnOffTorch(this)
                    }
                    // stop vibration only when user has enabled it in settings
                    if (AppPreferences.isVibrationEnabled(this.applicationContext) == true) {
                        this.vibrator?.cancel()
                    }
                }
                // "dismissCall" action performed when user has rejected or ended the call
                "dismissCallCall" -> {
                    this.scope.launch {
                        // Status comes only from callStartTime: 0 gives "Rejected".
                        val status = if(callStartTime != 0L){ "Accepted" }else{"Rejected"}
                        sendCallReport(this@AshFakeCallService ,status)
                    }
                    stopRingtone()
                    releaseMediaPlayer()
                    // stop flash only when user has enabled it in settings
                    if (AppPreferences.isFlashEnabled(this.applicationContext) == true) {
                        flashJob?.cancel(null)
                        this.turnOffTorch(this)
                    }
                    // stop vibration only when user has enabled it in settings
                    if (AppPreferences.isVibrationEnabled(this.applicationContext) == true) {
                        this.vibrator?.cancel()
                    }
                    // stopSelf leads to onDestroy, which cancels the scope and vibration and
                    // removes the notification.
                    stopSelf()
                }
            }
        }
        // Returns the Service default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    //send call report using user enetered details
    suspend fun sendCallReport(service : AshFakeCallService , callStatus : String) {
        // The caller name goes into the first field and the caller number into the second, in that
        // order in CallRecord.
        val callerName = AppPreferences.getCallerName(service.applicationContext)
        val phoneNumber = AppPreferences.getPhoneNumber(service.applicationContext)
        // Accepted at 10 000 ms and dismissed at 70 000 ms gives 60 000 ms. A call that was never
        // accepted gives 0.
        val duration = if (service.callStartTime != 0L){ Calendar.getInstance().timeInMillis - service.callStartTime} else 0L
        val callDate = Calendar.getInstance().timeInMillis
        val callRecord = CallRecord(callerName, phoneNumber, duration, callDate , callStatus )
        // The record write runs on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) {
            AddRecordCoroutine(service, callRecord).run()
        }
    }

    //if ringtone playing, stop ringtone
    private fun stopRingtone() {
        // A null ringtone, where init never ran, or one already stopped is a no-op.
        if (ringtone != null) {
            if (ringtone!!.isPlaying) {
                ringtone!!.stop()
            }
        }
    }

    //if the audio file exists, release mediaPlayer
    private fun releaseMediaPlayer() {
        if (audioPath != null && File(audioPath!!).exists()) {
            mediaPlayer?.release()
        }
    }

    //turn off flash light
    fun turnOffTorch(context: Context) {
        // setTorchMode needs API 23. Below that, this throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw NullPointerException()
        }
        val cManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Uses the first listed camera id. Only CameraAccessException is caught.
            val cameraId = cManager.cameraIdList[0]
            cManager.setTorchMode(cameraId, false)
        } catch (ex: CameraAccessException) {
            ex.printStackTrace()
        }
    }
}
