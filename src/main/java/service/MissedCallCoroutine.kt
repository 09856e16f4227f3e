/*
 * Marks an unanswered fake call as missed: after 40 seconds, if the scope is still active and the
 * call was not accepted, it posts a missed-call notification, reports the call as Missed, sets the
 * call state and stops the service.
 */
package service

import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshFakeCallService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import utils.AppPreferences

class MissedCallCoroutine(private val service: AshFakeCallService, private val scope: CoroutineScope){
    suspend fun run(){
        // An unanswered call counts as missed after 40 seconds
        delay(40000)
        if (scope.isActive && !service.callAccepted) {
            val notificationBuilder = NotificationCompat.Builder(service.applicationContext, "callingChannelIdId")
            notificationBuilder.setSmallIcon(R.drawable.ic_round_local_phone_24)
            notificationBuilder.setContentTitle("Missed Call")
            notificationBuilder.setContentText("You have a Missed Call from ${AppPreferences.getCallerName(service.applicationContext)}")
            notificationBuilder.setColor(Color.WHITE)
            // Auto-cancel off keeps the notification after the user taps it.
            notificationBuilder.setAutoCancel(false)
            notificationBuilder.setOnlyAlertOnce(true)
            notificationBuilder.setLights(Color.RED, 200, 200)
            // Id 2 replaces any earlier notification with the same id, and only-alert-once keeps
            // such a repost silent.
            service.notificationManager.notify(2, notificationBuilder.build())
            service.sendCallReport(service,"Missed")
            service.callState.value = true
            service.stopForeground(true)
            service.stopSelf()
        }
    }
}
