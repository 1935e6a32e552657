/*
 * Declares an injectable authentication provider whose only member is a no-argument constructor,
 * so the dependency graph can build it directly.
 */
package com.melrilio.td.entitlement;

import com.melrilio.td.auth.AuthenticationProvider;

import javax.inject.Inject;

/**
 * The authentication provider of the regular build. Its entitlement server is not part of this
 * program, and the program calls no member of it.
 */
public class EntitlementService implements AuthenticationProvider {

    @Inject
    public EntitlementService() {
    }
}
