package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor: it only names the drawable of a marker's icon.
 */
public final class BitmapDescriptor {
    /**
     * The library's descriptor is opaque, with no public field like this.
     */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
