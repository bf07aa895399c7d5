/*
 * Four singleton load kinds; being sealed lets a when expression over them be exhaustive.
 */
package com.raltavo.escmobile.model.timemanagement

sealed interface LoadType {
	object Refresh : LoadType
	object Generic : LoadType
	object Approval : LoadType
	object Unapproval : LoadType
}
