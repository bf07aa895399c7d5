package com.raltavo.escmobile.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainScope
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.theme.buttonBlue
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textDefault

/**
 * The message under the spinner of a feedback load: nothing at the first step, then a longer wait
 * message at each later step.
 */
fun feedbackStepContent(feedbackState: State<FeedbackStep>): @Composable AnimatedVisibilityScope.() -> Unit = {
    val text = when (feedbackState.value) {
        FeedbackStep.First -> null
        FeedbackStep.Second -> stringResource(R.string.feedback_loading_second_text)
        FeedbackStep.Third -> stringResource(R.string.feedback_loading_third_text)
    }
    if (text != null) Text(text = text, style = MaterialTheme.typography.body1.copy(color = textDefault))
}

/** The retry button sits in the middle of the overlay. */
fun ConstrainScope.retryConstraint() {
    centerTo(parent)
}

/**
 * A retry button that runs the function of a Retry load; other load states draw nothing.
 */
fun retryContent(loadData: LoadData): @Composable AnimatedVisibilityScope.() -> Unit = {
    if (loadData is LoadData.Retry) {
        Button(
            onClick = loadData.function,
            colors = ButtonDefaults.buttonColors(backgroundColor = buttonBlue, contentColor = colorWhite),
        ) {
            Text(text = stringResource(R.string.retry_btn_text))
        }
    }
}
