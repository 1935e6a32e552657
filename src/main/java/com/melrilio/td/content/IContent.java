/*
 * Lets containers watch a content view's readiness through its lifecycle delegate.
 */
package com.melrilio.td.content;

import com.melrilio.td.content.delegates.IContentLifecycle;

/**
 * A view of a tile's content.
 */
public interface IContent {
    IContentLifecycle getLifecycleDelegate();
}
