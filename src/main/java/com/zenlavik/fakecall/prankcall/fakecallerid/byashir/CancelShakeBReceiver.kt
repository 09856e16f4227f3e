package com.zenlavik.fakecall.prankcall.fakecallerid.byashir

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SettingsActivity

/**
 * Tap on the shake notification: turns shake-to-call off.
 */
class CancelShakeBReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.stopService(Intent(context, ShakeToREceiveCAllService::class.java))
        context.applicationContext.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE)
            .edit().putBoolean("isShake", false).apply()
        SettingsActivity.shakeStatus?.postValue(false)
    }
}
