/*
 * Remembers the last started activity and, whenever the whole process comes back to the
 * foreground, asks AppOpenAdManager to show its ad on that activity. The activity callbacks keep
 * the remembered activity current, and the process lifecycle observer triggers the show. The other
 * activity callbacks are required by the interface and do nothing.
 */
package com.cylatra.application.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Shows the app-open ad each time the app comes to the foreground
 */
public class AdApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    AppOpenAdManager mAppOpenAdManager;
    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner reports ON_START when the app's first activity starts after all
        // were stopped, not on each switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        mAppOpenAdManager = new AppOpenAdManager(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Null until some activity has started; then no ad is asked for.
        if (mCurrentActivity != null) {
            mAppOpenAdManager.showAdIfAvailable(mCurrentActivity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The ad's own screen is not the one to show the next ad on
        if (!mAppOpenAdManager.isShowingAd) {
            mCurrentActivity = activity;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
