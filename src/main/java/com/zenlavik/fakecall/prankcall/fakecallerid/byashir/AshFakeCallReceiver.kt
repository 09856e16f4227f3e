/*
 * Turns any received broadcast into an "initCallCall" start of AshFakeCallService, without reading
 * the received intent.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.byashir

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class AshFakeCallReceiver : BroadcastReceiver() {
    @SuppressLint("WrongConstant")
    override fun onReceive(context: Context, receivedIntent: Intent) {
        val actualIntent = Intent(context, AshFakeCallService::class.java)
        actualIntent.action = "initCallCall"
        actualIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android O on, starts from the background use startForegroundService, and older
        // versions use plain startService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(actualIntent)
        } else {
            context.startForegroundService(actualIntent)
        }
    }

}
