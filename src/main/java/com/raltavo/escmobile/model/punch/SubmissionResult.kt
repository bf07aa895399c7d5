/*
 * Holds a nullable punch id and an Int success value; compares by identity, not by fields.
 */
package com.raltavo.escmobile.model.punch

class SubmissionResult(
    val punchId: Int?,
    val success: Int
)
