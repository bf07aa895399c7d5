/*
 * Renders one white tab title, dimmed unless its index is the pager's current page.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.raltavo.escmobile.ui.theme.colorWhite

@OptIn(ExperimentalFoundationApi::class)
class PagerTabTitle(
    private val pagerState: PagerState,
    private val index: Int,
    private val text: String,
) {

    @Composable
    operator fun invoke() {
        // Alpha is 1.0 only when currentPage equals index, so index 2 with currentPage 0 gives
        // 0.8; reading currentPage recomposes the title on page changes.
        Text(
            text = text,
            modifier = Modifier.alpha(if (pagerState.currentPage == index) 1.0f else 0.8f),
            color = colorWhite,
        )
    }
}
