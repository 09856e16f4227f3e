/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

/** The client's start-up listener. */
public final class jr {
    public jr(kr manager) {
    }
}
