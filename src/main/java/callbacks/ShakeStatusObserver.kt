package callbacks

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SettingsActivity

/**
 * Shows the shake state on the settings screen's switch.
 */
class ShakeStatusObserver(private val activity: SettingsActivity) : Observer<Boolean> {
    override fun onChanged(enabled: Boolean?) {
        activity.findViewById<SwitchCompat>(R.id.sSwitch)?.isChecked = enabled == true
    }
}
