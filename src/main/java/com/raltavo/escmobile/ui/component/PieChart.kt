package com.raltavo.escmobile.ui.component

import android.graphics.Typeface
import android.view.HapticFeedbackConstants
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.util.StringUtil

/**
 * Pie chart
 *
 * Renders a pie chart that shows the values using colored pie slices.
 *
 * @param entries A list of entries (data) to be rendered.
 * @param colors An array of colors to be used by the pie chart.
 * @param centerText Text to be shown in the middle of the pie chart.
 * @param holeRadius The radius of the hole in the middle, expressed as percentage of the total radius.
 * @param offset The offset around the pie chart.
 * @param noDataText Text to be shown if no data is available.
 * @param touchEnabled Pie chart is touch sensitive, displays marker on touch and sends haptic feedback.
 * @param updateData If true, data in the entries parameter will replace plotted data.
 */
@Composable
fun PieChart(
    modifier: Modifier,
    entries: java.util.ArrayList<PieEntry>,
    colors: IntArray,
    centerText: CharSequence? = null,
    holeRadius: Float = 84f,
    offset: Float = 5f,
    noDataText: String? = stringResource(R.string.nothing_to_show_text),
    touchEnabled: Boolean = false,
    updateData: Boolean = false
) {
    // The factory runs once, when the view is created. The update block runs again on
    // recomposition, so new entries reach the chart only when updateData is true.
    AndroidView(
        factory = { context ->
            val chart = PieChart(context).apply {
                description.isEnabled = false // not needed
                legend.isEnabled = false // not needed
                isRotationEnabled = false
                // Taps don't highlight slices unless touchEnabled turns this back on further down.
                setHighlightPerTapEnabled(false)
                isDrawHoleEnabled = true // draws a hole in the middle
                rotationAngle = 270f // start angle
                dragDecelerationFrictionCoef = 0.95f
                transparentCircleRadius = 84f // outside the hole
                setDrawEntryLabels(false) // no labels in this case
                setUsePercentValues(true)
                setDrawCenterText(true) // enable using center text
                setTransparentCircleAlpha(110) // alpha value of the circle
                setCenterTextSize(14f) // size of the center text
                setTransparentCircleColor(colorWhite.toArgb())
                setCenterTextTypeface(ResourcesCompat.getFont(context, R.font.noto_sans)) // typeface
                setCenterTextColor(ContextCompat.getColor(context, R.color.text_black))
                setHoleRadius(holeRadius)
                // This replaces the 84f set above, so the translucent ring matches the hole,
                // whatever holeRadius is passed.
                setTransparentCircleRadius(holeRadius)
                extraBottomOffset = offset
                extraTopOffset = offset
                val dataSet = PieDataSet(entries, "")
                dataSet.selectionShift = 2f // shift the "selected" slice
                dataSet.setDrawIcons(false)
                // Alpha 255 keeps every slice fully opaque. Colors are used in order, one per
                // entry.
                dataSet.setColors(colors, 255)
                val pieData = PieData(dataSet)
                pieData.setDrawValues(false)
                data = pieData
                if (centerText != null) {
                    setCenterText(centerText)
                }
                if (noDataText != null) {
                    setNoDataText(noDataText)
                }
                // Clears any highlight, so no slice starts out shifted by selectionShift.
                highlightValues(null) // undo all highlights
                setTouchEnabled(touchEnabled)
                // Both axes animate for 600 ms with the same easing.
                animateXY(600, 600, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad)
                invalidate()
                if (touchEnabled) {
                    setHighlightPerTapEnabled(true)
                    // The layout must contain a TextView with id markerText that has a background
                    // drawable, since its tint is set below.
                    val markerView = object : MarkerView(context, R.layout.view_chart_marker) {
                        override fun refreshContent(e: Entry?, highlight: Highlight?) {
                            val textView = findViewById<TextView>(R.id.markerText)
                            textView.setSingleLine(false)
                            // Every entry in this chart comes from the PieEntry list, so the cast
                            // holds for any selected value.
                            val entry = e as PieEntry
                            textView.text = context.getString(
                                R.string.pie_chart_label,
                                entry.label,
                                StringUtil.formattedPercent(entry.value)
                            )
                            textView.setTypeface(null, Typeface.BOLD)
                            DrawableCompat.setTint(
                                textView.background,
                                ContextCompat.getColor(context, R.color.chart_marker_background)
                            )
                            // The base call measures and lays out the marker again, so it runs
                            // after the text changes. That way the marker is sized to the new
                            // label.
                            super.refreshContent(e, highlight)
                        }
                    }
                    // Gives the marker the chart bounds, so it can shift to stay inside them near
                    // the edges.
                    markerView.chartView = this
                    marker = markerView
                    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, h: Highlight?) {
                            // Vibrates only when a slice is selected. Clearing a selection gives
                            // no feedback.
                            performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                        }
                        override fun onNothingSelected() { }
                    })
                }
            }
            chart
        },
        modifier = modifier,
        update = {
            if (updateData) {
                // Keep this in step with the data set setup in the factory, so updated data looks
                // the same.
                val dataSet = PieDataSet(entries, "")
                dataSet.selectionShift = 2f // shift the "selected" slice
                dataSet.setDrawIcons(false)
                dataSet.setColors(colors, 255)
                val pieData = PieData(dataSet)
                pieData.setDrawValues(false)
                it.data = pieData
                // Each update replays the full 600 ms animation.
                it.animateXY(600, 600, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad)
                it.invalidate()
            }
        }
    )
}
