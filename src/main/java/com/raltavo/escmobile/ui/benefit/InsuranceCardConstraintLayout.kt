/*
 * Draws the status line of the insurance card and a 16dp progress spinner inside a
 * ConstraintLayoutScope supplied by the caller. The three-state cardLoaded value drives both
 * parts. When it is null, the spinner shows beside the "updated as of" text. When it is true, the
 * same text shows and the spinner is gone. When it is false, a red failure message and a blue
 * tap-here prompt appear, and noRippleClickable receives true. The call uses the same order as the
 * balance card: snapshot helpersHashCode, reset, create the refs, then compare and call
 * onHelpersChanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.raltavo.escmobile.ui.benefit

import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.noRippleClickable
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.textBlue

/**
 * A [ConstraintLayout] that hosts the ui elements on the insurance card of the screen.
 *
 * @param constraintScope The [ConstraintLayoutScope] the scope the layout is applied to
 * @param changed The change flags passed in by the composer
 * @param onHelpersChanged The function to call when the helpers [Int] changes
 * @param cardLoaded Determines if the card is loaded or not
 * @param onIdCardClicked Function to call when the card is clicked
 * @param lastCardUpdatedDate The card's last as of updated date
 */
class InsuranceCardConstraintLayout(
    private val constraintScope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val cardLoaded: Boolean?,
    private val onIdCardClicked: () -> Unit,
    private val lastCardUpdatedDate: String?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Read before reset so that any change to the helpers during this pass can be detected at
        // the end.
        val helpersHashCode = constraintScope.helpersHashCode
        with(constraintScope) {
            // Drops the refs and constraints from the previous composition before new ones are
            // created.
            reset()
            // Two refs, in order: the centered header text and the spinner placed against it.
            createRefs().let { (cardHeaderRef, cardLoadingRef) ->
                Text(
                    modifier = Modifier
                        .constrainAs(
                            ref = cardHeaderRef,
                            constrainBlock = CenterInParentConstraint
                        )
                        .noRippleClickable(cardLoaded == false, onIdCardClicked),
                    text = buildAnnotatedString {
                        // Covers both null (loading) and true (loaded), so both states show the
                        // last-updated text. A null date becomes an empty format argument through
                        // orEmpty().
                        if (cardLoaded != false) {
                            append(
                                stringResource(
                                    id = R.string.updated_as_of_header_text,
                                    lastCardUpdatedDate.orEmpty()
                                )
                            )
                        } else {
                            // Failure state only: the message is red and the prompt after it is
                            // blue, inside one annotated string.
                            withStyle(SpanStyle(color = colorRed)) {
                                append(stringResource(id = R.string.update_failed_header_text))
                            }
                            // A plain space between the two styled spans keeps them apart in the
                            // default colour.
                            append(" ")
                            withStyle(SpanStyle(color = textBlue)) {
                                append(stringResource(id = R.string.update_failed_tap_here_text))
                            }
                        }
                    },
                    style = MaterialTheme.typography.body2.copy(
                        textAlign = TextAlign.Center
                    )
                )
                // The 16dp spinner with a 2dp stroke sits 8dp past the header's end and is aligned
                // to its top and bottom by CardLoadingConstraint.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(16.dp)
                        .constrainAs(
                            ref = cardLoadingRef,
                            constrainBlock = remember(cardHeaderRef, cardLoaded) {
                                // cardLoaded is part of the remember key because the block fixes
                                // visibility when it is built. Without that key, a change from
                                // null to true would keep the old block, and the spinner would
                                // stay visible.
                                CardLoadingConstraint(
                                    text = cardHeaderRef,
                                    cardLoaded = cardLoaded
                                )
                            }
                        ),
                    color = colorBlueLight,
                    strokeWidth = 2.dp
                )
            }
        }

        // The callback fires only when this pass changed the scope's helper hash.
        if (constraintScope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
