/*
 * Gson type token for the enveloped OnboardingWidget reply, keeping Response<OnboardingWidget>
 * intact at runtime.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.dashboard.OnboardingWidget

class OnboardingWidgetTypeToken : TypeToken<Response<OnboardingWidget>>()
