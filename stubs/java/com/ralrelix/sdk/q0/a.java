package com.ralrelix.sdk.q0;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The SDK's logger, named after its class. */
public final class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }
}
