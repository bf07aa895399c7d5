/*
 * Verification outcome that keeps the parent's success flag, errors and top-level message as they
 * are.
 */
package com.raltavo.escmobile.model.account

class AccountActivationVerifyResult : AccountActivationResult() {
}
