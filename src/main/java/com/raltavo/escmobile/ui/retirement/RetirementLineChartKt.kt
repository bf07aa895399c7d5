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
    // setData runs in update, so later changes to entries or onChartGesture reach the existing
    // chart.
    AndroidView(
        factory = { RetirementLineChart(it) },
        modifier = modifier,
        update = { it.setData(entries, onChartGesture) }
    )
}
