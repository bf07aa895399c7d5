/*
 * Shows one accrual balance that was selected elsewhere and handed in through a shared mutable
 * state holder, together with the loaded balance's formatted current date. After every composition
 * it sets the top bar to a titled back action that navigates up. When it first enters composition,
 * it runs TrackBalanceDetailView. If the loaded balance or the selection is null, nothing is drawn
 * and a launched effect navigates up instead.
 */
package com.raltavo.escmobile.ui.timeoff

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.model.timeoff.TimeOffData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction

import kotlinx.coroutines.CoroutineScope

class TimeOffBalanceContent(
    private val state: UiState<TimeOffData>,
    private val tracker: Tracker,
    private val setBackAction: (BackAction) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val selectedAccrualBalance: MutableState<TimeOffBalance.BalanceContent.AccrualBalance?>,
) {
    /**
     * Back-action callback for the top bar; it is rebuilt on each composition by the SideEffect
     * below.
     */
    class NavigateUpFromBalance(private val navController: NavHostController) : () -> Unit {
        override fun invoke() {
            navController.navigateUp()
        }
    }

    /**
     * The same navigate-up as a suspend block, so it can be passed straight to LaunchedEffect.
     */
    class NavigateUpWhenNoBalance(private val navController: NavHostController) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            navController.navigateUp()
        }
    }

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The Unit key runs this once when the destination enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { TrackBalanceDetailView(tracker).run { invoke() } }
        // SideEffect runs after each successful composition, so the back action is set again on
        // every recomposition.
        SideEffect {
            setBackAction(
                BackAction(
                    context.getString(R.string.title_fragment_time_off_balance_details),
                    NavigateUpFromBalance(navController),
                ),
            )
        }

        val timeOffBalance = state.data?.timeOffBalance
        if (timeOffBalance != null && selectedAccrualBalance.value != null) {
            // show the details of the selected balance
            val item = selectedAccrualBalance.value!!
            TimeOffBalanceDetailScreen(item, timeOffBalance.content.formattedCurrentDate)
        } else {
            // The Unit key means navigation is started once while this branch stays composed, even
            // if recomposition happens meanwhile.
            LaunchedEffect(Unit, NavigateUpWhenNoBalance(navController))
        }
    }
}
