package com.qsl.faar.service.location.airplane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/* Stand-in for the Gimbal location SDK's airplane-mode receiver, which can't be had; only what com/ralrelix/sdk/z1/d.java calls. */
/** Re-checks the geofence monitor when airplane mode changes, until b() unregisters it. */
public final class AirplaneModeBroadcastReceiver extends BroadcastReceiver {
    private final Context context;
    private final com.ralrelix.sdk.t1.g monitor;

    public AirplaneModeBroadcastReceiver(com.ralrelix.sdk.b0.e clientConfig, Context context, com.ralrelix.sdk.t1.g monitor) {
        this.context = context;
        this.monitor = monitor;
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (monitor instanceof com.ralrelix.sdk.c2.c) ((com.ralrelix.sdk.c2.c) monitor).c();
    }

    public void b() {
        context.unregisterReceiver(this);
    }
}
