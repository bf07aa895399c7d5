/*
 * Writes the password, then the IV string, through the repository's dataStore setters.
 */
package com.raltavo.escmobile.repository

suspend fun SessionRepository.storeLoginCredentials(
    password: String,
    ivVector: String,
) {
    dataStore.setEncryptedPassword(password)
    dataStore.setEncryptionIvVector(ivVector)
}
