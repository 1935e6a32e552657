package com.adobe.reader;

/**
 * Stand-in for an outside library's class that no registry serves. The app only names it in
 * ApplicationModule's static-injection list; it has no members.
 */
public class ARApp {
}
