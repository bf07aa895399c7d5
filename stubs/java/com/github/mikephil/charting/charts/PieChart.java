/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A pie (or donut) chart: one slice per entry, sized by its share of the sum, drawn clockwise from
 * the rotation angle; a selected slice moves out by the data set's selection shift.
 */
public class PieChart extends Chart<PieData> {
    private boolean rotationEnabled = true;
    private boolean drawHoleEnabled = true;
    private float rotationAngle = 270f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleAlpha = 100;
    private int transparentCircleColor = Color.WHITE;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        holePaint.setColor(Color.WHITE);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(12f * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Only stored: nothing in this class reads it to turn the pie on touch, while the library lets
     * the user rotate the pie by dragging when this is on.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** In percent of the radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /**
     * Only stored: nothing in this class reads this flag or the percent flag, so no entry labels
     * or slice values are drawn, unlike the library, which draws labels on the slices by default.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sp) {
        centerTextPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    @Override
    protected boolean hasData() {
        return data != null && !data.getDataSet().getEntries().isEmpty();
    }

    private float radius() {
        float height = getHeight() - getExtraTopOffset() - getExtraBottomOffset();
        return Math.max(0f, Math.min(getWidth(), height) / 2f - (data == null ? 0f : data.getDataSet().getSelectionShift()));
    }

    private float centerY() {
        return getExtraTopOffset() + (getHeight() - getExtraTopOffset() - getExtraBottomOffset()) / 2f;
    }

    /** The start and sweep angle of each slice, before the animation phase. */
    private float[][] sliceAngles() {
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float[][] angles = new float[set.getEntries().size()][2];
        float start = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float sweep = sum == 0f ? 0f : Math.abs(set.getEntries().get(i).getValue()) / sum * 360f;
            angles[i][0] = start;
            angles[i][1] = sweep;
            start += sweep;
        }
        return angles;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float radius = radius();
        float cx = getWidth() / 2f;
        float cy = centerY();
        float[][] angles = sliceAngles();
        Highlight[] highlighted = getHighlighted();
        for (int i = 0; i < angles.length; i++) {
            // Only the first highlight moves its slice out here, while the library shifts every
            // highlighted slice.
            float shift = highlighted != null && (int) highlighted[0].getX() == i ? set.getSelectionShift() : 0f;
            double middle = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
            float dx = (float) Math.cos(middle) * shift;
            float dy = (float) Math.sin(middle) * shift;
            slicePaint.setColor(set.getColor(i));
            RectF oval = new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            // While animating, every slice grows from the rotation angle in step with the phase.
            float start = rotationAngle + (angles[i][0] - rotationAngle) * phaseY;
            canvas.drawArc(oval, start, angles[i][1] * phaseY, true, slicePaint);
        }
        if (drawHoleEnabled) {
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, holePaint);
            holePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, holePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            // The text breaks only at newline characters here, whereas the library lays the center
            // text out to wrap within the hole.
            String[] lines = centerText.toString().split("\n");
            float lineHeight = centerTextPaint.getTextSize() * 1.2f;
            float y = cy - lineHeight * (lines.length - 1) / 2f + centerTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, centerTextPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) return null;
        float cx = getWidth() / 2f;
        float cy = centerY();
        double distance = Math.hypot(x - cx, y - cy);
        float radius = radius();
        if (distance > radius || (drawHoleEnabled && distance < radius * holeRadius / 100f)) return null;
        float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        float[][] angles = sliceAngles();
        for (int i = 0; i < angles.length; i++) {
            float relative = ((angle - angles[i][0]) % 360f + 360f) % 360f;
            if (angles[i][1] > 0f && relative < angles[i][1]) {
                return new Highlight(i, data.getDataSet().getEntries().get(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        return data.getDataSet().getEntries().get((int) highlight.getX());
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        float[] slice = sliceAngles()[(int) highlight.getX()];
        double middle = Math.toRadians(slice[0] + slice[1] / 2f);
        float radius = radius();
        return new float[]{getWidth() / 2f + (float) Math.cos(middle) * radius, centerY() + (float) Math.sin(middle) * radius};
    }
}
