/*
 * Wraps the account activation network calls to ApiRouter and saves activation progress and the
 * logged-in username to AppDataStore. The create, verify and security question calls each take a
 * raw token and send it as "Bearer <token>" through prependBearer. Data store writes run inside
 * withContext(Dispatchers.IO).
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.account.AccountActivationCreateRequest
import com.raltavo.escmobile.model.account.AccountActivationIdentifyRequest
import com.raltavo.escmobile.model.account.AccountActivationVerifyRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sequence of network requests needed for account activation.
 */
@Singleton
class AccountActivationRepository @Inject constructor(
    private val apiRouter: ApiRouter,
    private val dataStore: AppDataStore
) {
    /**
     * Identify is the only request here that sends no authorization token.
     */
    suspend fun submitIdentify(request: AccountActivationIdentifyRequest) =
        apiRouter.submitAccountActivationIdentify(request)

    /**
     * The token must not already carry the prefix, or the header becomes "Bearer Bearer ...".
     */
    suspend fun submitCreate(token: String, request: AccountActivationCreateRequest) =
        apiRouter.submitAccountActivationCreate(token.prependBearer(), request)

    suspend fun submitVerify(token: String, request: AccountActivationVerifyRequest) =
        apiRouter.submitAccountActivationVerify(token.prependBearer(), request)

    suspend fun getSecurityQuestions(token: String) =
        apiRouter.getAccountActivationSecurityQuestions(token.prependBearer())

    /**
     * The step number is passed to the data store unchanged.
     */
    suspend fun storeCurrentStep(step: Int) =
        withContext(Dispatchers.IO) { dataStore.setAccountActivationStep(step) }

    /**
     * Sets the logged in username.
     */
    suspend fun setLoggedInUsername(username: String?) =
        withContext(Dispatchers.IO) { dataStore.setLoggedInUsername(username) }
}
