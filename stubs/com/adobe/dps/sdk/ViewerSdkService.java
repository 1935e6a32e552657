package com.adobe.dps.sdk;

/**
 * Stand-in for an outside SDK service that no registry serves. The app only names it and its
 * binder in ApplicationModule's injects list; neither has members.
 */
public class ViewerSdkService {

    /** Stand-in for the service's binder. */
    public static class SdkBinder {
    }
}
