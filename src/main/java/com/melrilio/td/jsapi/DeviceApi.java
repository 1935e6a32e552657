/*
 * A singleton registered as "deviceService"; its init message is {"path": "deviceService",
 * "update": {}}.
 */
package com.melrilio.td.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's "deviceService"; the program defines nothing more for it than its name.
 */
@Singleton
public class DeviceApi extends NamedJsApiService {

    @Inject
    public DeviceApi() {
        super("deviceService");
    }
}
