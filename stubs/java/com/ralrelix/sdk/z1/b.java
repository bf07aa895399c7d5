package com.ralrelix.sdk.z1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** Adapts the location source to the handler. */
public final class b {
    public final com.ralrelix.sdk.c2.b source;

    public b(com.ralrelix.sdk.c2.b source) {
        this.source = source;
    }
}
