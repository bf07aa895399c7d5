package com.ralrelix.sdk.x1;

import android.content.Context;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The part of the location component bound to the context. */
public final class o {
    public final Context context;

    public o(Context context) {
        this.context = context;
    }
}
