/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.data;

/** The data of a pie chart: one data set. */
public class PieData {
    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    /** The sum of the absolute values of every slice. */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : dataSet.getEntries()) sum += Math.abs(entry.getValue());
        return sum;
    }
}
