/*
 * Reacts to configuration and permission changes by re-checking one gate condition and then
 * calling into two static helpers to start or stop work. The constructor registers the instance
 * with the c2.d registry and subscribes it to three config keys. Every callback funnels into
 * a(boolean). Changes to those keys pass true, so work is restarted even when it is already
 * running.
 */
package com.ralrelix.sdk.z1;

import android.content.Context;
import android.provider.Settings;

import com.ralrelix.sdk.d2.k;

public final class f extends com.ralrelix.sdk.t1.a implements com.ralrelix.sdk.c2.c {
    public static final com.ralrelix.sdk.q0.a f;

    public final com.ralrelix.sdk.c2.d e_3;

    static {
        String name = f.class.getName();
        f = new com.ralrelix.sdk.q0.a(name);
    }

    public f(Context context, k geofencePreferences, com.ralrelix.sdk.b0.b config, com.ralrelix.sdk.c2.d registry) {
        super(context, config);
        this.e_3 = registry;
        registry.a(this);
        config.a(this, "android_flp_update_interval_millis");
        config.a(this, "android_place_geofence_enabled");
        config.a(this, "android_user_location_geofence_mode");
    }

    // Starts location updates only when enabled, permitted and not in airplane mode; otherwise stops them.
    public final void a(boolean force) {
        // The airplane setting defaults to 0 when absent, and the registry value must be exactly
        // Boolean.TRUE, so a null result counts as not allowed.
        if((this.b()) && (Settings.System.getInt(this.a, "airplane_mode_on", 0) == 0) && (this.a()) && (Boolean.TRUE.equals(this.e_3.e()))) {
            // Example: if neither helper's b() is true, f() is called; if either is already true,
            // f() runs again only when force is true.
            if(!com.ralrelix.sdk.e2.e.d().b() && !this.d().b()) {
                com.ralrelix.sdk.e2.e.d().f();
            }
            else if(force) {
                com.ralrelix.sdk.e2.e.d().f();
            }

        }
        else {
            // Each helper is stopped on its own, and only if its b() reports true.
            if(this.d().b()) {
                com.ralrelix.sdk.e2.d task = this.d();
                task.new a().call();
            }

            if(com.ralrelix.sdk.e2.e.d().b()) {
                com.ralrelix.sdk.e2.e.d().c();
            }
        }
    }

    public final com.ralrelix.sdk.e2.d d() {
        return com.ralrelix.sdk.e2.d.f;
    }

    @Override
    public final void a(Boolean allowed) {
        // null and false do nothing; only true re-checks the gate, without forcing.
        if(allowed != null) {
            if(allowed.booleanValue()) {
                this.a(false);
            }
        }
    }

    @Override
    public final void c() {
        this.a(false);
    }

    @Override
    public final void a(String key, Object value) {
        if(key != null) {
            switch(key) {
                case "android_place_geofence_enabled":
                case "android_flp_update_interval_millis":
                case "android_user_location_geofence_mode": {
                    this.a(true);
                    break;
                }
                default: {
                    break;
                }
            }

            // A matched config key returns here after its a(true) call, so it re-checks only once;
            // allowGeofence skips the switch and reaches a(false).
            if(!"allowGeofence".equals(key) && !"overrideGeofence".equals(key)) {
                return;
            }

            this.a(false);
        }
    }
}
