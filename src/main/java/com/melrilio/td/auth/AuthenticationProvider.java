package com.melrilio.td.auth;

/**
 * The service that signs the user in; the module hands out one of the implementations.
 */
public interface AuthenticationProvider {
}
