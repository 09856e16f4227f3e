/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package k3;

/** Wraps an object handed to the SDK's client. */
public final class b_2<T> {
    public b_2(T wrapped) {
    }
}
