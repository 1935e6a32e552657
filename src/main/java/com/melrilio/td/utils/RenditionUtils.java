/*
 * An empty singleton; every injection point shares its one instance.
 */
package com.melrilio.td.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected by the library view model; it has no members.
 */
@Singleton
public class RenditionUtils {

    @Inject
    public RenditionUtils() {
    }
}
