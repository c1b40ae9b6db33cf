package com.crashlytics.android;

/**
 * Stand-in for Crashlytics (a crash-report service, not available here): it reports nothing.
 */
public class Crashlytics {
}
