package service

import androidx.lifecycle.Observer
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshCallActivity

/**
 * Closes the call screen once the service says the call is over (a missed call).
 */
class CallStateObserver(private val activity: AshCallActivity) : Observer<Boolean> {
    override fun onChanged(callEnded: Boolean?) {
        if (callEnded == true) {
            activity.finish()
        }
    }
}
