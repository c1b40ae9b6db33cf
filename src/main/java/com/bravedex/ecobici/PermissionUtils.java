/*
 * Thin helpers for runtime permissions. One asks for a single permission, and the other reads the
 * result arrays that Android later hands back to the activity.
 */
package com.bravedex.ecobici;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Utilidades para pedir permisos en tiempo de ejecucion
 */
public class PermissionUtils {

    /**
     * Pide el permiso; la respuesta llega a onRequestPermissionsResult de la actividad.
     */
    public static void requestPermission(AppCompatActivity activity, int requestId,
                                         String permission, boolean finishActivity) {
        // The request code comes back with the answer, so the activity can tell this request from
        // others.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
    }

    /**
     * Verdadero solo si el permiso esta entre los resultados y fue concedido.
     */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults,
                                              String permission) {
        // The arrays are parallel, with index i of one matching index i of the other. The first
        // entry naming the permission decides, and arrays that lack it, or are empty, give false.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
