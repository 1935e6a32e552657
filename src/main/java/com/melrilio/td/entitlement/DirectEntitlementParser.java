package com.melrilio.td.entitlement;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class DirectEntitlementParser {
}
