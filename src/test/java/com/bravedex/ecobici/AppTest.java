/*
 * Base fixture for the screen tests. Before each test it forces io work onto the calling thread
 * and starts the local API. After each test it stops the server and fails if RxJava collected any
 * error. launch builds MainActivity, captures its map and drains the main looper, and the helpers
 * look up markers and read view texts.
 */
package com.bravedex.ecobici;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;

import ecobici.api.EcobiciApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * El API de stubs/ en el puerto 8080, las peticiones en el hilo que las hace, los errores que nadie
 * atiende (en un telefono cierran la app) reunidos, y MainActivity abierta por su intent de launcher.
 */
abstract class AppTest {
    HttpServer api;
    final List<Throwable> crashes = new ArrayList<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GoogleMap map;

    @Before
    public void startApi() throws Exception {
        // Trampoline runs subscribeOn(io) work at once on the subscribing thread, so an HTTP call
        // ends before the test's next line. Results posted back to the main thread still need
        // idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(crashes::add);
        api = EcobiciApiServer.start(8080, "stubs/stations.json");
    }

    @After
    public void stopApi() {
        api.stop(0);
        // Comparing the list's text prints every collected error in the failure message.
        assertEquals("[]", crashes.toString());
    }

    /**
     * The new server reuses port 8080, so every later request in the same test sees only these
     * stations.
     */
    void restartApi(String stations) throws Exception {
        Path file = Files.createTempFile("stations", ".json");
        Files.write(file, stations.getBytes());
        api.stop(0);
        api = EcobiciApiServer.start(8080, file.toString());
    }

    void launch() {
        Context context = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        activity = controller.get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map = googleMap);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    Marker marker(String id) {
        for (Marker marker : map.getMarkers()) {
            // Markers are titled with the station id, and an id with no marker gives null.
            if (marker.getTitle().equals(id)) return marker;
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
