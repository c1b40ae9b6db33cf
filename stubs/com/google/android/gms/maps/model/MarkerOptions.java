package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions.
 */
public final class MarkerOptions {
    private String title, snippet;
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    /**
     * Accepts null, whereas the library rejects a null position.
     */
    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
}
