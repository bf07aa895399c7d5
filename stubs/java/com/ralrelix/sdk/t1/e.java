package com.ralrelix.sdk.t1;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The location component: its start, its task, its manager and its location source. */
public interface e {
    void a();

    void b();

    d f();

    h h();

    com.ralrelix.sdk.c2.b j();
}
