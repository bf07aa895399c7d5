package com.ralrelix.sdk.z1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** Adapts the location manager to the handler's tasks. */
public final class a {
    public final e manager;

    public a(e manager) {
        this.manager = manager;
    }
}
