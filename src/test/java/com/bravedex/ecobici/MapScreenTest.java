/*
 * Robolectric tests of the map screen. They cover the starting camera and one marker per station,
 * with an icon by type and occupancy. They also cover the info window, which shows cached data and
 * then live counts, and how an unknown station, a stopped API and a stopped or destroyed activity
 * are handled.
 */
package com.bravedex.ecobici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest extends AppTest {

    @Test
    public void launcherOpensTheMapWithAMarkerForEachStation() {
        launch();
        assertNotNull(activity.fab);
        assertNotNull(activity.fabMenu);
        CameraPosition camera = map.getCameraPosition();
        // These are the launch defaults, before any location fix.
        assertEquals(19.4085126, camera.target.latitude, 1e-9);
        assertEquals(13, camera.zoom, 0);

        // Estaciones 1 a 10 de stubs/stations.json: icono por tipo y ocupacion
        int[] icons = {R.drawable.ecobici_green, R.drawable.ecobici_red, R.drawable.ecobici_gray,
                R.drawable.ecobici_tpv_orange, R.drawable.ecobici_tpv_green, R.drawable.ecobici_tpv_black,
                R.drawable.ebike_orange, R.drawable.ebike_red, R.drawable.ebike_green, R.drawable.ebike_gray};
        assertEquals(icons.length, map.getMarkers().size());
        for (int i = 0; i < icons.length; i++) {
            // Marker titles are the ids "1" to "10", so index i checks station i + 1.
            assertEquals(icons[i], marker(String.valueOf(i + 1)).getIcon().resourceId);
        }
        Marker marker = marker("5");
        assertEquals("Chapultepec - Sevilla", marker.getSnippet());
        // The snippet carries the station name.
        assertEquals(-99.1740, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void markerTapShowsTheNameThenTheLiveCounts() throws Exception {
        launch();
        // The API is swapped before the tap, so the live request answers 2 bikes and 13 slots. The
        // window first shows the 12 bikes cached from launch.
        restartApi("[{\"id\": \"5\", \"type\": \"BIKE,TPV\", \"bikes\": 2, \"slots\": 13}]");
        Marker marker = marker("5");
        map.clickMarker(marker);
        View window = map.getInfoWindowView();
        assertEquals("Chapultepec - Sevilla", text(window, R.id.station_name));
        assertEquals("12", text(window, R.id.station_bikes));
        assertEquals(View.VISIBLE, window.findViewById(R.id.spin_kit).getVisibility());

        // idle delivers the live result, which redraws the window with new counts and hides the
        // spinner.
        idle();
        window = map.getInfoWindowView();
        assertEquals("2", text(window, R.id.station_bikes));
        assertEquals("13", text(window, R.id.station_slots));
        assertEquals(View.GONE, window.findViewById(R.id.spin_kit).getVisibility());

        // Tapping the window, or its wrapper view, hides it.
        map.clickInfoWindow();
        assertFalse(marker.isInfoWindowShown());
        map.clickMarker(marker);
        map.getInfoWindowView().findViewById(R.id.info_window_wrapper).performClick();
        assertFalse(marker.isInfoWindowShown());
    }

    @Test
    public void anUnknownStationOrAnApiDownIsNotFatal() throws Exception {
        launch();
        // With an empty list, station 1 is unknown to the API. After idle the window still shows
        // the cached 9 and the spinner, and no error is collected.
        restartApi("[]");
        map.clickMarker(marker("1"));
        idle();
        View window = map.getInfoWindowView();
        assertEquals("9", text(window, R.id.station_bikes));
        assertEquals(View.VISIBLE, window.findViewById(R.id.spin_kit).getVisibility());

        // With the server stopped, launch still shows an empty map and keeps running, and
        // stopApi's empty error list shows that the failure was handled.
        api.stop(0);
        launch();
        assertTrue(map.getMarkers().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stoppingOrDestroyingDisposesPendingLoads() {
        launch();
        CheckBox electric = activity.fabMenu.findViewById(R.id.cb_ecobici_ebike);
        // Toggling twice leaves station loads pending, and the marker tap adds a pending live
        // request. Stop must dispose both dStations and dMarker.
        for (int i = 0; i < 2; i++) {
            electric.setChecked(false);
            electric.setChecked(true);
        }
        map.clickMarker(marker("1"));
        controller.pause().stop();
        assertTrue(activity.dStations.isDisposed());
        assertTrue(activity.dMarker.isDisposed());
        // After destroy, draining the queue adds no electric marker and leaves the window with its
        // spinner.
        controller.destroy();
        idle();
        assertNull(marker("7"));
        View window = map.getInfoWindowView();
        assertEquals(View.VISIBLE, window.findViewById(R.id.spin_kit).getVisibility());
    }
}
