package com.ralrelix.sdk.e2;

import android.content.Context;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The geofence task, one per process; its inner task stops it. */
public final class d {
    public static d f;
    private boolean running;

    public static void b(Context context) {
        if (f == null) f = new d();
    }

    public boolean b() {
        return running;
    }

    public final class a {
        public Void call() {
            running = false;
            return null;
        }
    }
}
