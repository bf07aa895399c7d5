/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A line of a line chart. */
public interface ILineDataSet {
    Entry getEntryForIndex(int index);

    int getEntryCount();
}
