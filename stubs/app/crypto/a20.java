/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

/** The mediation adapters' creator. */
public final class a20 {
}
