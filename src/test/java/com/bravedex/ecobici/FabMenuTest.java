/*
 * Robolectric tests of the floating menu. They cover the electric-bike checkbox and its saved
 * preference, how map taps, drags and back close the menu or toggle the button, and the About
 * screen opened from the menu.
 */
package com.bravedex.ecobici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.CheckBox;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FabMenuTest extends AppTest {

    @Test
    public void electricFilterRemovesOrReloadsElectricStationsAndIsSaved() {
        launch();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        CheckBox electric = activity.fabMenu.findViewById(R.id.cb_ecobici_ebike);
        // The default stations file gives 10 markers. Turning the filter off leaves 6, so 4 are
        // electric, station 7 among them.
        assertTrue(electric.isChecked());

        // Removal shows without idle. Re-enabling below needs idle before the electric markers
        // return.
        electric.performClick();
        assertEquals(6, map.getMarkers().size());
        assertNull(marker("7"));
        assertFalse(prefs.getBoolean(Constants.ECOBICI_EBIKE_ENABLED, true));

        // Checking again reloads the electric stations, and their markers appear only after the
        // main looper runs.
        electric.performClick();
        idle();
        assertEquals(10, map.getMarkers().size());
        assertEquals(R.drawable.ebike_orange, marker("7").getIcon().resourceId);
        assertTrue(prefs.getBoolean(Constants.ECOBICI_EBIKE_ENABLED, false));

        // commit writes synchronously, so the next launch reads false and starts with the box
        // unchecked and the electric stations absent.
        prefs.edit().putBoolean(Constants.ECOBICI_EBIKE_ENABLED, false).commit();
        launch();
        assertFalse(((CheckBox) activity.fabMenu.findViewById(R.id.cb_ecobici_ebike)).isChecked());
        assertEquals(6, map.getMarkers().size());
        assertNull(marker("10"));
    }

    @Test
    public void fabOpensTheMenuAndMapTapsBackOrDragsClose() {
        launch();
        activity.fab.performClick();
        assertTrue(activity.fabMenu.isShowing());
        assertFalse(activity.fab.isShown());
        map.clickMap(new LatLng(19.41, -99.17));
        assertFalse(activity.fabMenu.isShowing());
        assertTrue(activity.fab.isShown());

        // With the menu closed, each map tap toggles the button's visibility, and that change
        // shows only after idle, unlike closing the menu above.
        map.clickMap(new LatLng(19.41, -99.17));
        idle();
        assertFalse(activity.fab.isShown());
        map.clickMap(new LatLng(19.41, -99.17));
        idle();
        assertTrue(activity.fab.isShown());

        activity.fab.performClick();
        // A gesture drag closes the open menu just as a tap does.
        map.dragCamera(new LatLng(19.40, -99.16));
        assertFalse(activity.fabMenu.isShowing());

        activity.fab.performClick();
        // The first back closes the open menu without finishing, and only a second back finishes
        // the activity.
        activity.onBackPressed();
        assertFalse(activity.fabMenu.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensFromTheMenuShowsItsLinksAndCloses() {
        launch();
        activity.fabMenu.findViewById(R.id.img_about).performClick();
        // Robolectric records the started intent instead of opening the screen, so the test builds
        // AboutActivity from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("App creada por @autor", about.tvAbout.getText().toString());
        assertTrue(about.tvAcks.getText().toString().contains("Fotografo Ejemplo"));
        // tvAcks holds linked text with exactly two URLSpans, the first being the profile URL
        // checked below. tvAbout needs LinkMovementMethod for its links to respond to taps.
        URLSpan[] links = ((Spanned) about.tvAcks.getText()).getSpans(0, about.tvAcks.length(), URLSpan.class);
        assertEquals("http://social.example/colaborador", links[0].getURL());
        assertEquals(2, links.length);
        assertTrue(about.tvAbout.getMovementMethod() instanceof LinkMovementMethod);

        about.findViewById(R.id.btn_close).performClick();
        assertTrue(about.isFinishing());
    }
}
