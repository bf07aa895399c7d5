package com.ralrelix.sdk.z1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The location component's task. */
public final class c implements com.ralrelix.sdk.t1.d {
}
