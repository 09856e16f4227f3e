/*
 * Runs once at process start to register notification channels, prepare a recordings folder and
 * begin ad settings setup. On API 26 and later it builds an incoming-call channel at high
 * importance and shake and ongoing-call channels at low importance, then registers all three. It
 * then creates the recordings folder under external storage if it is absent. Last, it hands
 * AdInitListener to the settings object returned by kr.b(), choosing under that object's lock
 * between queueing, immediate notice and a full setup run.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Environment
import android.os.RemoteException
import androidx.core.app.NotificationManagerCompat
import k3.b_2
import app.crypto.a20
import app.crypto.hr
import app.crypto.ir
import app.crypto.jr
import app.crypto.kr
import app.crypto.qa0
import app.crypto.qs
import app.crypto.to
import app.crypto.vs
import app.crypto.x10
import n2.h1_2
import startup.AdInitListener
import java.io.File
import java.util.Objects

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // NotificationChannel exists only from API 26, and older versions post notifications
        // without channels, so the whole block is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val incomingName: String = getString(R.string.channel_incoming_titile)
            val incomingDescription = getString(R.string.channel_incoming_desc)
            val incomingImportance = NotificationManager.IMPORTANCE_HIGH
            val incomingChannel = NotificationChannel("callingChannelIdId", incomingName, incomingImportance)
            incomingChannel.description = incomingDescription
            val shakeName: String = getString(R.string.shake_notification)
            val shakeDescription = getString(R.string.shake_channel_desc)
            val shakeImportance = NotificationManager.IMPORTANCE_LOW
            val shakeChannel = NotificationChannel("shakeChanneIdId", shakeName, shakeImportance)
            shakeChannel.description = shakeDescription
            val ongoingName: String = getString(R.string.channel_ongoing_titile)
            val ongoingDescription = getString(R.string.channel_ongoing_titile_desc)
            val ongoingImportance = NotificationManager.IMPORTANCE_LOW
            val ongoingChannel = NotificationChannel("callInProgressChannelIdId", ongoingName, ongoingImportance)
            ongoingChannel.description = ongoingDescription
            // Registering an ID that already exists does not add a second channel, and
            // re-registering cannot change an existing channel's importance.
            val notificationHelper = NotificationManagerCompat.from(this)
            notificationHelper.createNotificationChannel(ongoingChannel)
            notificationHelper.createNotificationChannel(shakeChannel)
            notificationHelper.createNotificationChannel(incomingChannel)
        }
        // mkdirs also creates any missing parent folders, and the exists check skips the call on
        // later starts.
        val appDirectory =
            File(Environment.getExternalStorageDirectory().toString() + "/Fake Call/Recordings")
        if (!appDirectory.exists()) {
            appDirectory.mkdirs()
        }

        // Queues the listener while the ads SDK initializes, notifies it when done, or starts the initialization
        val listener = AdInitListener
        val manager = kr.b()
        // The flags are read and set while the lock on manager.b is held, so two callers here
        // cannot both enter the start branch.
        synchronized(manager.b) {
            if (manager.d) {
                kr.b().a.add(listener)
            } else if (manager.e) {
                listener.onInitializationComplete(manager.a())
            } else {
                // Set before setup begins, so while it stays set any later entry only queues its
                // listener.
                manager.d = true
                kr.b().a.add(listener)
                try {
                    // x10.b is created only while still null, so a repeat run reuses the existing
                    // instance.
                    if (x10.b == null) {
                        x10.b = x10()
                    }
                    x10.b.a(this, null)
                    manager.d(this)
                    manager.c.T0(jr(manager))
                    manager.c.y0(a20())
                    manager.c.i()
                    manager.c.b2(null, b_2<Any?>(null))
                    Objects.requireNonNull(manager.f)
                    Objects.requireNonNull(manager.f)
                    vs.c(this)
                    val flag: qs<Boolean> = vs.n3
                    // Both tests must hold: if manager.c() ends in "0", the block is skipped even
                    // when the vs.n3 flag reads false.
                    if (!to.d.c.a(flag) && !manager.c().endsWith("0")) {
                        h1_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        manager.g = hr(manager)
                        qa0.b.post(ir(manager, listener))
                    }
                } catch (e: RemoteException) {
                    h1_2.k("MobileAdsSettingManager initialization failed", e)
                }
            }
        }
    }
}
