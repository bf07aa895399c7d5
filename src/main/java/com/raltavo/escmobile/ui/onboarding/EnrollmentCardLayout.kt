/*
 * Lays out one onboarding document row inside an existing ConstraintLayout scope: a divider line,
 * an indicator icon, the display name and the status text, each placed by its own constraint
 * object. The display name becomes tappable through NoRippleClickable only when the document's
 * action URL matches the web URL pattern, and a tap hands that URL to onWebLinkClicked. Before
 * creating references, invoke records the scope's helpers hash and resets the scope; afterwards it
 * compares the hash and calls onHelpersChanged if it changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.raltavo.escmobile.ui.onboarding

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.ui.theme.colorGreyLighter

class EnrollmentCardLayout(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val document: OnboardingWidget.Document,
    private val index: Int,
    private val widget: OnboardingWidget,
    private val onWebLinkClicked: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // The hash is captured before reset() so that the check at the end can tell whether
            // building this row's references and constraints changed the scope's helpers.
            val helpers = helpersHashCode
            reset()
            // Four fresh references; each goes to the constraint object that needs it, for example
            // the display name is bounded by both indicatorIcon and status.
            val (divider, indicatorIcon, displayName, status) = createRefs()

            Spacer(
                modifier = Modifier
                    .constrainAs(
                        ref = divider,
                        constrainBlock = DividerConstraint(
                            indicatorIcon,
                            index,
                            widget
                        )
                    )
                    .background(colorGreyLighter)
            )

            // This 9.5dp icon is the anchor for both the divider and the display name.
            Icon(
                imageVector = document.indicatorIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(9.5.dp)
                    .constrainAs(
                        ref = indicatorIcon,
                        constrainBlock = IndicatorIconConstraint
                    ),
                tint = document.indicatorColor
            )

            // the display name is only clickable when the action url is a web url
            val isWebUrl = Patterns.WEB_URL.matcher(document.actionUrl).matches()

            // composed gives each element that uses this modifier its own remembered interaction
            // source inside NoRippleClickable.
            Text(
                text = document.displayName,
                modifier = Modifier
                    .composed { NoRippleClickable(isWebUrl, onWebLinkClicked, document)(this) }
                    .constrainAs(
                        ref = displayName,
                        constrainBlock = DisplayNameConstraint(
                            indicatorIcon,
                            status
                        )
                    ),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body2.copy(color = document.displayNameColor)
            )

            Text(
                text = document.formattedStatus,
                modifier = Modifier.constrainAs(
                    ref = status,
                    constrainBlock = StatusTextConstraint(displayName)
                ),
                style = MaterialTheme.typography.caption.copy(
                    color = document.statusColor,
                    fontWeight = FontWeight.SemiBold
                ),
            )

            if (helpersHashCode != helpers) {
                onHelpersChanged()
            }
        }
    }
}
