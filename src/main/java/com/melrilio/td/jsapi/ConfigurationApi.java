/*
 * A singleton registered as "configurationService"; its init message carries that path with an
 * empty update.
 */
package com.melrilio.td.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's "configurationService"; the program defines nothing more for it than its name.
 */
@Singleton
public class ConfigurationApi extends NamedJsApiService {

    @Inject
    public ConfigurationApi() {
        super("configurationService");
    }
}
