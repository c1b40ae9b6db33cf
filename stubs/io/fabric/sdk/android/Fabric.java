package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (a crash-report service, not available here): it starts nothing.
 */
public class Fabric {
    public static Fabric with(Context context, Object... kits) {
        // A new instance every call, while the library keeps one shared instance.
        return new Fabric();
    }
}
