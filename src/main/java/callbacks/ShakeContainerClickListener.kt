package callbacks

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SettingsActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.ShakeToREceiveCAllService

/**
 * Tap on the shake row: flips "isShake" and starts or stops the shake service to match.
 */
class ShakeContainerClickListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val prefs = activity.applicationContext.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE)
        val enabled = !prefs.getBoolean("isShake", false)
        prefs.edit().putBoolean("isShake", enabled).apply()
        val intent = Intent(activity, ShakeToREceiveCAllService::class.java)
        if (enabled) {
            ContextCompat.startForegroundService(activity, intent)
        } else {
            activity.stopService(intent)
        }
        SettingsActivity.shakeStatus?.postValue(enabled)
    }
}
