/*
 * Composable entry point that delegates all drawing to the activity's MainContent.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.runtime.Composable

@Composable
internal fun mainActivityContent(activity: MainActivity) {
    activity.MainContent()
}
