/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Hands a waiting listener the manager's status. */
public final class ir implements Runnable {
    private final kr manager;
    private final OnInitializationCompleteListener listener;

    public ir(kr manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.g);
    }
}
