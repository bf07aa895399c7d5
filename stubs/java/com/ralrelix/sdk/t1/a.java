package com.ralrelix.sdk.t1;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** Base of the geofence monitors: the settings resolver, the config, and whether geofencing may run. */
public abstract class a implements g {
    public final ContentResolver a;
    public final com.ralrelix.sdk.b0.b config;
    private final Context context;

    protected a(Context context, com.ralrelix.sdk.b0.b config) {
        this.a = context.getContentResolver();
        this.config = config;
        this.context = context;
    }

    /** Whether the config turns place geofences on. */
    public boolean a() {
        return Boolean.TRUE.equals(config.b("android_place_geofence_enabled"));
    }

    /** Whether the app may read the device's location. */
    public boolean b() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
