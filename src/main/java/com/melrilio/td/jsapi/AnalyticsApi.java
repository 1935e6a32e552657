/*
 * A singleton registered as "analyticsService"; its init message is {"path": "analyticsService",
 * "update": {}}.
 */
package com.melrilio.td.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's "analyticsService"; the program defines nothing more for it than its name.
 */
@Singleton
public class AnalyticsApi extends NamedJsApiService {

    @Inject
    public AnalyticsApi() {
        super("analyticsService");
    }
}
