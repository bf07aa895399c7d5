package com.ralrelix.sdk.c2;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** Told when geofencing is allowed or not, when the registry changes, and when a config key changes. */
public interface c {
    void a(Boolean allowed);

    void c();

    void a(String key, Object value);
}
