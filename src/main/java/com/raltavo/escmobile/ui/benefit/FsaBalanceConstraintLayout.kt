/*
 * Draws the three texts of an FSA balance card inside a ConstraintLayoutScope supplied by the
 * caller: a bold plan-year heading, an as-of date line and the formatted amount in blue. Each call
 * first notes the scope's helpersHashCode and resets the scope. It then creates three refs and
 * binds each text to one of them through a constraint block. Last, it compares the hash again and
 * calls onHelpersChanged if the hash moved. Suppressing the visibility errors lets this code reach
 * ConstraintLayout scope members that the library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.raltavo.escmobile.ui.benefit

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.benefit.FsaDetail
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.util.StringUtil

/**
 * A [ConstraintLayout] that hosts the ui elements on the balance card of the screen.
 *
 * @param constraintScope The [ConstraintLayoutScope] the scope the layout is applied to
 * @param changed The change flags passed in by the composer
 * @param onHelpersChanged The function to call when the helpers [Int] changes
 * @param balance Holds the data for the balance card
 */
class FsaBalanceConstraintLayout(
    private val constraintScope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val balance: FsaDetail.FsaBalance
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Taken before reset so the check at the end can tell whether this pass changed the
        // scope's helpers.
        val helpersHashCode = constraintScope.helpersHashCode
        with(constraintScope) {
            // Clears the constraints and helpers left by the previous pass, so refs and blocks are
            // rebuilt fresh on each composition.
            reset()
            // Destructuring takes the first three refs in order. The heading chooses the HCFSA or
            // DCFSA plan string from balance.isHcfsa() and formats balance.year into it.
            createRefs().let { (yearPlanRef, asOfDateRef, amountRef) ->
                Text(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .constrainAs(
                            ref = yearPlanRef,
                            constrainBlock = remember(asOfDateRef, amountRef) {
                                // Keyed on the two refs, so the same block instance is reused
                                // across recompositions while those refs stay equal.
                                FsaDateConstraint(asOfDateRef, amountRef)
                            }
                        ),
                    text = stringResource(
                        id = if (balance.isHcfsa()) R.string.year_hcfsa_plan_text
                        else R.string.year_dcfsa_plan_text,
                        balance.year
                    ),
                    style = MaterialTheme.typography.body2.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                Text(
                    modifier = Modifier.constrainAs(
                        ref = asOfDateRef,
                        constrainBlock = remember(yearPlanRef, amountRef) {
                            // Keyed on the other two refs for the same reason as the heading's
                            // block.
                            FsaPlanConstraint(yearPlanRef, amountRef)
                        }
                    ),
                    text = stringResource(id = R.string.as_of_date_text, balance.asOfDate),
                    style = MaterialTheme.typography.body2
                )
                // The amount's block takes no arguments, so it is passed as it stands without
                // remember.
                Text(
                    modifier = Modifier.constrainAs(
                        ref = amountRef,
                        constrainBlock = FsaVerticalCenterConstraint
                    ),
                    text = StringUtil.formattedAmount(balance.amount),
                    style = MaterialTheme.typography.subtitle1.copy(color = colorBlue, fontSize = 18.sp)
                )
            }
        }

        // A changed hash means this pass altered the layout helpers, so the caller is told and can
        // react.
        if (constraintScope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
