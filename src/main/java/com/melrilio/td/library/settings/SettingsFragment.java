package com.melrilio.td.library.settings;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class SettingsFragment {
}
