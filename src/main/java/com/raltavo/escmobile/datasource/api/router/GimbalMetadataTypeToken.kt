/*
 * Type token that keeps Response<GimbalMetadata> intact through erasure for Gson parsing.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.GimbalMetadata

class GimbalMetadataTypeToken : TypeToken<Response<GimbalMetadata>>()
