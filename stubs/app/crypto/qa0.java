/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

import android.os.Handler;
import android.os.Looper;

public final class qa0 {
    /** The main thread's handler. */
    public static final Handler b = new Handler(Looper.getMainLooper());
}
