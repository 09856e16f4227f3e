/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import k3.b_2;

/** The SDK's start-up manager: one per process. */
public final class kr {
    private static kr instance;

    /** Listeners waiting for the start to end. */
    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    /** Lock of the start. */
    public final Object b = new Object();
    /** The SDK's client, made by d(Context). */
    public Client c;
    /** The start is under way. */
    public boolean d;
    /** The start has ended. */
    public boolean e;
    /** Request configuration. */
    public final Object f = new Object();
    /** Status of the start, once known. */
    public InitializationStatus g;

    public static kr b() {
        if (instance == null) {
            instance = new kr();
        }
        return instance;
    }

    public InitializationStatus a() {
        return g;
    }

    public void d(Context context) {
        if (c == null) {
            c = new Client();
        }
    }

    /** The SDK's version. */
    public String c() {
        return "stand-in-1";
    }

    public static final class Client {
        public void T0(jr listener) {
        }

        public void y0(a20 adapterCreator) {
        }

        public void i() {
        }

        public void b2(String appId, b_2<?> context) {
        }
    }
}
