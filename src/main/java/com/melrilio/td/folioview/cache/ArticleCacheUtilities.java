package com.melrilio.td.folioview.cache;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class ArticleCacheUtilities {
}
