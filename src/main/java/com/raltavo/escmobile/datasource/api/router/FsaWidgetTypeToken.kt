/*
 * Type token that keeps Response<FsaWidget> intact through erasure for Gson parsing.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.dashboard.FsaWidget

class FsaWidgetTypeToken : TypeToken<Response<FsaWidget>>()
