/*
 * Declares the Retrofit calls for account activation. Each call suspends and returns the app's
 * Response wrapper from model.api, not retrofit2.Response. The identify call sends only a request
 * body. The security-question, verify and create calls each also carry a bearer token in the
 * Authorization header.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.account.AccountActivationCreateRequest
import com.raltavo.escmobile.model.account.AccountActivationCreateResult
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.model.account.AccountActivationIdentifyResult
import com.raltavo.escmobile.model.account.AccountActivationSecurityResult
import com.raltavo.escmobile.model.account.AccountActivationVerifyRequest
import com.raltavo.escmobile.model.account.AccountActivationVerifyResult
import com.raltavo.escmobile.model.api.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AccountActivationApi {

    /**
     * Retrofit places the token string into the header unchanged. Callers must therefore pass the
     * complete header value, including any scheme prefix the server expects.
     */
    @GET("api/v2/authentication/questions")
    suspend fun getSecurityQuestions(
        @Header("Authorization") bearerToken: String
    ): Response<AccountActivationSecurityResult>

    @POST("api/v2/authentication/create")
    suspend fun submitCreate(
        @Header("Authorization") bearerToken: String,
        @Body activationCreateRequest: AccountActivationCreateRequest
    ): Response<AccountActivationCreateResult>

    /**
     * This is the only activation call with no Authorization parameter, so it can be made without
     * a token.
     */
    @POST("api/v2/authentication/identify")
    suspend fun submitIdentify(
        @Body identificationRequest: AccountActivationIdentifyRequest
    ): Response<AccountActivationIdentifyResult>

    @POST("api/v2/authentication/verify")
    suspend fun submitVerify(
        @Header("Authorization") bearerToken: String,
        @Body verificationRequest: AccountActivationVerifyRequest
    ): Response<AccountActivationVerifyResult>
}
