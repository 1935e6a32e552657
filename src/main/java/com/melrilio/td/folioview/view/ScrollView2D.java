package com.melrilio.td.folioview.view;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class ScrollView2D {
}
