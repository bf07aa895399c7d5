/*
 * A closed set of three feedback stages, so when expressions over them can be exhaustive.
 */
package com.raltavo.escmobile.ui.component

sealed interface FeedbackStep {
    object First : FeedbackStep
    object Second : FeedbackStep
    object Third : FeedbackStep
}
