package com.melrilio.td.folioview.model;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class VideoOverlayViewModel {
}
