/*
 * Provides an injectable singleton with no state and no behaviour, built by the dependency graph.
 */
package com.melrilio.td.folioview.controller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected by the content factory; it has no members.
 */
@Singleton
public class FolioViewUtils {

    @Inject
    public FolioViewUtils() {
    }
}
