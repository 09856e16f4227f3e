/*
 * Turns notification button broadcasts into call actions: accept opens the call activity with the
 * same action, and dismiss sends that action to the call service; anything else, or a null intent
 * or action, is ignored.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.byashir

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallAccepRejectReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action != null) {
            if (intent.action == "acceptCallCall") {
                val activityIntent = Intent(context, AshCallActivity::class.java)
                activityIntent.action = "acceptCallCall"
                // Needed because a receiver's context is not an activity.
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(activityIntent)
            } else if (intent.action == "dismissCallCall") {
                val serviceIntent = Intent(context, AshFakeCallService::class.java)
                serviceIntent.action = "dismissCallCall"
                context?.startService(serviceIntent)
            }
        }
    }
}
