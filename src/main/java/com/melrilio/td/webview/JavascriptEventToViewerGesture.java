package com.melrilio.td.webview;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class JavascriptEventToViewerGesture {
}
