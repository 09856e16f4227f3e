/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

import startup.AdInitListener;

/** Hands a waiting listener the manager's status. */
public final class ir implements Runnable {
    private final kr manager;
    private final AdInitListener listener;

    public ir(kr manager, AdInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}
