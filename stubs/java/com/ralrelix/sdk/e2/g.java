package com.ralrelix.sdk.e2;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The fused location source. */
public final class g implements com.ralrelix.sdk.c2.b {
}
