/*
 * Shows an interstitial behind a non-cancelable loading dialog on the main thread: the dialog
 * appears at once, the ad is shown after one second, and the dialog is dismissed 300 ms later.
 */
package ads

import android.app.Activity
import android.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun InterstitialAd.showWithDialog(
    activity: Activity,
) {

    CoroutineScope(Dispatchers.Main).launch {

        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                activity.layoutInflater,
                R.layout.dialog_loading_ad,
                null,
                false
            )

        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(false)
            .show()

        // Failures while showing the ad are ignored; the dialog closes either way
        runCatching {
            // The finally block dismisses the dialog even when a delay is cancelled or show
            // throws, so the non-cancelable dialog cannot be left open.
            try {
                delay(1000)
                this@showWithDialog.show(activity)
                delay(300)
            } finally {
                dialog.dismiss()
            }
        }

    }

}
