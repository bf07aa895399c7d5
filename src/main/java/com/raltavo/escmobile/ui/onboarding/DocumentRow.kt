/*
 * Composes one onboarding document row inside a caller's ConstraintLayoutScope: a thin connector
 * line, a status icon, the document's display name and its formatted status. Each invocation
 * snapshots the scope's helpersHashCode, resets the scope, creates four references and attaches
 * each child through the constraint classes in this package. The display name can be tapped only
 * when its actionUrl is a web URL, and the tap goes through NoRippleClickableModifier and
 * OpenLinkAction to onWebLinkClicked. Once the layout is declared, a changed helper hash calls
 * onHelpersChanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.raltavo.escmobile.ui.onboarding

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.ui.theme.colorGreyLighter

class DocumentRow(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val document: OnboardingWidget.Document,
    private val index: Int,
    private val clientFormsDocuments: List<OnboardingWidget.Document>,
    private val onWebLinkClicked: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Captured before reset so that the comparison after the children are built shows whether
        // helpers changed during this pass.
        val helpersHashCode = scope.helpersHashCode
        // Clears references and helpers from the previous pass, so createRefs below starts from an
        // empty scope.
        scope.reset()
        with(scope) {
            // viewDetails is attached to the display-name Text and documentText to the status
            // Text.
            val (indicatorIconBackground, indicatorIcon, viewDetails, documentText) = createRefs()
            // A 1dp grey connector under the icon; IndicatorIconConstraints stretches it to the
            // row bottom and hides it for the last document.
            Spacer(
                modifier = Modifier
                    .constrainAs(indicatorIconBackground, IndicatorIconConstraints(indicatorIcon, index, clientFormsDocuments))
                    .background(colorGreyLighter)
            )
            Icon(
                imageVector = document.indicatorIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(9.5f.dp)
                    .constrainAs(indicatorIcon, TopStartConstraints),
                tint = document.indicatorColor
            )
            // Display name with at most three lines, ellipsized; its constraints are remembered,
            // keyed on the references, so the same constraint object is reused across
            // recompositions.
            Text(
                text = document.displayName,
                modifier = Modifier
                    .composed {
                        // composed is needed because this modifier is @Composable and remembers
                        // its interaction source; the Patterns.WEB_URL match decides whether
                        // clicks are enabled.
                        NoRippleClickableModifier(
                            Patterns.WEB_URL.matcher(document.actionUrl).matches(),
                            onWebLinkClicked,
                            document
                        )(this)
                    }
                    .constrainAs(
                        viewDetails,
                        remember(indicatorIcon, documentText) { StatusConstraints(indicatorIcon, documentText) }
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.body2.copy(color = document.displayNameColor)
            )
            // The status sits at the row's end and shares the display name's baseline.
            Text(
                text = document.formattedStatus,
                modifier = Modifier
                    .constrainAs(documentText, remember(viewDetails) { TitleConstraints(viewDetails) }),
                style = MaterialTheme.typography.caption.copy(
                    color = document.statusColor,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        // Helpers such as barriers or guidelines changed, so the constraints must be rebuilt.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
