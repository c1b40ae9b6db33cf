/*
 * Plain unit checks of the entities, without Android. They cover how status and bike count map to
 * an occupancy level, and that the JSON field parking becomes the slot count.
 */
package com.bravedex.ecobici;

import static org.junit.Assert.assertEquals;

import com.bravedex.ecobici.persistence.entities.Ecobici;
import com.bravedex.ecobici.persistence.entities.EcobiciTiny;
import com.google.gson.Gson;

import org.junit.Test;

public class EcobiciTest {

    private static int occupancy(String status, int bikes) {
        Ecobici ecobici = new Ecobici();
        ecobici.status = status;
        ecobici.bikes = bikes;
        return ecobici.getStationOccupancy();
    }

    @Test
    public void occupancyIsClosedEmptyFewOrPlenty() {
        // A closed station gives 0 whatever its count. Open with 0 bikes gives 1, 1 bike gives 2,
        // 6 bikes give 3, and a null status with 5 bikes also gives 2.
        assertEquals(0, occupancy(Ecobici.STATUS_CLOSED, 8));
        assertEquals(1, occupancy(Ecobici.STATUS_OPEN, 0));
        assertEquals(2, occupancy(Ecobici.STATUS_OPEN, 1));
        assertEquals(2, occupancy(null, 5));
        assertEquals(3, occupancy(Ecobici.STATUS_OPEN, 6));
    }

    @Test
    public void parkingFillsTheSlots() {
        EcobiciTiny tiny = new Gson().fromJson("{\"bikes\": 2, \"parking\": 7}", EcobiciTiny.class);
        assertEquals(2, tiny.getBikes());
        assertEquals(7, tiny.getSlots());
    }
}
