package com.melrilio.td;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class NativeLibraryFragment {
}
