/*
 * A singleton registered as "authenticationService"; its init message carries that path with an
 * empty update.
 */
package com.melrilio.td.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The page's "authenticationService"; the program defines nothing more for it than its name.
 */
@Singleton
public class AuthenticationApi extends NamedJsApiService {

    @Inject
    public AuthenticationApi() {
        super("authenticationService");
    }
}
