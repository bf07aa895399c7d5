/*
 * Renders the insurance tab's ID card area as objects that can be passed wherever a `@Composable
 * () -> Unit` is expected. Each object stores its inputs in constructor fields and draws them when
 * invoked. The nullable `cardLoaded` drives three states: null shows a spinner beside the title,
 * true turns the title bold, blue, uppercase and clickable, and false leaves plain text with no
 * spinner. The pager and the indicator read one shared PagerState, so swiping the cards moves the
 * indicator dot.
 */
package com.raltavo.escmobile.ui.benefit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorAccent
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.textBlue
import com.raltavo.escmobile.ui.theme.textDefault

import java.io.File

/**
 * Every field is a `val` that is re-read on each composition, so showing a changed loading state
 * or new card files needs a new instance. `frontCard` and `backCard` may be null and go unchanged
 * to UhcCardPagerContent.
 */
internal class InsuranceTabCardsContent(
    private val pagerState: PagerState,
    private val frontCard: File?,
    private val backCard: File?,
    private val demoActive: Boolean,
    private val cardLoaded: Boolean?,
    private val onIdCardClicked: () -> Unit,
    private val lastCardUpdatedDate: String,
    private val onFullscreenClicked: () -> Unit
) : @Composable () -> Unit {
    @Composable
    @OptIn(ExperimentalPagerApi::class)
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title Card
            ConstraintLayout(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                val (title, loadingSpinner, updatedDate) = createRefs()
                // Only an explicit true enables the title. Both false and null leave it disabled,
                // so `cardLoaded = false` shows the loading string as written, with no spinner.
                val enabled = cardLoaded == true
                // Opens the ID card once it has loaded
                Text(
                    modifier = Modifier
                        .constrainAs(title) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                        }
                        .clickable(enabled = enabled, onClick = onIdCardClicked),
                    text = stringResource(if (enabled) R.string.united_healthcare_id_card else R.string.loading_uhc_id_card).let {
                        // Uppercasing applies only to the enabled title; the loading string keeps
                        // its resource casing.
                        if (enabled) it.uppercase() else it
                    },
                    style = MaterialTheme.typography.button.copy(
                        color = if (enabled) textBlue else textDefault,
                        fontWeight = if (enabled) FontWeight.Bold else FontWeight.Normal
                    )
                )
                // Loading Spinner
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(16.dp)
                        .constrainAs(loadingSpinner) {
                            start.linkTo(title.end, margin = 8.dp)
                            linkTo(top = title.top, bottom = title.bottom)
                            // The spinner shows only while `cardLoaded` is null. Gone takes it out
                            // of the layout rather than leaving an empty 16.dp slot after the
                            // title.
                            visibility = if (cardLoaded == null) Visibility.Visible else Visibility.Gone
                        },
                    color = colorBlueLight,
                    strokeWidth = 1.5f.dp
                )
                // Date of the last card update
                Text(
                    modifier = Modifier.constrainAs(updatedDate) {
                        start.linkTo(title.start)
                        // The caption shares the title's start edge, 4.dp below it, so it stays
                        // aligned whichever title string is shown.
                        top.linkTo(title.bottom, margin = 4.dp)
                    },
                    text = lastCardUpdatedDate,
                    style = MaterialTheme.typography.caption
                )
            }

            // This pager receives the same `pagerState` as the indicator below. The card images
            // fill the width, and the height follows the content.
            UhcCardPagerContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                pagerState = pagerState,
                frontCard = frontCard,
                backCard = backCard,
                demoActive = demoActive,
                contentScale = ContentScale.FillWidth,
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.TopStart
            ) {
                // `pageCount` is fixed at 2, one dot per card side, whether or not `frontCard` or
                // `backCard` is null.
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = 2,
                    spacing = 4.dp,
                    activeColor = colorAccent,
                    inactiveColor = colorGreyLighter,
                    modifier = Modifier.align(Alignment.Center),
                )
                // The button sits at the end of the same Box that centres the indicator, so both
                // share one row. The icon has no content description.
                IconButton(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    onClick = onFullscreenClicked
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_expand),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Draws only the title and spinner, with no date, cards or click handling. Unlike the class above,
 * the title's active look comes from the separate `enabled` parameter rather than `cardLoaded ==
 * true`, so `cardLoaded` controls only the spinner here.
 */
internal class InsuranceTabTitleContent(
    private val enabled: Boolean,
    private val cardLoaded: Boolean?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConstraintLayout {
            val (title, loadingSpinner) = createRefs()
            Text(
                modifier = Modifier.constrainAs(title) {
                    // Linking all four edges to the parent centres the title within the
                    // ConstraintLayout.
                    linkTo(parent.start, parent.top, parent.end, parent.bottom)
                },
                text = stringResource(if (enabled) R.string.united_healthcare_id_card else R.string.loading_uhc_id_card).let {
                    if (enabled) it.uppercase() else it
                },
                style = MaterialTheme.typography.button.copy(
                    color = if (enabled) textBlue else textDefault,
                    fontWeight = if (enabled) FontWeight.Bold else FontWeight.Normal
                )
            )
            // Loading Spinner
            CircularProgressIndicator(
                modifier = Modifier
                    .size(16.dp)
                    .constrainAs(loadingSpinner) {
                        start.linkTo(title.end, margin = 8.dp)
                        linkTo(top = title.top, bottom = title.bottom)
                        // The spinner uses the same rule as the cards view: it shows only while
                        // `cardLoaded` is null, whatever `enabled` is.
                        visibility = if (cardLoaded == null) Visibility.Visible else Visibility.Gone
                    },
                color = colorBlueLight,
                strokeWidth = 1.5f.dp
            )
        }
    }
}
