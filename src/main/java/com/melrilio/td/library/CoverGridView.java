package com.melrilio.td.library;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class CoverGridView {
}
