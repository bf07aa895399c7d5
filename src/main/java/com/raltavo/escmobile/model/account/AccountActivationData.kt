/*
 * Holds the whole activation flow in one immutable value: the request and result of the identify,
 * verify and create steps, a loading flag and a pending action. Every field has an empty default,
 * so a fresh state needs no arguments.
 */
package com.raltavo.escmobile.model.account

data class AccountActivationData(
    val identifyRequest: AccountActivationIdentifyRequest = AccountActivationIdentifyRequest(),
    val identifyResult: AccountActivationIdentifyResult = AccountActivationIdentifyResult(),
    val verifyRequest: AccountActivationVerifyRequest = AccountActivationVerifyRequest(),
    val verifyResult: AccountActivationVerifyResult = AccountActivationVerifyResult(),
    val createRequest: AccountActivationCreateRequest = AccountActivationCreateRequest(),
    val createResult: AccountActivationCreateResult = AccountActivationCreateResult(),
    val verifyLoading: Boolean = false,
    val action: AccountActivationAction = AccountActivationAction.NoAction
)
