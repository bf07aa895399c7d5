/*
 * Draws a full-screen overlay for a loading state, blocking touches beneath it and showing a
 * spinner, a delayed feedback message and a retry control depending on the LoadData value. A
 * LaunchedEffect keyed on the load state and the current step advances that step while the state
 * is FeedbackLoading and resets it otherwise. The message content reads that same state holder.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltavo.escmobile.model.ui.LoadData
import kotlinx.coroutines.delay

@Composable
fun LoadingOverlay(loadData: LoadData) {
    // The step survives recomposition but starts again at First if this overlay leaves and
    // re-enters composition.
    val feedbackState = remember { mutableStateOf<FeedbackStep>(FeedbackStep.First) }

    // Feedback text steps
    LaunchedEffect(loadData, feedbackState.value) {
        if(loadData != LoadData.FeedbackLoading) {
            // Resetting here means the next FeedbackLoading always starts its timing from First.
            feedbackState.value = FeedbackStep.First
        } else {
            // Because the effect is keyed on the step too, each change restarts it, so First
            // becomes Second after 3 s and Third after 6 s.
            delay(3_000)
            when(feedbackState.value) {
                FeedbackStep.First -> feedbackState.value = FeedbackStep.Second
                FeedbackStep.Second -> feedbackState.value = FeedbackStep.Third
                // Third is final, so the step stops changing and the effect is not relaunched.
                FeedbackStep.Third -> {}
            }
        }
    }

    // For None and Info nothing is drawn, so touches reach the content below.
    if(loadData !is LoadData.None && loadData !is LoadData.Info) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                // Swallows touches without a ripple
                .composed {
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                        enabled = true
                    )
                },
        ) {
            val (indicator, message, retryButton) = createRefs()

            AnimatedVisibility(
                modifier = Modifier.constrainAs(indicator) {
                    centerTo(parent)
                },
                visible = loadData.loading,
                enter = fadeIn(),
                exit = ExitTransition.None
            ) {
                RaltavoLoadingSpinner()
            }

            // The message stays hidden during First, so it appears only after the first 3 s of
            // FeedbackLoading.
            AnimatedVisibility(
                modifier = Modifier.constrainAs(message) {
                    top.linkTo(indicator.bottom, margin = 8.dp)
                    centerHorizontallyTo(parent)
                },
                visible = loadData == LoadData.FeedbackLoading && feedbackState.value != FeedbackStep.First,
                enter = fadeIn(),
                exit = ExitTransition.None,
                content = feedbackStepContent(feedbackState)
            )

            AnimatedVisibility(
                modifier = Modifier.constrainAs(retryButton) { retryConstraint() },
                visible = loadData is LoadData.Retry,
                enter = fadeIn(),
                exit = ExitTransition.None,
                content = retryContent(loadData)
            )
        }
    }
}
