package com.ralrelix.sdk.b0;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The client's own config. */
public final class e {
    /** Whether the client allows geofencing; null until it says. */
    public Boolean allowGeofence;
}
