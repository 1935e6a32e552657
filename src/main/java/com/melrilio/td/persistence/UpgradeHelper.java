package com.melrilio.td.persistence;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class UpgradeHelper {
}
