/*
 * Draws performance reviews on an MPAndroidChart line chart as flat segments over an x-axis of
 * epoch milliseconds, with one line per review and rating type. setPerformanceData builds the
 * datasets, each tagged with an EntryMetaData that holds the review id, colors and marker side. It
 * then sets the axis ranges, selects the first visible review and installs the touch listeners.
 * selectReview and the value-selected listener share activeHighlights, and each selection first
 * marks the previous review's lines inactive. The marker reads the highlighted dataset's metadata
 * to pick its text color and whether it sits above or below the point.
 */
package com.raltavo.escmobile.ui.performance

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.performance.PerformanceReviews.Review
import com.raltavo.escmobile.util.StringUtil
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
class PerformanceLineChart(context: Context) : LineChart(context) {
    /**
     * Highlights of the current selection, keyed by dataset index, which deselectPreviousReview
     * walks; it is emptied whenever new chart data is set, so old indexes never point into new
     * datasets.
     */
    private var activeHighlights: ArrayList<Highlight> = arrayListOf()
    /**
     * Id of the first visible review from the latest setPerformanceData call, or null when no
     * review is visible.
     */
    private var defaultSelectedReview: Int? = null

    init {
        val marker = object : MarkerView(context, R.layout.view_chart_marker) {
            // Written by refreshContent and read by getOffset, so the offset follows the dataset
            // last shown; before any refresh it points at dataset 0.
            var dataSetIndex: Int = 0;

            override fun refreshContent(e: Entry?, highlight: Highlight?) {
                if (e != null) { // A marker may be drawn without an entry
                    dataSetIndex = highlight!!.dataSetIndex

                    // Reading the first entry is enough because every entry of a dataset carries
                    // the same EntryMetaData instance, given once to generateEntriesFromReviewId.
                    val entryMetaData = (this@PerformanceLineChart.data as LineData).dataSets[dataSetIndex].getEntryForIndex(0).data as EntryMetaData
                    val chartText = findViewById<TextView>(R.id.markerText)

                    chartText.setTextColor(entryMetaData.activeColor)
                    chartText.text = StringUtil.formatDecimals(e.y, 2)
                    chartText.setTypeface(null, Typeface.BOLD)
                    DrawableCompat.setTint(chartText.background, ContextCompat.getColor(context, R.color.chart_marker_background))
                }

                // The superclass refresh runs even without an entry, so the marker still lays
                // itself out.
                super.refreshContent(e, highlight)
            }
            override fun getOffset(): MPPointF {
                val entryMetaData = (this@PerformanceLineChart.data as LineData)
                    .dataSets[dataSetIndex].getEntryForIndex(0).data as EntryMetaData

                // A top marker is lifted by its own height plus 8 px so it sits above the point;
                // any other marker is drawn 8 px below it. Both are shifted 6 px left.
                return if (entryMetaData.isTopMarker) MPPointF(
                    -6f,
                    -height.toFloat() - 8f
                ) else MPPointF(-6f, 8f)
            }
        }

        // Chart Style
        setExtraOffsets(0f, 0f, 8f, 20f)
        setViewPortOffsets(0f, 30f, 80f, 80f)
        setScaleEnabled(false)
        animateX(1000)

        setNoDataText(context.getString(R.string.chart_no_data))
        setNoDataTextColor(ContextCompat.getColor(context, R.color.text_white))

        marker.chartView = this
        this.marker = marker

        description.isEnabled = false
        legend.isEnabled = false

        val labelTypeface = ResourcesCompat.getFont(context, R.font.noto_sans)
        val labelColor = ContextCompat.getColor(context, R.color.text_white)
        val axisLineColor = ContextCompat.getColor(context, R.color.raltavo_blue_deep)

        // X axis setting
        xAxis.granularity = 3.1556925E10f // About 1 year in ms
        xAxis.isGranularityEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = labelColor
        xAxis.textSize = 12f
        xAxis.typeface = labelTypeface
        xAxis.gridColor = axisLineColor
        xAxis.setDrawAxisLine(false)
        xAxis.valueFormatter = IAxisValueFormatter { value: Float, _: AxisBase? ->
            var date = LocalDateTime.ofInstant(Instant.ofEpochMilli(value.toLong()), ZoneId.systemDefault())
            // Only a 31 December date rolls into 1 January here, because plusDays(1) on other 31st
            // days lands on the 1st of a month other than January. Float values near current epoch
            // times have a step of about 131 seconds, so a label meant for midnight can land a
            // little before it and still read as the new year.
            if (date.dayOfMonth == 31) { date = date.plusDays(1) }
            // Every label except one on 1 January is blank, so the axis shows only year numbers.
            if (date.monthValue == 1 && date.dayOfMonth == 1) { date.format(DateTimeFormatter.ofPattern("yyyy")) } else { "" }
        }

        // Y Left Axis Settings
        axisLeft.isEnabled = false
        axisLeft.setDrawLabels(false)

        // Y Right Axis Settings
        axisRight.granularity = .5f
        axisRight.isGranularityEnabled = true
        axisRight.textColor = labelColor
        axisRight.textSize = 12f
        axisRight.typeface = labelTypeface
        axisRight.gridColor = axisLineColor
        axisRight.setDrawAxisLine(false)
        axisRight.setDrawGridLines(false)
        axisRight.valueFormatter = IAxisValueFormatter { value: Float, _: AxisBase? -> StringUtil.formatDecimals(value, 1) }
    }

