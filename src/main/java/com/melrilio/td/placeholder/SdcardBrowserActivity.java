package com.melrilio.td.placeholder;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class SdcardBrowserActivity {
}
