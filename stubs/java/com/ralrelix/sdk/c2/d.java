package com.ralrelix.sdk.c2;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The geofence registry: whether geofencing is allowed, and who is told when that changes. */
public final class d {
    private final com.ralrelix.sdk.b0.e clientConfig;
    private final List<c> listeners = new ArrayList<>();

    public d(com.ralrelix.sdk.b0.e clientConfig, Context context) {
        this.clientConfig = clientConfig;
    }

    public void a(c listener) {
        listeners.add(listener);
    }

    /** Allowed unless the client config says otherwise; null while it has no answer. */
    public Boolean e() {
        return clientConfig.allowGeofence;
    }
}
