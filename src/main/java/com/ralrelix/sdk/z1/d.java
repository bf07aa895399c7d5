/*
 * Builds and wires a group of collaborating objects around an Android context and exposes some of
 * them through the com.ralrelix.sdk.t1.e interface. The constructor does all the work. It
 * initializes two static helpers, creates one g source, builds the x1.b component, the e instance
 * and the f monitor from it, and links the monitor into e. It then hands an h2.a object and the
 * monitor to the service host. The source in b and the e in c are created once and shared, while
 * c() and f() build new objects on every call.
 */
package com.ralrelix.sdk.z1;

import android.content.Context;

import com.ralrelix.sdk.d2.k;
import com.ralrelix.sdk.e2.g;
import com.ralrelix.sdk.t1.h;
import com.ralrelix.sdk.x1.o;
import com.qsl.faar.service.location.airplane.AirplaneModeBroadcastReceiver;

public final class d implements com.ralrelix.sdk.t1.e {
    public Context a;
    public e c;
    public g b;
    public AirplaneModeBroadcastReceiver d_3;
    public com.ralrelix.sdk.h2.a g;
    public com.ralrelix.sdk.l.a f;
    public com.ralrelix.sdk.o0.b e_3;

    /**
     * Replaces any earlier receiver in d_3; the constructor calls this as its last step, so b()
     * acts on whichever receiver was assigned most recently.
     */
    public final void a(Context context, com.ralrelix.sdk.t1.g geofenceMonitor, com.ralrelix.sdk.b0.e clientConfig) {
        AirplaneModeBroadcastReceiver receiver = new AirplaneModeBroadcastReceiver(clientConfig, context, geofenceMonitor);
        d_3 = receiver;
    }

    @Override
    public final void b() {
        this.d_3.b();
    }

    public final com.ralrelix.sdk.c2.b c() {
        // Returns a new g on every call; the constructor stores one of these in b, and j() returns
        // that stored instance instead.
        g source = new g();
        return source;
    }

    @Override
    public final com.ralrelix.sdk.t1.d f() {
        // A new c is built on each call, so separate callers never share one through this method.
        return new c();
    }

    @Override
    public final void a() {
    }

    @Override
    public final h h() {
        return this.c;
    }

    @Override
    public final com.ralrelix.sdk.c2.b j() {
        return this.b;
    }

    public final h a(com.ralrelix.sdk.x1.b component) {
        // Reads the current b, so it must run after b is assigned; a null b would be passed
        // straight into e.
        e manager = new e(component, this.b);
        return manager;
    }

    public final com.ralrelix.sdk.t1.g a(com.ralrelix.sdk.b0.b config, k geofencePreferences, com.ralrelix.sdk.c2.d registry) {
        f monitor = new f(this.a, geofencePreferences, config, registry);
        return monitor;
    }

    public final com.ralrelix.sdk.x1.b a(com.ralrelix.sdk.f2.c serviceHost, com.ralrelix.sdk.o0.f settings, com.ralrelix.sdk.b0.e clientConfig, com.ralrelix.sdk.b0.b config) {
        // One v1.a instance goes into both v1.c and v1.e, so they share it; the v1.d built from
        // them reaches x1.b twice, once wrapped in x1.c with config and once directly.
        com.ralrelix.sdk.v1.a shared = new com.ralrelix.sdk.v1.a();
        com.ralrelix.sdk.v1.c primary = new com.ralrelix.sdk.v1.c(shared);
        com.ralrelix.sdk.v1.e secondary = new com.ralrelix.sdk.v1.e(shared);
        com.ralrelix.sdk.v1.d composite = new com.ralrelix.sdk.v1.d(primary, secondary);
        com.ralrelix.sdk.x1.c configured = new com.ralrelix.sdk.x1.c(composite, config);
        o contextBound = new o(this.a);
        com.ralrelix.sdk.i2.a defaults = new com.ralrelix.sdk.i2.a();
        com.ralrelix.sdk.x1.b component = new com.ralrelix.sdk.x1.b(configured, this.b, contextBound, defaults, composite, serviceHost, settings, clientConfig);
        return component;
    }

    public d(Context context, com.ralrelix.sdk.f2.c serviceHost, com.ralrelix.sdk.b0.e clientConfig, com.ralrelix.sdk.b0.b config, com.ralrelix.sdk.o0.b configStore, com.ralrelix.sdk.l.a preferences, com.ralrelix.sdk.o0.f settings) {
        super();
        this.a = context;
        this.e_3 = configStore;
        this.f = preferences;
        // These run before the monitor is built, because f reads com.ralrelix.sdk.e2.e.d() and
        // com.ralrelix.sdk.e2.d.f.
        com.ralrelix.sdk.e2.e.b(context);
        com.ralrelix.sdk.e2.d.b(this.a);
        k geofencePreferences = new k(this.f);
        // b must be set here, before the component and the e instance are built, because both
        // constructions read this.b.
        g source = (g) this.c();
        this.b = source;
        com.ralrelix.sdk.x1.b component = this.a(serviceHost, settings, clientConfig, config);
        // The cast holds because a(x1.b) always constructs an e.
        this.c = (e) this.a(component);
        com.ralrelix.sdk.t1.g geofenceMonitor = this.a(config, geofencePreferences, new com.ralrelix.sdk.c2.d(clientConfig, this.a));
        this.c.a(geofenceMonitor);
        a taskAdapter = new a(this.c);
        // j() returns the b assigned above, so this adapter wraps the same source the component
        // received.
        b sourceAdapter = new b(this.j());
        this.g = new com.ralrelix.sdk.h2.a(component, taskAdapter, sourceAdapter);
        // serviceHost must implement both com.ralrelix.sdk.b0.f and com.ralrelix.sdk.f2.e, or these
        // casts throw ClassCastException.
        com.ralrelix.sdk.b0.f host = (com.ralrelix.sdk.b0.f) serviceHost;
        host.a(this.g);
        com.ralrelix.sdk.f2.e registrar = (com.ralrelix.sdk.f2.e) serviceHost;
        registrar.a(geofenceMonitor);
        // Runs only after the monitor has been registered with the host.
        this.a(this.a, geofenceMonitor, clientConfig);
    }
}
