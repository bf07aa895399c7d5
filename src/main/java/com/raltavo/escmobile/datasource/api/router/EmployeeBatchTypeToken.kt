/*
 * Captures Response<EmployeeBatch> so Gson can parse the envelope with its typed data.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.timemanagement.EmployeeBatch

class EmployeeBatchTypeToken : TypeToken<Response<EmployeeBatch>>()
