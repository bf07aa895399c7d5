/*
 * Immutable bundle of start-up settings; StartData wraps it and derives punch access from
 * punchMode.
 */
package com.raltavo.escmobile.model.start

data class StartConfig(
    val appUuid: String,
    val welcomeScreenShown: Boolean,
    val previouslyLoggedIn: Boolean,
    val accountActivationStep: Int,
    val demoActive: Boolean,
    val punchMode: Int,
    val personId: Int
)