    private fun applyLineDataSetColor(lineDataSet: LineDataSet, color: Int) {
        lineDataSet.color = color
        lineDataSet.setCircleColor(color)
        lineDataSet.circleColorHole = color
    }

    /**
     * Sets the dataset's shared metadata to inactive and reapplies its color;
     * deselectPreviousReview uses this overload.
     */
    private fun highlightLine(lineDataSet: LineDataSet) {
        val entryMetaData = lineDataSet.getEntryForIndex(0).data as EntryMetaData
        entryMetaData.active = false
        applyLineDataSetColor(lineDataSet, entryMetaData.color)
    }

    /**
     * Sets the entry's metadata to active. Since all entries in the dataset share that object, the
     * whole line counts as active.
     */
    private fun highlightLine(e: Entry, h: Highlight) {
        val lineDataSet = (data as LineData).dataSets[h.dataSetIndex] as LineDataSet
        val entryMetaData = e.data as EntryMetaData
        entryMetaData.active = true
        applyLineDataSetColor(lineDataSet, entryMetaData.color)
    }

    private fun deselectPreviousReview() {
        activeHighlights.forEach { h ->
            val ds = (data as LineData).dataSets[h.dataSetIndex] as LineDataSet
            highlightLine(ds)
        }
    }

    /**
     * Expects an ISO yyyy-MM-dd string, because LocalDate.parse throws on any other format. It
     * returns local midnight in the system zone as milliseconds, stored in a float with a
     * precision of about two minutes.
     */
    private fun getMsDate(date: String): Float {
        val localDt = LocalDate.parse(date)
        val instant = localDt.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()
        return instant.toEpochMilli().toFloat();
    }

    /**
     * Builds three points at one rating (start, midpoint, end), which draw as a flat segment. Any
     * type containing "Appraiser", including "Appraiser On-Demand", plots the appraiser rating.
     */
    private fun generateEntriesFromReviewId(review: Review, entryMetaData: EntryMetaData): ArrayList<Entry> {
        val entries = arrayListOf<Entry>()
        val rating = (if (entryMetaData.type.contains("Appraiser")) review.appraiserOveralRating else review.employeeOveralRating).toFloat()

        // If the review period is shorter than 1 month, start the line
        // 1 month before the period end so it still shows on the graph.
        if (getMsDate(review.reviewPeriodEnd) - getMsDate(review.reviewPeriodStart) < 1000f * 60 * 60 * 24 * 30) {
            entries.add(Entry(getMsDate(review.reviewPeriodEnd) - (1000f * 60 * 60 * 24 * 30), rating, entryMetaData))
        } else {
            entries.add(Entry(getMsDate(review.reviewPeriodStart), rating, entryMetaData))
        }

        // The midpoint comes from the real start, not the shifted one, so in the short example
        // above it falls on 2023-01-08.
        val midPoint = getMsDate(review.reviewPeriodStart) + ((getMsDate(review.reviewPeriodEnd) - getMsDate(review.reviewPeriodStart)) * .5f);
        entries.add(Entry(midPoint, rating, entryMetaData))
        entries.add(Entry(getMsDate(review.reviewPeriodEnd), rating, entryMetaData))

        return entries
    }

