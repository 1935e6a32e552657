package com.melrilio.td.content.overlays;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class ButtonOverlayView {
}
