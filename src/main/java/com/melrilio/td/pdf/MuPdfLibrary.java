package com.melrilio.td.pdf;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class MuPdfLibrary {
}
