package com.ralrelix.sdk.b0;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** A service host that takes the location handler. */
public interface f {
    void a(com.ralrelix.sdk.h2.a handler);
}
