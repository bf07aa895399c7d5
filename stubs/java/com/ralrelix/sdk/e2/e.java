package com.ralrelix.sdk.e2;

import android.content.Context;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The location updates, one per process: started, stopped, and whether they run. */
public final class e {
    private static e instance;
    private boolean running;

    public static void b(Context context) {
        if (instance == null) instance = new e();
    }

    public static e d() {
        return instance;
    }

    public boolean b() {
        return running;
    }

    public void f() {
        running = true;
    }

    public void c() {
        running = false;
    }
}
