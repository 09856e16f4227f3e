/*
 * When run, shows the loader's current ad in the stored activity; currentAd is read at run time,
 * not at construction.
 */
package app.ads;

import android.app.Activity;

public class ShowAdTask implements Runnable {
    public final BaseAdLoader adHost;
    public final Activity activity;

    public ShowAdTask(BaseAdLoader adHost, Activity activity) {
        this.adHost = adHost;
        this.activity = activity;
    }

    @Override
    public void run() {
        adHost.currentAd.show(activity);
    }
}
