package com.melrilio.td.auth;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class AuthProgressDialogFactory {
}
