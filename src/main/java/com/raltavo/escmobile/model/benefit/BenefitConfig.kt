/*
 * Immutable settings holding an app UUID string and a demo-active flag.
 */
package com.raltavo.escmobile.model.benefit

data class BenefitConfig(
    val appUuid: String,
    val demoActive: Boolean
)
