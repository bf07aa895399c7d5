package com.raltavo.escmobile.ui.timesheet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.textDefault

/**
 * Shows card totals in three cards side by side. A null cardTotals or null field shows an empty
 * string, so all three cards always render.
 */
@Composable
internal fun AnimatedVisibilityScope.CardTotalsLayout(data: TimesheetData) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // Create references for the composables to constrain
        val (totalHoursRef, punchesRef, hoursRef) = createRefs()

        // Create a horizontal chain with a spread style
        createHorizontalChain(totalHoursRef, punchesRef, hoursRef, chainStyle = ChainStyle.Spread)

        // Total hours card, aligned with the punches card on its start side
        CardTotal(
            modifier = Modifier.constrainAs(totalHoursRef) {
                centerHorizontallyTo(punchesRef)
                // Vertical position follows the punches card, so all three cards share one center
                // line.
                centerVerticallyTo(punchesRef)
                end.linkTo(punchesRef.start)
            },
            textRes = R.string.total_hours_hint_text,
            value = data.cardTotals?.totalHours ?: "",
            color = colorGreen
        )

        // Punches card, centered between the other two cards
        CardTotal(
            modifier = Modifier.constrainAs(punchesRef) {
                start.linkTo(totalHoursRef.end)
                end.linkTo(hoursRef.start)
                // The punches card is the only one tied to the parent; the other two place
                // themselves relative to it, so moving it moves the whole row.
                centerHorizontallyTo(parent)
                centerVerticallyTo(parent)
            },
            textRes = R.string.punches_hint_text,
            value = data.cardTotals?.punches ?: "",
            color = textDefault
        )

        // Hours card, aligned with the punches card on its end side
        CardTotal(
            modifier = Modifier.constrainAs(hoursRef) {
                centerHorizontallyTo(punchesRef)
                centerVerticallyTo(punchesRef)
                start.linkTo(punchesRef.end)
            },
            textRes = R.string.hours_hint_text,
            value = data.cardTotals?.hours ?: "",
            color = textDefault
        )
    }
}
