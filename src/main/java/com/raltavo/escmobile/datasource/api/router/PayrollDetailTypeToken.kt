/*
 * Type token for PayrollDetail, parsed directly rather than from an envelope.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.payroll.PayrollDetail

class PayrollDetailTypeToken : TypeToken<PayrollDetail>()
