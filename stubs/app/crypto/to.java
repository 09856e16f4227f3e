/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

/** Holds the flag reader; the stand-in has no server, so each flag reads its default. */
public final class to {
    public static final to d = new to();
    public final Flags c = new Flags();

    public static final class Flags {
        public <T> T a(qs<T> flag) {
            return flag.a;
        }
    }
}
