/*
 * Lays out one accrual-balance row inside an existing ConstraintLayout scope: the bucket label on
 * the left, the formatted balance in the middle and a chevron on the right, all centred vertically
 * in the parent. invoke() records the scope's helper hash, resets the scope, creates three
 * references with their constraints, then compares the hash again and calls onHelpersChanged if it
 * differs. The suppressions give access to ConstraintLayoutScope internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreyLight

class BalanceContentLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val balance: TimeOffBalance.BalanceContent.AccrualBalance
) {
    @Composable
    fun invoke() {
        // Read before reset so that a helper change made during this pass can be detected by the
        // comparison at the end.
        val helpersHashCode: Int = scope.helpersHashCode
        // Clears state left by the previous composition before the references and constraints are
        // declared again.
        scope.reset()
        val contentRef = scope
        with(contentRef) {
            val (accrualLabelRef, accrualBalanceRef, chevronRef) = createRefs()
            Text(
                text = balance.accrualBucket.value,
                modifier = Modifier.constrainAs(accrualLabelRef) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                    end.linkTo(accrualBalanceRef.start)
                    // fillToConstraints limits the label to the space between the parent start and
                    // the balance, so a long bucket name takes less room instead of pushing the
                    // balance and chevron out.
                    width = Dimension.fillToConstraints
                },
                style = MaterialTheme.typography.body1
            )
            Text(
                text = balance.formatBalance(balance.accrualBalance.value),
                modifier = Modifier.constrainAs(accrualBalanceRef) {
                    centerVerticallyTo(parent)
                    // The 16.dp margins on both sides keep the balance apart from the label and
                    // the chevron, while its own width wraps its text.
                    start.linkTo(accrualLabelRef.end, margin = 16.dp)
                    end.linkTo(chevronRef.start, margin = 16.dp)
                },
                style = MaterialTheme.typography.body1.copy(color = colorBlueSecondary)
            )
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(chevronRef) {
                        centerVerticallyTo(parent)
                        // The chevron sits between the balance's end and the parent end, and its
                        // size is fixed at 24.dp.
                        start.linkTo(accrualBalanceRef.end)
                        end.linkTo(parent.end)
                    },
                tint = colorGreyLight
            )
        }
        // Helpers created during this pass require the layout to be re-measured
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged.invoke()
        }
    }
}
