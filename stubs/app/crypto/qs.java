/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

/** A server-side flag with its default value. */
public final class qs<T> {
    public final T a;

    public qs(T defaultValue) {
        this.a = defaultValue;
    }
}
