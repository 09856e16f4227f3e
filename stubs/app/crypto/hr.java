/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

import com.google.android.gms.ads.initialization.InitializationStatus;

/** The status handed out when the full start is not available. */
public final class hr implements InitializationStatus {
    public final kr a;

    public hr(kr manager) {
        this.a = manager;
    }

    @Override
    public String toString() {
        return "ready (" + a.c() + ")";
    }
}
