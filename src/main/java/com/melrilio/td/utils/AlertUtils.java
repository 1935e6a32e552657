package com.melrilio.td.utils;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class AlertUtils {
}
