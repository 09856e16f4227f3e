/* Stand-in for an internal class of the Google Mobile Ads SDK, under the name that App.onCreate calls: called members only. */
package app.crypto;

import android.content.Context;

public final class x10 {
    public static x10 b;

    public void a(Context context, String appId) {
    }
}
