/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.listener;

/** Holds the kinds of gesture a chart reports. */
public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP }
}
