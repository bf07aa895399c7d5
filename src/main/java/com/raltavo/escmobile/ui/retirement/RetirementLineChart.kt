/*
 * Draws points as a styled line chart with month names on the X axis, compact thousands on the
 * right Y axis, a tap marker and haptic feedback. The constructor does all styling once, and
 * setData is then called repeatedly. The first setData call creates the single data set that later
 * calls refill, so later steps assume set 0 exists and is a LineDataSet. Each non-empty call also
 * installs a gesture listener that reports false when a gesture starts and true when it ends.
 */
package com.raltavo.escmobile.ui.retirement

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.raltavo.escmobile.R
import com.raltavo.escmobile.util.StringUtil

import android.widget.TextView

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

internal class RetirementLineChart(context: Context) : LineChart(context) {

    /**
     * Formats only the short month name in the default locale, e.g. Mar in English.
     */
    private val dtf = DateTimeFormatter.ofPattern("MMM")

    init {
        val tf = ResourcesCompat.getFont(context, R.font.noto_sans)
        val textColor = ContextCompat.getColor(context, R.color.text_white)

        this.apply {
            setDrawGridBackground(false)
            setExtraOffsets(5f, 0f, 5f, 25f)

            // Zoom is off on both axes and for pinch while dragging stays on, so the user can pan
            // but not rescale.
            isScaleXEnabled = false

            isScaleYEnabled = false
            setPinchZoom(false)

            xAxis.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                this.textColor = textColor
                textSize = 10.0f
                typeface = tf
                // Values above 12 wrap around into the next year's months
                valueFormatter = IAxisValueFormatter { value, _ ->
                    val intValue = value.toInt()
                    // Maps any value onto 1..12: 13 gives floorMod(12,12)+1 = 1, 0 gives 11+1 =
                    // 12, and 2.7 truncates to 2 first.
                    val month = Math.floorMod(intValue - 1, 12) + 1

                    // Only the month is printed; withMonth clamps today's day to the month's
                    // length, so the 31st never throws.
                    LocalDate.now().withMonth(month).format(dtf)
                }
            }

            axisRight.apply {
                setDrawAxisLine(false)
                setDrawZeroLine(false)
                gridColor = ContextCompat.getColor(context, R.color.white20pc)
                this.textColor = textColor
                textSize = 10.0f
                typeface = tf
            }

            axisLeft.apply {
                isEnabled = false
            }

            isDragEnabled = true

            description.isEnabled = false
            legend.isEnabled = false

            animateX(2500)
        }

        // Rounds to a whole number, then shows whole thousands: 1500 gives "1k", 2999 gives "2k"
        // because integer division truncates, and anything under 1000, negatives included, prints
        // in full.
        axisRight.valueFormatter = IAxisValueFormatter { value, _ ->
            val thousands = value.roundToInt()

            if (thousands >= 1000) String.format("%dk", thousands / 1000)
            else "$thousands"
        }

        val marker = object : MarkerView(context, R.layout.view_chart_marker) {
            override fun refreshContent(e: Entry?, highlight: Highlight?) {
                e?.let {
                    val markerText: TextView = findViewById(R.id.markerText)
                    markerText.text = StringUtil.formattedAmount(e.y)
                    DrawableCompat.setTint(
                        markerText.background,
                        ContextCompat.getColor(context, R.color.raltavo_green_light)
                    )
                }
                super.refreshContent(e, highlight)
            }

            override fun getOffset(): MPPointF {
                // Centres the marker over the point with its bottom edge at it: an 80 by 40 marker
                // is drawn from x - 40, y - 40.
                return MPPointF(-(width.toFloat() / 2), -height.toFloat())
            }
        }
        marker.chartView = this
        this.marker = marker

        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Each selection gives a context-click haptic; clearing the selection does
                // nothing.
                performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }

            override fun onNothingSelected() = Unit
        })
    }

    /**
     * entries.first holds the points and entries.second decides whether the X label count is
     * forced.
     */
    fun setData(
        entries: Pair<List<Entry>, Boolean>,
        onChartGesture: (Boolean) -> Unit
    ) {
        // Runs only when the chart has no data set, so this styling is applied once and later
        // calls just replace values.
        if (data == null || data.dataSetCount == 0) {
            val color = ContextCompat.getColor(context, R.color.colorAccent)
            val set = LineDataSet(arrayListOf(), "")

            set.apply {
                setDrawIcons(false)
                setDrawValues(false)
                // Highlighting must stay on for the marker and haptic to fire, but the highlight
                // lines are hidden.
                isHighlightEnabled = true
                setDrawHighlightIndicators(false)
                setColor(color)
                circleRadius = 4f
                setCircleColor(color)
                setDrawCircleHole(true)
                lineWidth = 2f
                circleHoleRadius = 2f
                setCircleColorHole(ContextCompat.getColor(context, R.color.colorPrimary))
            }

            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set)

            val data = LineData(dataSets)
            setData(data)
        }

        // With no points, the previous values, label count and gesture listener stay as they were.
        if (entries.first.isEmpty()) return
        // A single point forces 3 evenly spaced labels; otherwise there is one label per point,
        // e.g. 6 points give setLabelCount(6, entries.second).
        if (entries.first.size == 1) xAxis.setLabelCount(3, true)
        else xAxis.setLabelCount(entries.first.size, entries.second)

        (data.getDataSetByIndex(0) as LineDataSet).apply {
            values = entries.first
        }

        // Both refreshes are needed: the data recomputes its min and max, then the chart
        // recomputes its axes and offsets from them.
        data.notifyDataChanged()
        notifyDataSetChanged()

        // Replaced on every non-empty call, so the latest onChartGesture is the one used.
        setOnChartGestureListener(object : OnChartGestureListener {
            override fun onChartGestureStart(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                onChartGesture(false)
            }

            override fun onChartGestureEnd(
                me: MotionEvent?,
                lastPerformedGesture: ChartTouchListener.ChartGesture?
            ) {
                onChartGesture(true)
            }

            override fun onChartLongPressed(me: MotionEvent?) {}

            override fun onChartDoubleTapped(me: MotionEvent) {}

            override fun onChartSingleTapped(me: MotionEvent) {}

            override fun onChartFling(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ) {
            }

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {}
        })
    }
}
