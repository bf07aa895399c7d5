package com.ralrelix.sdk.d2;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The geofence preferences, kept in the SDK's preferences. */
public final class k {
    public final com.ralrelix.sdk.l.a preferences;

    public k(com.ralrelix.sdk.l.a preferences) {
        this.preferences = preferences;
    }
}
