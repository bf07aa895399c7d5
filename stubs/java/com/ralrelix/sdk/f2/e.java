package com.ralrelix.sdk.f2;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** A service host that takes the geofence monitor. */
public interface e {
    void a(com.ralrelix.sdk.t1.g monitor);
}
