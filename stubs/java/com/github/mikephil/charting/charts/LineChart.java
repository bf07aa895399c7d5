/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart: each data set a line through its points, in a window of the x range that can be
 * narrowed (setVisibleXRangeMaximum) and dragged sideways; a tap selects the nearest point.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float[] viewPortOffsets;
    private boolean drawGridBackground = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private float visibleXRangeMaximum = Float.NaN;
    private float viewMinX = Float.NaN;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Fixed space, in pixels, between the view's edges and the plotting area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
    }

    /**
     * The flag is only stored: this stub never paints a grid background, whereas MPAndroidChart
     * fills the plotting area when the flag is on.
     */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * The scale flags are only stored: this stub has no pinch or double-tap zoom, unlike
     * MPAndroidChart, where these flags gate zooming.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /**
     * The flag is only stored, and since this stub has no zoom it has no effect.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Moves the window so that (x, y) is in its middle, over [duration] milliseconds. */
    public void centerViewToAnimated(float x, float y, YAxis.AxisDependency axis, long duration) {
        // Only the x window moves here; y and axis are ignored, whereas MPAndroidChart centers the
        // view on both coordinates.
        float from = windowMinX();
        float to = clampViewMinX(x - visibleRange() / 2f);
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            viewMinX = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Shows at most this much of the x range at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        viewMinX = clampViewMinX(Float.isNaN(viewMinX) ? xMin() : viewMinX);
        invalidate();
    }

    /** Moves the window so that its left edge is at [x], as far as the x range allows. */
    public void moveViewToX(float x) {
        viewMinX = clampViewMinX(x);
        invalidate();
    }

    private float xMin() {
        float min = xAxis.getAxisMinimum();
        return Float.isNaN(min) && data != null ? data.getXMin() : min;
    }

    private float xMax() {
        float max = xAxis.getAxisMaximum();
        return Float.isNaN(max) && data != null ? data.getXMax() : max;
    }

    private float visibleRange() {
        float full = xMax() - xMin();
        return Float.isNaN(visibleXRangeMaximum) ? full : Math.min(full, visibleXRangeMaximum);
    }

    private float clampViewMinX(float x) {
        return Math.max(xMin(), Math.min(x, xMax() - visibleRange()));
    }

    private float windowMinX() {
        return Float.isNaN(viewMinX) ? xMin() : clampViewMinX(viewMinX);
    }

    private float yMin() {
        YAxis axis = axisRight.isEnabled() ? axisRight : axisLeft;
        float min = axis.getAxisMinimum();
        return Float.isNaN(min) ? data.getYMin() : min;
    }

    private float yMax() {
        YAxis axis = axisRight.isEnabled() ? axisRight : axisLeft;
        float max = axis.getAxisMaximum();
        return Float.isNaN(max) ? data.getYMax() : max;
    }

    /** The plotting area: left, top, right, bottom. */
    private float[] content() {
        if (viewPortOffsets != null) {
            return new float[]{viewPortOffsets[0], viewPortOffsets[1], getWidth() - viewPortOffsets[2], getHeight() - viewPortOffsets[3]};
        }
        float labels = 30f * getResources().getDisplayMetrics().density;
        return new float[]{getExtraLeftOffset(), getExtraTopOffset() + 8f, getWidth() - getExtraRightOffset() - (axisRight.isEnabled() ? labels : 0f),
                getHeight() - getExtraBottomOffset() - labels};
    }

    private float pixelX(float x, float[] area) {
        float range = visibleRange();
        return area[0] + (range == 0f ? 0.5f : (x - windowMinX()) / range) * (area[2] - area[0]);
    }

    private float pixelY(float y, float[] area) {
        float range = yMax() - yMin();
        return area[3] - (range == 0f ? 0.5f : (y - yMin()) / range) * (area[3] - area[1]);
    }

    @Override
    protected boolean onDrag(float dx) {
        float[] area = content();
        float range = visibleRange();
        if (!dragEnabled || area[2] <= area[0] || range <= 0f) return false;
        float before = windowMinX();
        viewMinX = clampViewMinX(before - dx / (area[2] - area[0]) * range);
        invalidate();
        return viewMinX != before;
    }

    @Override
    protected boolean hasData() {
        if (data == null) return false;
        for (ILineDataSet set : data.getDataSets()) if (set.getEntryCount() > 0) return true;
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only lines and circles are drawn: no grid lines, axis lines or value texts, which
        // MPAndroidChart draws by default for a line chart.
        float[] area = content();
        float density = getResources().getDisplayMetrics().density;
        drawXLabels(canvas, area);
        drawYLabels(canvas, area);
        int saved = canvas.save();
        canvas.clipRect(area[0], 0, area[2], getHeight());
        float visibleMaxX = windowMinX() + visibleRange() * phaseX;
        for (ILineDataSet iSet : data.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            Path path = new Path();
            boolean started = false;
            for (Entry e : set.getValues()) {
                if (e.getX() > visibleMaxX && started) break;
                float px = pixelX(e.getX(), area);
                float py = pixelY(e.getY(), area);
                if (started) path.lineTo(px, py); else path.moveTo(px, py);
                started = true;
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
            if (set.isDrawCirclesEnabled()) {
                linePaint.setStyle(Paint.Style.FILL);
                for (Entry e : set.getValues()) {
                    if (e.getX() > visibleMaxX) break;
                    float px = pixelX(e.getX(), area);
                    float py = pixelY(e.getY(), area);
                    linePaint.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, set.getCircleRadius() * density, linePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        linePaint.setColor(set.getCircleColorHole());
                        canvas.drawCircle(px, py, set.getCircleHoleRadius() * density, linePaint);
                    }
                }
            }
        }
        canvas.restoreToCount(saved);
    }

    private void drawXLabels(Canvas canvas, float[] area) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) return;
        style(labelPaint, xAxis.getTextColor(), xAxis.getTextSize(), xAxis.getTypeface());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        int count = xAxis.getLabelCount();
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? area[3] + labelPaint.getTextSize() * 1.5f : area[1] - labelPaint.getTextSize() / 2f;
        float step = xAxis.isGranularityEnabled() ? Math.max(xAxis.getGranularity(), visibleRange() / count) : visibleRange() / Math.max(1, count - 1);
        float first = xAxis.isForceLabelsEnabled() || !xAxis.isGranularityEnabled() ? windowMinX() : (float) Math.ceil(windowMinX() / step) * step;
        for (float x = first; x <= windowMinX() + visibleRange() + step / 1000f && step > 0f; x += step) {
            canvas.drawText(xAxis.getFormattedLabel(x), pixelX(x, area), y, labelPaint);
        }
    }

    private void drawYLabels(Canvas canvas, float[] area) {
        // Labels of one y axis only, the right if enabled, else the left; MPAndroidChart draws the
        // labels of each enabled axis.
        YAxis axis = axisRight.isEnabled() ? axisRight : axisLeft;
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        style(labelPaint, axis.getTextColor(), axis.getTextSize(), axis.getTypeface());
        labelPaint.setTextAlign(axis == axisRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = axis == axisRight ? area[2] + 4f : area[0] - 4f;
        int count = Math.max(2, axis.getLabelCount());
        float step = (yMax() - yMin()) / (count - 1);
        if (axis.isGranularityEnabled()) step = Math.max(step, axis.getGranularity());
        for (float y = yMin(); y <= yMax() + step / 1000f && step > 0f; y += step) {
            canvas.drawText(axis.getFormattedLabel(y), x, pixelY(y, area), labelPaint);
        }
    }

    private void style(Paint paint, int color, float sizeDp, android.graphics.Typeface typeface) {
        paint.setColor(color);
        paint.setTextSize(sizeDp * getResources().getDisplayMetrics().scaledDensity);
        paint.setTypeface(typeface);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) return null;
        float[] area = content();
        // Picks the nearest point by straight-line distance within 40 dp; MPAndroidChart's
        // highlighter instead takes the closest x value first, within a larger default distance.
        float best = 40f * getResources().getDisplayMetrics().density;
        Highlight found = null;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getValues()) {
                double distance = Math.hypot(pixelX(e.getX(), area) - x, pixelY(e.getY(), area) - y);
                if (distance < best) {
                    best = (float) distance;
                    found = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return found;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) return null;
        for (Entry e : set.getValues()) if (e.getX() == highlight.getX()) return e;
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        float[] area = content();
        return new float[]{pixelX(highlight.getX(), area), pixelY(highlight.getY(), area)};
    }
}
