package com.melrilio.td.model;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class OtherFolioPart {
}
