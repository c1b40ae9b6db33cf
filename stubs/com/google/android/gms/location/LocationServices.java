/*
 * Each call builds a new client with its own listener map, so callbacks registered on one client
 * cannot be removed through another.
 */
package com.google.android.gms.location;

import android.app.Activity;

/**
 * Stand-in for Google Play services' LocationServices (a device service, not available here).
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
