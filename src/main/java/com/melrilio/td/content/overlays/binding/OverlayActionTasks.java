package com.melrilio.td.content.overlays.binding;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class OverlayActionTasks {

    /** Placeholder. */
    public static class OpenLinkActionTask {
    }

    /** Placeholder. */
    public static class ParallelActionTask {
    }
}
