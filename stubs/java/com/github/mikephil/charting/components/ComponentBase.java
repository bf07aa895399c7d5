/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off. */
public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
