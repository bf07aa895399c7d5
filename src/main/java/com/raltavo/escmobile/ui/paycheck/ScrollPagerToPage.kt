/*
 * Suspends while animating the pager to the given page index.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.foundation.pager.PagerState

private suspend fun PagerState.scrollPagerToPage(index: Int) {
    this.animateScrollToPage(index)
}
