package startup

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Takes the ads SDK's start-up status, which App hands it once the SDK has started.
 */
object AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus?) {
        Log.d("AdInitListener", "Ads SDK started: $status")
    }
}
