/*
 * Renders one pager tab label in white, dimmed to 80% opacity unless its index is the pager's
 * current page.
 */
package com.raltavo.escmobile.ui.paycheck

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.raltavo.escmobile.model.paycheck.PaycheckDetail
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
private fun PaycheckPageText(
    pagerState: PagerState,
    index: Int,
    text: String,
    paycheckDetail: PaycheckDetail,
) {
    // Only the first tab (index 0) appends the paycheck's pay date after the label, separated by a
    // space.
    Text(
        text = if (index == 0) {
            "$text ${paycheckDetail.payDate}"
        } else {
            text
        },
        modifier = Modifier.alpha(alpha = if (pagerState.currentPage == index) 1f else 0.8f),
        color = colorWhite,
    )
}
