/*
 * Type token giving Gson the full Response<CompanyList> type despite generic erasure.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.company.CompanyList

class CompanyListTypeToken : TypeToken<Response<CompanyList>>()
