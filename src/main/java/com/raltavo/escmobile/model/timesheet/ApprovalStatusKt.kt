/*
 * Fixed status code lists that ApprovalStatus tests its current code against; JvmName sets the
 * Java facade class name for these top-level values.
 */
@file:JvmName("ApprovalStatusKt")

package com.raltavo.escmobile.model.timesheet

// Approval status codes ------
internal val EmployeeApprovedStatusArray = intArrayOf(6, 7, 38, 39, 46, 47, 54, 55, 62, 63)
/**
 * Codes 7, 39, 47, 55 and 63 are in both employee lists, so they count as approved and changeable
 * at once.
 */
internal val EmployeeCanChangeStatusArray = intArrayOf(5, 7, 37, 39, 45, 47, 53, 55, 61, 63)

internal val SupervisorApprovedStatusArray = intArrayOf(48, 56, 52, 53, 54, 55, 60, 61, 62, 63)
/**
 * Contains the same ten codes, in the same order, as EnabledCheckboxStatusArray below, so those
 * two flags always agree.
 */
internal val SupervisorCanChangeStatusArray = intArrayOf(40, 56, 44, 45, 46, 47, 60, 61, 62, 63)

// CheckBox status codes ------
internal val EnabledCheckboxStatusArray = intArrayOf(40, 56, 44, 45, 46, 47, 60, 61, 62, 63)
internal val DisabledCheckboxStatusArray = intArrayOf(0, 4, 5, 7, 32, 37, 36, 38, 39)
internal val DoneCheckMarkStatusArray = intArrayOf(6, 48, 52, 53, 54, 55)
