/*
 * Stand-in for MPAndroidChart (not served by Maven Central), written for this project from its
 * callers: only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view: it holds its data, highlight, marker and listener, turns a tap into a selection
 * (calling the listener and refreshing the marker), and draws plainly through its subclass.
 */
public abstract class Chart<T> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private float downX;
    private float lastX;
    private boolean dragging;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private Highlight[] highlighted;
    private float extraLeftOffset;
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    private float dragDecelerationFrictionCoef = 0.9f;
    /** How far the x and y animations have run, 0..1; the subclass draws that much. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        textPaint.setColor(Color.rgb(51, 51, 51));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36f);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        extraLeftOffset = left * density;
        extraTopOffset = top * density;
        extraRightOffset = right * density;
        extraBottomOffset = bottom * density;
    }

    public float getExtraLeftOffset() {
        return extraLeftOffset;
    }

    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Call after the data changed, so the chart recomputes what it draws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Sets the highlighted values without telling the listener; null clears them. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Runs the x phase from 0 to 1. */
    public void animateX(int durationMillis) {
        animateXY(durationMillis, 0, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
    }

    /** Runs both phases from 0 to 1 over the given times, with their easing. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        int duration = Math.max(durationMillisX, durationMillisY);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, duration);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float elapsed = (float) animation.getAnimatedValue();
            phaseX = easingX.getInterpolation(Math.min(1f, elapsed / Math.max(1, durationMillisX)));
            phaseY = durationMillisY == 0 ? 1f : easingY.getInterpolation(Math.min(1f, elapsed / durationMillisY));
            invalidate();
        });
        phaseX = 0f;
        phaseY = durationMillisY == 0 ? 1f : 0f;
        animator.start();
    }

    /** The value under (x, y) in view coordinates, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight stands for, or null. */
    protected abstract Entry getEntryForHighlight(Highlight highlight);

    /** Whether the chart has data to draw. */
    protected abstract boolean hasData();

    /** Draws the data; the base draws the no-data text and the marker. */
    protected abstract void drawData(Canvas canvas);

    /** Where the marker of a highlight points, in view coordinates. */
    protected abstract float[] getMarkerPosition(Highlight highlight);

    /** Moves the visible part of the chart by dx pixels; charts that can't scroll ignore it. */
    protected boolean onDrag(float dx) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        float slop = 8f * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                if (gestureListener != null) gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > slop) dragging = true;
                if (dragging) {
                    float dx = event.getX() - lastX;
                    lastX = event.getX();
                    if (onDrag(dx) && gestureListener != null) gestureListener.onChartTranslate(event, dx, 0f);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (gestureListener != null) gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG);
                    return true;
                }
                if (gestureListener != null) gestureListener.onChartSingleTapped(event);
                if (highlightPerTapEnabled) select(getHighlightByTouchPoint(event.getX(), event.getY()));
                performClick();
                if (gestureListener != null) gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
                return true;
            default:
                return true;
        }
    }

    /** A tap on the value already selected, or on none, clears the selection. */
    private void select(Highlight high) {
        Highlight current = highlighted == null ? null : highlighted[0];
        boolean same = high != null && current != null && high.getX() == current.getX() && high.getDataSetIndex() == current.getDataSetIndex();
        if (high == null || same) {
            highlightValues(null);
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlightValues(new Highlight[]{high});
            Entry entry = getEntryForHighlight(high);
            if (marker != null) marker.refreshContent(entry, high);
            if (selectionListener != null) selectionListener.onValueSelected(entry, high);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawData(canvas);
        if (marker != null && highlighted != null) {
            Entry entry = getEntryForHighlight(highlighted[0]);
            marker.refreshContent(entry, highlighted[0]);
            float[] position = getMarkerPosition(highlighted[0]);
            marker.draw(canvas, position[0], position[1]);
        }
    }
}
