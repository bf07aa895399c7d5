package com.ralrelix.sdk.o0;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The SDK's config store. */
public final class b {
}
