/*
 * Holds one pay group's identifiers, period bounds and employees, plus a joined period label.
 */
package com.raltavo.escmobile.model.timemanagement

data class PayGroup(
	val id: Int,
	val name: String,
	val payPeriodIdx: String,
	val startDate: String,
	val stopDate: String,
	val employees: List<Employee>
) {
	val payPeriod = "$startDate - $stopDate"
}
