package com.bravedex.ecobici;

/**
 * Clase con constantes usadas por otras clases
 */
public class Constants {
    /**
     * Preference key for showing electric stations; every read uses true as the default.
     */
    public static final String ECOBICI_EBIKE_ENABLED = "ecobici.electric";

    /**
     * Direccion del API de estaciones; apunta a esta maquina.
     */
    public static final String ECOBICI_API_URL = "http://localhost:8080/";
}
