package com.ralrelix.sdk.v1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The primary location strategy. */
public final class c {
    public final a shared;

    public c(a shared) {
        this.shared = shared;
    }
}
