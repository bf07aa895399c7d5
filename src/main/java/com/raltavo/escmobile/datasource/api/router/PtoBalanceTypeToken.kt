/*
 * Type token for PtoBalance, which is deserialized without an envelope.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.pto.PtoBalance

class PtoBalanceTypeToken : TypeToken<PtoBalance>()
