package com.melrilio.td.folioview.toc;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class TocListAdapter {
}
