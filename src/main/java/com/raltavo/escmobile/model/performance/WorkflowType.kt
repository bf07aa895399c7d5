/*
 * Maps each review workflow to the integer id that reviews carry.
 */
package com.raltavo.escmobile.model.performance

enum class WorkflowType(val value: Int) {
    AppraiserOnly(1),
    AppraiserEndorser(2),
    AppraiserEmployee(3),
    AppraiserEmployeeEndorser(4),
    AppraiserOnlyOnDemand(5)
}
