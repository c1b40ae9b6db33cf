/*
 * Room entity for the "ecobici" table that adds bike and free-slot counts and a status code to the
 * inherited Station fields. getStationOccupancy turns status and bike count into a level from 0 to
 * 3. A static map gives each station type four drawables, one per level.
 */
package com.bravedex.ecobici.persistence.entities;

import android.arch.persistence.room.Entity;

import com.google.gson.Gson;
import com.bravedex.ecobici.R;

import java.util.HashMap;

@Entity(tableName = "ecobici")
public class Ecobici extends Station {
    public static final String STATUS_OPEN = "OPN";
    public static final String STATUS_CLOSED = "CLS";

    public static final String TYPE_ECOBICI = "BIKE";
    public static final String TYPE_ECOBICI_TPV = "BIKE,TPV";
    public static final String TYPE_ECOBICI_EBIKE = "ELECTRIC_BIKE";

    public int bikes;
    public int slots;
    public String status;

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static HashMap<String, Integer[]> iconEcobici = new HashMap<>();
    static {
        iconEcobici.put(TYPE_ECOBICI, new Integer[]{R.drawable.ecobici_gray, R.drawable.ecobici_red, R.drawable.ecobici_orange, R.drawable.ecobici_green});
        iconEcobici.put(TYPE_ECOBICI_TPV, new Integer[]{R.drawable.ecobici_tpv_black, R.drawable.ecobici_tpv_red, R.drawable.ecobici_tpv_orange, R.drawable.ecobici_tpv_green});
        iconEcobici.put(TYPE_ECOBICI_EBIKE, new Integer[]{R.drawable.ebike_gray, R.drawable.ebike_red, R.drawable.ebike_orange, R.drawable.ebike_green});
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public String getEcobiciType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getBikes() {
        return bikes;
    }

    public int getSlots() {
        return slots;
    }

    public void setBikes(int bikes) {
        this.bikes = bikes;
    }

    public void setSlots(int slots) {
        this.slots = slots;
    }

    /**
     * A closed station is level 0 whatever its bike count. An open one is 1 with no bikes, 2 for
     * up to five bikes (5 gives 2), and 3 from six bikes up (6 gives 3).
     */
    public int getStationOccupancy() {
        if (STATUS_CLOSED.equals(status))
            return 0;
        else {
            if (bikes == 0)
                return 1;
            else if (bikes <= 5)
                return 2;
            else
                return 3;
        }
    }

    /**
     * Returns the shared map itself, so a change made by one caller is seen by all.
     */
    public static HashMap<String, Integer[]> getIconResource() {
        return iconEcobici;
    }

    @Override
    public String toString() {
        // Gson writes the fields as JSON, including those inherited from Station.
        return new Gson().toJson(this, Ecobici.class);
    }
}
