package com.melrilio.td.content.overlays.binding;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class OverlayBindingActionService {
}
