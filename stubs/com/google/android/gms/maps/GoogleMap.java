/*
 * Every listener runs synchronously inside the call that triggers it, so code after moveCamera or
 * dragCamera already sees the listener's effects.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (a renderer, not available here): it draws nothing and keeps
 * the camera, the markers, the listeners and the one shown info window in memory. The methods
 * after "Acciones del usuario" are not in the real API: a run reads the map and acts as the user
 * with them. Moves made through moveCamera/animateCamera start with REASON_DEVELOPER_ANIMATION, a
 * drag with REASON_GESTURE, and the my-location button moves nothing itself: there is no device here.
 */
public class GoogleMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1, REASON_DEVELOPER_ANIMATION = 3;
        void onCameraMoveStarted(int reason);
    }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }
    public interface CancelableCallback { void onFinish(); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private float minZoom = 2, maxZoom = 21;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private final List<Marker> markers = new ArrayList<>();
    private Marker shownMarker;
    private View infoWindow;
    private boolean myLocationEnabled;
    private InfoWindowAdapter adapter;
    private OnMarkerClickListener onMarkerClick;
    private OnInfoWindowClickListener onInfoWindowClick;
    private OnCameraMoveStartedListener onCameraMoveStarted;
    private OnMapClickListener onMapClick;
    private OnMyLocationButtonClickListener onMyLocationButtonClick;

    public void setMinZoomPreference(float zoom) { minZoom = zoom; }
    public void setMaxZoomPreference(float zoom) { maxZoom = zoom; }
    public void setInfoWindowAdapter(InfoWindowAdapter a) { adapter = a; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClick = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { onInfoWindowClick = l; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { onCameraMoveStarted = l; }
    public void setOnMapClickListener(OnMapClickListener l) { onMapClick = l; }
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener l) { onMyLocationButtonClick = l; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public CameraPosition getCameraPosition() { return camera; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The zoom stays between the min and max preferences. */
    public void moveCamera(CameraUpdate update) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom != null ? update.zoom : camera.zoom));
        camera = new CameraPosition(update.target != null ? update.target : camera.target, zoom);
        if (onCameraMoveStarted != null) onCameraMoveStarted.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** Moves at once: nothing is animated. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    // Para Marker
    public void showInfoWindow(Marker marker) {
        // An adapter must be set first, unlike Google Maps, which shows its default window when
        // none is set. A null from getInfoWindow falls back to getInfoContents.
        View view = adapter.getInfoWindow(marker);
        infoWindow = view != null ? view : adapter.getInfoContents(marker);
        shownMarker = marker;
    }

    public void hideInfoWindow(Marker marker) {
        if (shownMarker == marker) shownMarker = null;
    }

    public boolean isInfoWindowShown(Marker marker) { return shownMarker == marker; }

    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    // Acciones del usuario
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public View getInfoWindowView() { return shownMarker != null ? infoWindow : null; }
    public void clickInfoWindow() { onInfoWindowClick.onInfoWindowClick(shownMarker); }
    public void clickMap(LatLng latLng) { onMapClick.onMapClick(latLng); }
    public void clickMyLocationButton() { onMyLocationButtonClick.onMyLocationButtonClick(); }

    public void clickMarker(Marker marker) {
        // When the listener returns false, only the window opens. By default Google Maps also
        // moves the camera to the marker.
        if (!onMarkerClick.onMarkerClick(marker)) marker.showInfoWindow();
    }

    public void dragCamera(LatLng target) {
        camera = new CameraPosition(target, camera.zoom);
        onCameraMoveStarted.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
    }
}
