package com.melrilio.td.net;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class HttpUrlConnectionFactory {
}
