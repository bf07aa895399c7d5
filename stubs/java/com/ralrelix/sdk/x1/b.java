package com.ralrelix.sdk.x1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The location component, built from its parts. */
public final class b {
    public final c configured;
    public final com.ralrelix.sdk.c2.b source;

    public b(c configured, com.ralrelix.sdk.c2.b source, o contextBound, com.ralrelix.sdk.i2.a defaults, com.ralrelix.sdk.v1.d composite,
             com.ralrelix.sdk.f2.c serviceHost, com.ralrelix.sdk.o0.f settings, com.ralrelix.sdk.b0.e clientConfig) {
        this.configured = configured;
        this.source = source;
    }
}
