package com.melrilio.td.library.operation;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class FolioUpdate {
}
