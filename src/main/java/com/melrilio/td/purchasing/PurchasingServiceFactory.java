package com.melrilio.td.purchasing;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class PurchasingServiceFactory {
}
