/*
 * A singleton registered as "folioDataService"; its init message is {"path": "folioDataService",
 * "update": {}}.
 */
package com.melrilio.td.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's "folioDataService"; the program defines nothing more for it than its name.
 */
@Singleton
public class FolioDataApi extends NamedJsApiService {

    @Inject
    public FolioDataApi() {
        super("folioDataService");
    }
}
