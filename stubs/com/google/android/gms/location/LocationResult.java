/*
 * Holds a single fix, where Play services holds a list that getLocations returns.
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' LocationResult: one fix.
 */
public final class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
