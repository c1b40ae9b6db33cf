/*
 * Station data source for the map. Both methods wrap a blocking HTTP GET and a Gson parse in an
 * Observable that does nothing until subscribed and then runs on the io scheduler. getAllStations
 * flattens the parsed array into one emission per station, while getStation emits one snapshot of
 * live counts.
 */
package com.bravedex.ecobici.persistence;

import android.arch.lifecycle.ViewModel;

import com.bravedex.ecobici.Constants;
import com.bravedex.ecobici.persistence.entities.Ecobici;
import com.bravedex.ecobici.persistence.entities.EcobiciTiny;
import com.bravedex.ecobici.persistence.entities.Station;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Obtiene los datos de las estaciones del API de Ecobici (Constants.ECOBICI_API_URL). Las
 * peticiones se hacen en un hilo de fondo; los errores llegan al suscriptor.
 */
public class StationViewModel extends ViewModel {

    /**
     * Emite cada estacion (como Ecobici) de la lista normal o de la electrica.
     */
    public Observable<Station> getAllStations(boolean electric) {
        // An empty array completes with no items. Network and parse exceptions thrown inside the
        // callable reach the subscriber as onError.
        return Observable.fromCallable(() -> get("stations?electric=" + electric, Ecobici[].class))
                .<Station>flatMap(Observable::fromArray)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emite las bicis y lugares disponibles en este momento en una estacion.
     */
    public Observable<EcobiciTiny> getStation(String id) {
        return Observable.fromCallable(() -> get("stations/" + id, EcobiciTiny.class))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each call opens a new connection and builds a new Gson. try-with-resources closes the stream
     * whether parsing returns or throws.
     */
    private static <T> T get(String path, Class<T> type) throws Exception {
        try (Reader reader = new InputStreamReader(
                new URL(Constants.ECOBICI_API_URL + path).openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        }
    }
}
