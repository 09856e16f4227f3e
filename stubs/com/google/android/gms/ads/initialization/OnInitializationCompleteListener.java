/* Stand-in for the Google Mobile Ads SDK (not served): the public API that the app calls, serving a blank ad. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
