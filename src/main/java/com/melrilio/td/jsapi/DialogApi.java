/*
 * A singleton registered as "dialogService"; its init message is {"path": "dialogService",
 * "update": {}}.
 */
package com.melrilio.td.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's "dialogService"; the program defines nothing more for it than its name.
 */
@Singleton
public class DialogApi extends NamedJsApiService {

    @Inject
    public DialogApi() {
        super("dialogService");
    }
}
