@file:JvmName("RetirementLineChartKt")

package com.raltavo.escmobile.ui.retirement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.github.mikephil.charting.data.Entry

@Composable
fun RetirementLineChart(
    modifier: Modifier,
    entries: Pair<List<Entry>, Boolean>,
    onChartGesture: (Boolean) -> Unit
) {
    // setData runs only in factory, so later changes to entries or onChartGesture never reach an
    // existing chart.
    AndroidView(
        factory = { RetirementLineChart(it).apply { setData(entries, onChartGesture) } },
        modifier = modifier
    )
}
