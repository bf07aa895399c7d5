/*
 * Animates a pager to a fixed page; its function type matches the block CoroutineScope.launch
 * accepts, so an instance can be launched directly.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
class ScrollToPageAction(
    private val pagerState: PagerState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(index)
    }
}
