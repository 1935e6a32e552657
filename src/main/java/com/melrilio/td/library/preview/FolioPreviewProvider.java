package com.melrilio.td.library.preview;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class FolioPreviewProvider {
}
