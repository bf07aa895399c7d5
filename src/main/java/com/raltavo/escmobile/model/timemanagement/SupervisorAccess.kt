/*
 * Derives three supervisor permission flags by testing the access mask against separate arrays
 * with partOf.
 */
package com.raltavo.escmobile.model.timemanagement

import com.raltavo.escmobile.view.common.partOf

data class SupervisorAccess(
	val accessMask: Int,
	val dollarsDisabled: Boolean
) {
	/**
	 * Computed once at construction and left out of data-class equality and copy parameters.
	 */
	val canApprove = accessMask partOf SupervisorCanApproveArray
	val canUnapprove = accessMask partOf SupervisorCanUnapproveArray
	val employeeApprovalDisabled = accessMask partOf SupervisorEmpAppDisabledArray
}