    /**
     * Circles, values and highlight indicators are turned off, so only the 6 px line is drawn.
     * Highlighting stays on so that taps select values and show the marker.
     */
    private fun generateDefaultLineDataSet(entries: ArrayList<Entry>): LineDataSet {
        val entryMetaData = entries[0].data as EntryMetaData

        val ds = LineDataSet(entries, entryMetaData.type)
        ds.color = entryMetaData.color
        ds.lineWidth = 6f
        ds.circleRadius = 3f
        ds.circleHoleRadius = 1f
        ds.isHighlightEnabled = true
        ds.highlightLineWidth = 2f
        ds.setHighLightColor(Color.WHITE)
        ds.setDrawValues(false)
        ds.setDrawCircles(false)
        ds.setCircleColor(entryMetaData.color)
        ds.setDrawCircleHole(false)
        ds.circleColorHole = entryMetaData.color
        ds.setDrawHighlightIndicators(false)
        ds.setDrawHorizontalHighlightIndicator(false)

        return ds
    }

    /**
     * A review id of 0 does nothing. Otherwise the previous lines are marked inactive and the
     * callback runs before any matching lines are found.
     */
    fun selectReview(reviewId: Int, onReviewSelected: ((Int) -> Unit)?) {
        if (reviewId == 0 || data == null) return

        deselectPreviousReview()
        onReviewSelected?.invoke(reviewId)

        val reviewHighlights: ArrayList<Highlight> = arrayListOf()

        (data as LineData).dataSets.forEachIndexed { index, dataSet ->
            run {
                (dataSet as LineDataSet).values.forEach { e ->
                    if (e.data != null) {
                        val entryData = e.data as EntryMetaData
                        if (entryData.reviewId == reviewId) {
                            // Each matching entry adds a highlight at its dataset's first point,
                            // so a three-entry dataset adds three identical highlights.
                            val highlight = Highlight(dataSet.values[0].x, dataSet.values[0].y, index)
                            highlightLine(e, highlight)
                            reviewHighlights.add(highlight)
                        }
                    }
                }
            }
        }

        // Check if review highlights contains anything.
        if (reviewHighlights.isEmpty()) {
            // With no match, the old lines stay inactive and activeHighlights keeps its old
            // contents.
            return
        }

        // Set states
        activeHighlights = reviewHighlights

        // Highlight and scroll to selection
        highlightValues(reviewHighlights.toTypedArray())
        // The view centers on the start point of the review's first matching dataset, measured
        // against the right axis, over 600 ms.
        centerViewToAnimated(reviewHighlights.first().x, reviewHighlights[0].y, YAxis.AxisDependency.RIGHT, 600L)
    }

