/*
 * Type token for a bare FsaDetail, which is parsed without an envelope.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.benefit.FsaDetail

class FsaDetailTypeToken : TypeToken<FsaDetail>()
