/*
 * Robolectric tests of location. They cover the fine-location request made at launch, what a
 * granted, denied or foreign result does, and when a GPS fix may recenter the camera. grant fakes
 * the dialog's answer, fix feeds a fix through the LocationManager shadow, and assertCamera checks
 * latitude and zoom.
 */
package com.bravedex.ecobici;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTest {

    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // Request code 1 is the code that launch is shown to use in the first test.
        activity.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_GRANTED});
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // idle runs any location callback queued on the main looper before the camera is read.
        idle();
    }

    private void assertCamera(double latitude, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(latitude, camera.target.latitude, 1e-9);
        assertEquals(zoom, camera.zoom, 0);
    }

    @Test
    public void grantedPermissionEnablesMyLocationAndTheFirstFixCentersTheMap() {
        launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(1, request.requestCode);
        assertFalse(map.isMyLocationEnabled());

        grant();
        assertTrue(map.isMyLocationEnabled());
        // Only the first fix centers the map, at zoom 16. A second fix at 19.30 leaves the camera
        // at 19.43.
        fix(19.43, -99.13);
        assertCamera(19.43, 16);
        fix(19.30, -99.10);
        assertCamera(19.43, 16);
    }

    @Test
    public void afterAUserMoveTheMyLocationButtonOrAPauseFixesLeaveTheCamera() {
        launch();
        grant();
        // A user drag stops later fixes from moving the camera, which keeps the dragged latitude
        // and the launch zoom of 13.
        map.dragCamera(new LatLng(19.40, -99.16));
        fix(19.43, -99.13);
        assertCamera(19.40, 13);

        // Each launch builds a new activity whose camera starts at latitude 19.4085126 with zoom
        // 13.
        launch();
        grant();
        // Pressing my-location keeps the launch target and sets zoom 18. Fixes after that leave
        // the camera alone.
        map.clickMyLocationButton();
        assertCamera(19.4085126, 18);
        fix(19.43, -99.13);
        assertCamera(19.4085126, 18);

        launch();
        grant();
        // After pause, a fix no longer moves the camera, which keeps its launch position.
        controller.pause();
        fix(19.43, -99.13);
        assertCamera(19.4085126, 13);
    }

    @Test
    public void aDeniedOrForeignResultChangesNothing() {
        launch();
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // Code 2 is not the app's request. The next result is ignored because fine location is
        // denied, even though coarse was granted.
        activity.onRequestPermissionsResult(2, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1, new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION},
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertFalse(map.isMyLocationEnabled());
        fix(19.43, -99.13);
        assertCamera(19.4085126, 13);
    }
}
