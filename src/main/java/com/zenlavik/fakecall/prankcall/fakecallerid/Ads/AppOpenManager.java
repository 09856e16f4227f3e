package com.zenlavik.fakecall.prankcall.fakecallerid.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.zenlavik.fakecall.prankcall.fakecallerid.App;
import com.zenlavik.fakecall.prankcall.fakecallerid.R;
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.SplashActivity;
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshCallActivity;

import d.n.f_2;
import d.n.j;
import d.n.s;
import d.n.t;

import e.b.b.a.a.m;
import e.b.b.a.a.o;
import e.b.b.a.a.v.a;
import e.b.b.a.e.a.ah;
import e.b.b.a.e.a.an;
import e.b.b.a.e.a.aq;
import e.b.b.a.e.a.bq;
import e.b.b.a.e.a.in;
import e.b.b.a.e.a.lo;
import e.b.b.a.e.a.on;
import e.b.b.a.e.a.qn;
import e.b.b.a.e.a.rm;
import e.b.b.a.e.a.sm;
import e.b.b.a.e.a.x10;

import g.h.b.d_2;

import java.util.Date;
import java.util.Objects;

/**
 * Loads app open ads and shows them when the app moves to the foreground.
 */
public final class AppOpenManager implements j, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so one flag covers every instance; onStart reads it so a second ad is not shown over
     * one already on screen.
     */
    public static boolean isShowingAd;

    public final String adUnitId;

    public final App application;
    public Activity currentActivity;
    /**
     * AppOpenAd instance that is loaded and shown.
     */
    public a appOpenAd;
    public long loadTime;

    /**
     * Initializes all the class variables.
     */
    public AppOpenManager(App myApplication) {
        d_2.d(myApplication, "myApplication");

        application = myApplication;
        String string = myApplication.getString(R.string.app_open_id);
        d_2.c(string, "myApplication.getString(R.string.app_open_id)");
        adUnitId = string;

        // Activity callbacks keep currentActivity updated, and onStart needs it to pick where to
        // show the ad.
        myApplication.registerActivityLifecycleCallbacks(this);
        t.f.l.a(this);
    }

    /**
     * Requests an app open ad unless a fresh one is already loaded.
     */
    public final void loadAd() {
        // A loaded ad under four hours old is kept; no new request is sent.
        if (isAdAvailable()) return;

        a.a_2 loadCallback  = new a.a_2() {

            @Override
            public void b(Object obj) {
                a loadedAd = (a) obj;
                d_2.d(loadedAd, "ad");
                appOpenAd = loadedAd;
                // Set only on success; the four-hour freshness check counts from this time.
                loadTime = (new Date()).getTime();
            }
            @Override
            public void a(m loadAdError) {
                // Failure leaves appOpenAd and loadTime unchanged; the next onStart that cannot
                // show an ad calls loadAd again.
                d_2.d(loadAdError, "loadAdError");
            }
        };

        //App Open Ad, with the emulator registered as a test device
        aq request = new aq();
        request.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        bq adRequest = new bq(request);

        o.e(application, "Context cannot be null.");
        o.e(adUnitId, "adUnitId cannot be null.");
        x10 adapterCreator = new x10();
        rm requestFactory = rm.a;
        try {
            sm adSize = sm.d();
            on clientApi = qn.a.c;
            Objects.requireNonNull(clientApi);
            lo adManager = (lo) new in(clientApi, application, adSize, adUnitId, adapterCreator).d(application, false);
            an orientation = new an(1);
            // When null, no request is sent and neither callback method runs.
            if (adManager != null) {
                adManager.q0(orientation);
                adManager.F0(new ah(loadCallback, adUnitId));
                adManager.V(requestFactory.a(application, adRequest));
            }
        } catch (RemoteException exception) {
            // The exception is logged and not rethrown, so no ad is loaded by this call.
            d.t.a.o2("#007 Could not call remote method.", exception);
        }
    }

    /**
     * Checks if an ad is loaded and was loaded less than 4 hours ago.
     */
    public final boolean isAdAvailable() {
        // An ad loaded at 10:00 is available until just before 14:00.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    /**
     * Check if ad was loaded less than n hours ago.
     *
     * @param numHours the number of hours that should have passed before an ad is considered expired.
     */
    private final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        // 3,600,000 ms fits in an int; multiplying by the long numHours makes the product long,
        // 14,400,000 ms for four hours.
        long numMilliSecondsPerHour = 1000 * 60 * 60;
        // Strict less-than: an ad exactly four hours old counts as expired.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @s(f_2.a.ON_START)
    public final void onStart() {
        // No ad is shown over these activities, and no load is requested either.
        if (currentActivity instanceof AshCallActivity || currentActivity instanceof SplashActivity) {
            // Do nothing
        } else if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            e.c.a.a.a.b.a cb = new e.c.a.a.a.b.a(this);

            a ad = appOpenAd;
            d_2.b(ad);
            // The callback is set before showing so it receives the events from this show.
            ad.a(cb);

            ad = appOpenAd;
            d_2.b(ad);
            ad.b(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            this.loadAd();
        }

        Log.d("AppOpenManager", "onStart");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        d_2.d(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        d_2.d(activity, "activity");
        // Cleared when any activity is destroyed; it stays null until another activity starts.
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        d_2.d(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        d_2.d(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        d_2.d(activity, "activity");
        d_2.d(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        d_2.d(activity, "activity");
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        d_2.d(activity, "activity");
    }

}
