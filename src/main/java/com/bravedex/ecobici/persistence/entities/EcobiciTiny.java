/*
 * Bike and free-slot counts for a station, where Gson fills slots from the JSON key "parking";
 * toString writes them back as JSON.
 */
package com.bravedex.ecobici.persistence.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class EcobiciTiny {
    public int bikes;

    @SerializedName("parking")
    public int slots;

    public int getBikes() {
        return bikes;
    }

    public int getSlots() {
        return slots;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
