package com.ralrelix.sdk.h2;

/* Stand-in for an internal type of the Gimbal location SDK (com.ralrelix.sdk), which can't be had; only what com/ralrelix/sdk/z1/d.java and f.java call. */
/** The location handler: the component with its task and source adapters. */
public final class a {
    public final com.ralrelix.sdk.x1.b component;
    public final com.ralrelix.sdk.z1.a tasks;
    public final com.ralrelix.sdk.z1.b sources;

    public a(com.ralrelix.sdk.x1.b component, com.ralrelix.sdk.z1.a tasks, com.ralrelix.sdk.z1.b sources) {
        this.component = component;
        this.tasks = tasks;
        this.sources = sources;
    }
}
