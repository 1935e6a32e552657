/*
 * Registers itself with the application when constructed and from then on follows resume and pause
 * callbacks, holding whichever activity resumed last until that same activity pauses. The other
 * lifecycle callbacks do nothing.
 */
package com.melrilio.td.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks the resumed activity of the application.
 */
@Singleton
public class ActivityLifecycleService implements Application.ActivityLifecycleCallbacks {

    /**
     * Written only from lifecycle callbacks, which the platform delivers on the main thread.
     */
    private Activity _currentActivity;

    @Inject
    public ActivityLifecycleService(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The resumed activity, or null when none is. */
    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        _currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Compared by identity, so a late pause of an older activity, arriving after a newer one
        // resumed, leaves the newer one in place.
        if (_currentActivity == activity) {
            _currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
