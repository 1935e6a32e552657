package com.melrilio.td.utils.factories;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class ScrollerFactory {
}
