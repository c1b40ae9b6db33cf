/*
 * Shows bicycle-sharing stations as map markers whose icons depend on occupancy, and keeps a
 * per-station cache that the info window reads. Once the map is ready, loadStations streams
 * stations from the view model. Each emission refreshes mStationsById and swaps that station's
 * marker in mMarkers, keyed by station type and then id. A marker click fetches the station's
 * current bike and slot counts, writes them into the cached entry and reopens the info window so
 * StationInfoWindowAdapter renders them. A single location fix recenters the camera unless the
 * user has already moved it, and a reveal menu toggles electric stations and opens the about
 * screen.
 */
package com.bravedex.ecobici;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.bravedex.ecobici.persistence.StationViewModel;
import com.bravedex.ecobici.persistence.entities.Ecobici;
import com.bravedex.ecobici.persistence.entities.Station;

import io.fabric.sdk.android.Fabric;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements
        OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * onRequestPermissionsResult matches this request code; it ignores any other code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private static final String TAG = "MainActivity";

    private GoogleMap mMap;
    private StationViewModel mStationViewModel;
    private FusedLocationProviderClient mFusedLocationClient;
    private SharedPreferences prefs;
    /**
     * Set once the user moves the camera or taps the location button; after that, location results
     * no longer recenter the map.
     */
    private boolean movedMap = false;
    /**
     * Each holds only the most recent subscription, because every marker click or station load
     * overwrites it, so onStop disposes just the latest ones.
     */
    Disposable dMarker, dStations;
    // Todas las cargas de estaciones, liberadas al destruir la actividad
    CompositeDisposable dLoads = new CompositeDisposable();


    // Utilizado como cache
    HashMap<String, Station> mStationsById = new HashMap<>();

    // Diccionario para guardar todos los markers. La llave es el tipo de estacion
    @SuppressWarnings("serial")
    HashMap<String, HashMap<String, Marker>> mMarkers = new HashMap<String, HashMap<String, Marker>>(){{
        // Keys are the station type strings. loadStations indexes this map with each station's
        // type, and the electric checkbox empties the ELECTRIC_BIKE entry.
        put("ELECTRIC_BIKE", new HashMap<>());
        put("BIKE,TPV", new HashMap<>());
        put("BIKE", new HashMap<>());
    }};

    // Bounds que abarca la zona estudiada
    LatLngBounds ECOBICI_ZONE = new LatLngBounds(
            new LatLng(19.3674716, -99.2183563),
            new LatLng(19.4114458, -99.1731640)
    );

    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.fabMenu) FABRevealMenu fabMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inicializar Crashlytics
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        // Bind butterknife
        ButterKnife.bind(this);

        // Inicializar preferencias de usuario
        prefs = getApplicationContext().getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);

        // Inicializar el ViewModel
        mStationViewModel = ViewModelProviders.of(this).get(StationViewModel.class);

        // Obtener el mapa de manera asincrona
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady runs later; loading stations and enabling location wait until then because
        // mMap is null before it.
        mapFragment.getMapAsync(this);

        // Usar servicio de localizacion de Google PlayStore
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        configureFab();
    }

    private void configureFab() {
        // Any exception while building the menu is printed and swallowed, so the activity opens
        // without the menu instead of failing in onCreate.
        try {
            // Verificar que los controles se crearon adecuadamente
            if (fab != null && fabMenu != null) {

                // Definir la vista personalizada
                View customView = View.inflate(this, R.layout.menu_layers_layout, null);
                setupCustomFilterView(customView);

                fabMenu.setCustomView(customView);

                fabMenu.bindAnchorView(fab);
                fab.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupCustomFilterView(View customView) {
        if (customView != null) {

            // Valor del checkbox de ecobicis electricas
            final CheckBox cbEbike = customView.findViewById(R.id.cb_ecobici_ebike);
            if (cbEbike != null) {
                // This defaults to true, the same default onMapReady uses, so electric stations
                // show until the user turns them off.
                cbEbike.setChecked(prefs.getBoolean(Constants.ECOBICI_EBIKE_ENABLED, true));
                cbEbike.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        // Checking reloads the electric stations, and loadStations replaces any
                        // marker that has the same id instead of adding a second one.
                        loadStations(true);
                    } else {
                        // Eliminar los markers anteriores
                        for(String id: mMarkers.get("ELECTRIC_BIKE").keySet()) {
                            mMarkers.get("ELECTRIC_BIKE").get(id).remove();
                        }

                        // The map is replaced after the loop, because removing entries while
                        // iterating its key set would throw ConcurrentModificationException.
                        mMarkers.put("ELECTRIC_BIKE", new HashMap<>());
                    }

                    // The box's current state is stored so the next onMapReady decides whether to
                    // load electric stations.
                    prefs.edit().putBoolean(Constants.ECOBICI_EBIKE_ENABLED, cbEbike.isChecked()).apply();
                });
            }

            ImageView imgAbout = customView.findViewById(R.id.img_about);

            if (imgAbout != null) {
                imgAbout.setOnClickListener(l -> {
                    Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(intent);
                });
            }
        }
    }

    @Override
    protected void onPause() {
        // This stops any pending location request when the activity leaves the foreground; only
        // enableMyLocation starts one again.
        stopLocationUpdates();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Disposing keeps the latest station and marker emissions from touching the map while the
        // activity is stopped; onDestroy releases the earlier loads.
        if(dMarker != null) dMarker.dispose();
        if(dStations != null) dStations.dispose();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposes every load subscription added by loadStations, including earlier ones that
        // dStations no longer references; a disposed CompositeDisposable also disposes anything
        // added to it later.
        dLoads.dispose();
        super.onDestroy();
    }

    public void onBackPressed() {
        // Back first closes an open menu and leaves the activity only when the menu is already
        // closed.
        if ( fabMenu.isShowing() ) {
            fabMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored first because loadStations, the location callback and
        // onMyLocationButtonClick all use mMap.
        mMap = map;

        // Configurar zoom minimo y maximo mostrados
        map.setMinZoomPreference(13);
        map.setMaxZoomPreference(20);

        // The adapter fills its views from the cached station entries, so info windows depend on
        // loadStations having filled mStationsById.
        map.setInfoWindowAdapter(new StationInfoWindowAdapter(this));
        map.setOnMyLocationButtonClickListener(this);

        map.setOnMarkerClickListener(marker -> {

            Log.i(TAG, "Click on marker: " + marker.getPosition().latitude +
                    ", " + marker.getPosition().longitude);

            // Marker titles hold station ids, set in buildEcobiciMarker, so the title is the
            // lookup key for both the view model and the cache.
            dMarker = mStationViewModel.getStation(marker.getTitle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ecobici -> {
                        if (ecobici != null) {
                            // Only the counts are copied into the cached entry; name, position and
                            // type come from the earlier load. If the station was never cached, no
                            // window is refreshed.
                            Ecobici station = (Ecobici) mStationsById.get(marker.getTitle());
                            if (station != null) {
                                station.setBikes(ecobici.getBikes());
                                station.setSlots(ecobici.getSlots());
                                mStationsById.put(marker.getTitle(), station);
                                // Calling showInfoWindow again makes the map render the window
                                // through getInfoContents, this time with the fresh counts.
                                marker.showInfoWindow();
                            }
                        }
                        else {
                            Log.w(TAG, "Unable to load information");
                        }
                    }, Throwable::printStackTrace);

            // Regresar falso para mantener el comportamiento por defecto del marker
            return false;
        });
        map.setOnInfoWindowClickListener(marker -> {
            marker.hideInfoWindow();
        });
        // A camera movement made by the user marks the map as moved, so later location results
        // leave the view alone. Any movement closes the menu.
        map.setOnCameraMoveStartedListener((reason)-> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) movedMap = true;
            if (fabMenu.isShowing()) {
                fabMenu.closeMenu();
            }
        });

        // Map taps cycle the controls. A visible fab is hidden; while the fab is hidden, an open
        // menu is closed, and otherwise the fab is shown again.
        map.setOnMapClickListener((latLng)-> {
            if (fab.isShown()) {
                fab.hide();
            } else {
                if (fabMenu.isShowing()) {
                    fabMenu.closeMenu();
                } else {
                    fab.show();
                }
            }
        });

        // Mover el mapa a la ciudad de mexico
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(19.4085126, -99.1749682), 13));

        // This either asks for the permission or, if it is already held, turns on the location
        // layer and requests a fix.
        enableMyLocation();

        // Cargar las estaciones normales
        loadStations(false);

        // Cargar las ecobicis electricas si es configuracion
        if (prefs.getBoolean(Constants.ECOBICI_EBIKE_ENABLED, true)) {
            loadStations(true);
        }
    }

    /**
     * This runs first from onMapReady and, after the user grants access, again from
     * onRequestPermissionsResult. When permission is held but mMap is still null, neither the
     * location layer nor updates are started.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permiso para localizacion no otorgado. Pedir el permiso
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, false);
        } else if (mMap != null) {
            // Permiso concedido. Habilitar boton de localizacion
            mMap.setMyLocationEnabled(true);
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        // A default LocationRequest is used, but the callback stops updates after its first
        // result, so in effect only one fix is taken.
        mFusedLocationClient.requestLocationUpdates(new LocationRequest(),
                mLocationCallback,
                null /* Looper */);
    }

    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * The same instance is passed to request and remove, so removeLocationUpdates finds the
     * registered callback.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Centrar el mapa solo si el usuario no lo ha movido
            if (locationResult != null && !movedMap) {
                // Example: a fix at 19.40, -99.17 animates the camera there at zoom 16 over 500
                // ms, closer than the starting zoom of 13.
                Location loc = locationResult.getLastLocation();

                CameraUpdate cameraUpdate =
                        CameraUpdateFactory.newLatLngZoom(
                                new LatLng(loc.getLatitude(), loc.getLongitude()), 16);
                mMap.animateCamera(cameraUpdate, 500, null);
            }
            // Updates stop here even when the camera was not moved, so only the first result is
            // ever used.
            stopLocationUpdates();
        }
    };

    @Override
    public boolean onMyLocationButtonClick() {
        // Using the button counts as a user move, so the location callback will not recenter the
        // map afterwards.
        movedMap = true;
        mMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Returning false lets the map also run its default move to the user's location.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        // On grant, enableMyLocation runs again and now takes the branch where permission is held.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Permiso concedido. Habilitar la localizacion
            enableMyLocation();
        }
    }

    /**
     * Descargar los últimos datos de las estaciones de Ecobici
     * y mostrarlas en el mapa
     *
     * @param electric Booleano con el tipo de estación
     */
    private void loadStations(boolean electric) {

        // Each station is handled in doOnNext on the main thread, where the markers are added.
        // doOnError prints failures and the empty error consumer in subscribe keeps a failed load
        // from crashing the app.
        dLoads.add(dStations = mStationViewModel.getAllStations(electric)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .doOnNext(
                        (station) -> {
                    // Siempre actualizar el cache
                    mStationsById.put(station.getId(), station);

                    // Any existing marker for this id is taken out of the type's map and removed
                    // from the map view, so reloading a station replaces its marker instead of
                    // stacking a second one.
                    Marker oldMarker = mMarkers.get(station.getType()).remove(station.getId());
                    if (oldMarker != null) oldMarker.remove();

                    // The cast assumes each loaded station is an Ecobici, as do the click listener
                    // and the info window adapter.
                    mMarkers.get(station.getType()).put(station.getId(),
                            mMap.addMarker(buildEcobiciMarker(((Ecobici) station))));
            }).subscribe(station -> { }, error -> { }));
    }

    MarkerOptions buildEcobiciMarker(Ecobici ecobici) {
        // The icon table is indexed by type and then by occupancy: for a BIKE station with
        // occupancy 2, the element at index 2 of the BIKE array is used.
        int markIcon = Ecobici.getIconResource().get(ecobici.getType())[ecobici.getStationOccupancy()];
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(markIcon);
        // The title carries the id that the click listener and the adapter use as a key; the
        // snippet carries the name shown in the window.
        return new MarkerOptions()
                .title(ecobici.getId())
                .snippet(ecobici.getName())
                .position(new LatLng(ecobici.getLatitude(), ecobici.getLongitude()))
                .icon(bitmap);
    }

    /**
     * Builds the contents of the standard info window bubble from the cached station of the
     * clicked marker.
     */
    public class StationInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        @BindView(R.id.station_bikes) TextView tvStationBikes;
        @BindView(R.id.station_slots) TextView tvStationSlots;
        @BindView(R.id.spin_kit) ProgressBar spinner;
        @BindView(R.id.station_name) TextView tvStationName;
        @BindView(R.id.info_window_wrapper) View wrapper;

        /**
         * This must be an Activity, because getInfoContents casts it to get a layout inflater.
         */
        private Context context;

        StationInfoWindowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Return null to indicate that the default window (white bubble)
            // should be used.
            return null;
        }

        /**
         * Each call inflates a new view and binds this adapter's fields to it again, so the fields
         * always point at the latest window.
         */
        @Override
        public View getInfoContents(Marker marker) {
            // Inflate the layout for the info window
            View view = ( (Activity) context).getLayoutInflater().inflate(
                    R.layout.marker_info_window, null);

            ButterKnife.bind(this, view);

            // Instanciar el control de spinner y asignar la animacion
            spinner.setIndeterminateDrawable(new ThreeBounce());

            // Obtener la informacion del marker
            Ecobici ecobici = (Ecobici) mStationsById.get(marker.getTitle());
            // The counts come from the cache, so until the click fetch finishes they are the
            // values from the last station load.
            tvStationBikes.setText(String.valueOf(ecobici.getBikes()));
            tvStationSlots.setText(String.valueOf(ecobici.getSlots()));
            tvStationName.setText(marker.getSnippet());

            // The first render after a tap happens before the window is shown, so the spinner
            // stays. The later showInfoWindow call from the click listener renders a window that
            // is already shown and takes this branch.
            if (marker.isInfoWindowShown()) {
                // Informacion cargada: resaltar los valores y ocultar el spinner
                tvStationBikes.setTextColor(getResources().getColor(R.color.gray_dark));
                tvStationSlots.setTextColor(getResources().getColor(R.color.gray_dark));
                spinner.setVisibility(View.GONE);
            }
            wrapper.setOnClickListener(view1 -> marker.hideInfoWindow());

            return view;
        }
    }
}
