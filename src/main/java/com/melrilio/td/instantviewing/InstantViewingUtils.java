package com.melrilio.td.instantviewing;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class InstantViewingUtils {
}
