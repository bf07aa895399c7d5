/*
 * Type token for PayrollList, parsed directly without a Response envelope.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.payroll.PayrollList

class PayrollListTypeToken : TypeToken<PayrollList>()
