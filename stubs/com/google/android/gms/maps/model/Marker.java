package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' Marker: its options, on the in-memory GoogleMap that made it, which
 * also keeps its info window. getIcon is not in the real API: a run reads the icon with it.
 */
public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    /**
     * Getters read the options object itself, so later edits to it show here, unlike library
     * markers.
     */
    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
    public String getSnippet() { return options.getSnippet(); }
    public BitmapDescriptor getIcon() { return options.getIcon(); }

    public void remove() { map.removeMarker(this); }
    public void showInfoWindow() { map.showInfoWindow(this); }
    public void hideInfoWindow() { map.hideInfoWindow(this); }
    public boolean isInfoWindowShown() { return map.isInfoWindowShown(this); }
}
