/*
 * Draws the tab-row indicator for a pager: a 4 dp bar in colorBlueLight whose position follows the
 * given PagerState across the tab positions the tab row supplies.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.raltavo.escmobile.ui.theme.colorBlueLight

@OptIn(ExperimentalFoundationApi::class)
class PagerTabIndicator(private val pagerState: PagerState) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // pagerTabIndicatorOffset reads the pager state, so the bar moves with the pager's scroll
        // position.
        TabRowDefaults.Indicator(
            Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
            height = 4.dp,
            color = colorBlueLight,
        )
    }
}
