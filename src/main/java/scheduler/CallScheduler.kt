package scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshFakeCallReceiver

/**
 * Sets the alarm that starts the fake call: AshFakeCallReceiver gets it and starts the call service.
 */
object CallScheduler {
    fun scheduleCall(context: Context, delayMs: Long) {
        val intent = Intent(context, AshFakeCallReceiver::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pendingIntent)
    }
}
