package com.melrilio.td.content.delegates;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class ContentLifecycleDelegateFactory {
}
