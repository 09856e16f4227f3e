/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

import android.content.Context;

/** The SDK's flags. */
public final class vs {
    public static final qs<Boolean> n3 = new qs<>(false);

    public static void c(Context context) {
    }
}
