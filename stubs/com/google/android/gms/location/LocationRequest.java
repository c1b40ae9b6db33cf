package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest: the default request, with nothing to set.
 */
public class LocationRequest {
}
