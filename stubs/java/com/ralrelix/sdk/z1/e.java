package com.ralrelix.sdk.z1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The location manager: the component, its source and the geofence monitor it is given. */
public final class e implements com.ralrelix.sdk.t1.h {
    public final com.ralrelix.sdk.x1.b component;
    public final com.ralrelix.sdk.c2.b source;
    public com.ralrelix.sdk.t1.g monitor;

    public e(com.ralrelix.sdk.x1.b component, com.ralrelix.sdk.c2.b source) {
        this.component = component;
        this.source = source;
    }

    public void a(com.ralrelix.sdk.t1.g monitor) {
        this.monitor = monitor;
    }
}
