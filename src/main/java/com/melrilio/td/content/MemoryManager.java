package com.melrilio.td.content;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class MemoryManager {
}
