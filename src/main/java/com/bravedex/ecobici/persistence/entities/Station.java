/*
 * Plain public fields that Gson fills for the station subclasses. Only id and type have getters.
 */
package com.bravedex.ecobici.persistence.entities;

/**
 * Datos comunes de una estacion; el id es tambien la llave del cache y el titulo del marker.
 */
public class Station {
    public String id;
    public String name;
    public double latitude;
    public double longitude;
    public String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
