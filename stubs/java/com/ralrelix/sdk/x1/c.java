package com.ralrelix.sdk.x1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The location strategy with its config. */
public final class c {
    public final com.ralrelix.sdk.v1.d strategy;
    public final com.ralrelix.sdk.b0.b config;

    public c(com.ralrelix.sdk.v1.d strategy, com.ralrelix.sdk.b0.b config) {
        this.strategy = strategy;
        this.config = config;
    }
}
