package com.ralrelix.sdk.v1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The primary strategy, falling back to the secondary. */
public final class d {
    public final c primary;
    public final e secondary;

    public d(c primary, e secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
