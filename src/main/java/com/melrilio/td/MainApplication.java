/*
 * Builds the dependency graph once when the process starts, injects the static members the graph
 * lists, and keeps an ActivityLifecycleService taken from the graph. It offers static access to
 * the application, its context, the graph and the resumed activity.
 */
package com.melrilio.td;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.melrilio.td.utils.ActivityLifecycleService;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.ObjectGraph;

/**
 * The application: builds the object graph from {@link ApplicationModule} and runs its static
 * injections.
 */
public class MainApplication extends Application {

    private static MainApplication _application;

    private ObjectGraph _applicationGraph;
    private ActivityLifecycleService _activityLifecycleService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the graph is built, so code that runs during injection can already reach
        // getApplication and getAppContext.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _applicationGraph.injectStatics();
        _activityLifecycleService = _applicationGraph.get(ActivityLifecycleService.class);
    }

    /** Gives back the database helper that the graph took. */
    @Override
    public void onTerminate() {
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application;
    }

    /** The resumed activity, or null when none is. */
    public static Activity getCurrentActivity() {
        // Needs onCreate to have run, since the service is taken from the graph there.
        return _application._activityLifecycleService.getCurrentActivity();
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }
}
