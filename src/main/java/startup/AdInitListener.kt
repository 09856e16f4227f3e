package startup

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus

/**
 * Takes the ads SDK's start-up status, which App hands it once the SDK has started.
 */
object AdInitListener {
    fun a(status: InitializationStatus?) {
        Log.d("AdInitListener", "Ads SDK started: $status")
    }
}
