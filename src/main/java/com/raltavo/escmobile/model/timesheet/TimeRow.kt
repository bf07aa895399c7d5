/*
 * Sealed marker shared by punch and hours rows, so a `when` over them can be exhaustive.
 */
package com.raltavo.escmobile.model.timesheet

sealed interface TimeRow