    /**
     * An empty list changes nothing. Otherwise visible reviews become one dataset each for the
     * employee and appraiser ratings, and on-demand reviews get only the appraiser dataset.
     */
    fun setPerformanceData(performanceData: List<Review>, onReviewSelected: (Int) -> Unit, trackEvent: (eventName: String) -> Unit) {
        if (performanceData.isNotEmpty()) {
            val greenColor = ContextCompat.getColor(context, R.color.raltavo_green_light)
            val greenDarkColor = Color.parseColor("#2d8678")
            val blueColor = ContextCompat.getColor(context, R.color.raltavo_blue_light)
            val blueDarkColor = Color.parseColor("#007db2")
            val yellowColor = ContextCompat.getColor(context, R.color.raltavo_yellow)
            val yellowDarkColor = Color.parseColor("#588168")
            val lineDataSets = arrayListOf<LineDataSet>()

            // The earliest date starts two years back, so the x-axis always reaches at least that
            // far before now.
            var minDate: Float = ZonedDateTime.now().minusYears(2).toInstant().toEpochMilli().toFloat()
            // The bounds start inverted so real ratings replace them; for example, ratings of 3.2
            // and 4.6 give an axis from 3 to 5.
            var minValue = 5.0
            var maxValue = 0.0
            defaultSelectedReview = null

            performanceData.forEach { r ->
                // Skip reviews that are not visible
                if (!r.isVisible) {
                    return@forEach
                }

                // Remember the first visible review to select by default
                if (defaultSelectedReview == null) {
                    defaultSelectedReview = r.reviewId
                }

                // The line with the higher rating gets the top marker, and a tie puts the
                // appraiser marker on top, for example appraiser 4.0 against employee 3.5.
                val isAppraiserReview = r.appraiserOveralRating >= r.employeeOveralRating

                // Dont show employee review for on-demand
                if (!r.isOnDemand) {
                    lineDataSets.add(
                        generateDefaultLineDataSet(
                            generateEntriesFromReviewId(
                                r,
                                EntryMetaData(
                                    r.reviewId,
                                    "Employee",
                                    blueDarkColor, blueColor,
                                    !isAppraiserReview
                                )
                            )
                        )
                    )

                    minValue = min(minValue, r.employeeOveralRating.toDouble())
                    maxValue = max(maxValue, r.employeeOveralRating.toDouble())
                }

                val entryMetaData = if (r.isOnDemand) EntryMetaData(
                    r.reviewId, "Appraiser On-Demand", yellowDarkColor, yellowColor, isAppraiserReview
                ) else EntryMetaData(
                    r.reviewId, "Appraiser", greenDarkColor, greenColor, isAppraiserReview
                )

                lineDataSets.add(generateDefaultLineDataSet(generateEntriesFromReviewId(r, entryMetaData)))

                minDate = min(minDate, getMsDate(r.reviewPeriodStart))
                minValue = min(minValue, r.appraiserOveralRating.toDouble())
                maxValue = max(maxValue, r.appraiserOveralRating.toDouble())
            }

            // Prevent data being set to an empty chartData, resulting in "no data"
            if (lineDataSets.isNotEmpty()) {
                // When every review is hidden, the old data stays, but the axes and listeners
                // below are still reset.
                activeHighlights = arrayListOf()
                data = LineData(lineDataSets)
            }

            // X Axis Range
            xAxis.axisMinimum = ZonedDateTime.ofInstant(Instant.ofEpochMilli(minDate.toLong()), ZoneId.systemDefault()).minusMonths(3).toInstant().toEpochMilli().toFloat()
            xAxis.axisMaximum = ZonedDateTime.now().plusMonths(3).toInstant().toEpochMilli().toFloat()

            // Y Axis range
            axisRight.axisMinimum = kotlin.math.floor(minValue.toFloat()).toFloat()
            axisRight.axisMaximum = kotlin.math.ceil(maxValue.toFloat()).toFloat()

            // Match the right axis
            axisLeft.axisMinimum = axisRight.axisMinimum
            axisLeft.axisMaximum = axisRight.axisMaximum

            // The window shows about four years. Moving its left edge to now is clamped by the
            // axis maximum, so the view ends at the newest part of the axis.
            setVisibleXRangeMaximum(LocalDateTime.now().minusYears(4).until(LocalDateTime.now(), ChronoUnit.MILLIS).toFloat())
            moveViewToX(Instant.now().toEpochMilli().toFloat())

            // Set default selected
            if (defaultSelectedReview != null) { selectReview(defaultSelectedReview!!, null) }

            // Setup Listeners
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    // Tapping any point of a line selects its whole review, including the paired
                    // employee or appraiser line.
                    this@PerformanceLineChart.selectReview((e.data as EntryMetaData).reviewId, onReviewSelected)
                }
                override fun onNothingSelected() {
                    // The lines become inactive, but activeHighlights keeps its contents until the
                    // next selection or data change.
                    deselectPreviousReview()
                }
            })

            setOnChartGestureListener(object : OnChartGestureListener {
                override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
                override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                    // Only a drag is reported here, once the gesture ends; taps and pinches are
                    // reported by their own callbacks.
                    if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                        trackEvent("Swipe")
                    }
                }

                override fun onChartLongPressed(me: MotionEvent?) { }
                override fun onChartDoubleTapped(me: MotionEvent) { }
                override fun onChartSingleTapped(me: MotionEvent) {
                    trackEvent("Tap")
                }

                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) { }
                override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                    trackEvent("Pinch")
                }
                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) { }
            })
        }
    }
}
