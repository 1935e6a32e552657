/*
 * A singleton with no state, built by the graph through its empty injectable constructor.
 */
package com.melrilio.td.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected by the folio activity; it has no members.
 */
@Singleton
public class MediaPlaybackManager {

    @Inject
    public MediaPlaybackManager() {
    }
}
