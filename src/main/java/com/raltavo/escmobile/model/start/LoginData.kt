/*
 * Derives password-expiry details from a LoginConfig's optional date string, which is parsed once
 * when the object is built, and adds flags for the login screen.
 */
package com.raltavo.escmobile.model.start

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * The minimum number of days to warn users about expiring password.
 */
private const val MinPasswordExpirationDaysToNotice = 30

data class LoginData(
    val config: LoginConfig,
    val biometricsEnabled: Boolean,
    val pendingOfflinePunches: Boolean,
    val forgotUsernameLink: String? = null,
    val forgotPasswordLink: String? = null,
    val action: LoginAction = LoginAction.NoAction,
) {
    private val passwordExpirationDate: LocalDate? =
        if (config.passwordExpirationDate.isNullOrBlank()) {
            null
        } else {
            // Only the date part is kept, and a string that does not match this pattern throws
            // when the object is built.
            LocalDate.parse(
                config.passwordExpirationDate,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSz"),
            )
        }

    val daysToPasswordExpiration: Int? =
        passwordExpirationDate?.let { expirationDate ->
            val today = LocalDate.now()
            // The count is negative once the date has passed; for example, a date 10 days ahead
            // gives 10.
            today.until(expirationDate, ChronoUnit.DAYS).toInt()
        }

    /**
     * True from 30 days before expiry through the expiry day itself, when the count is 0.
     */
    val passwordAboutToExpire: Boolean =
        passwordExpirationDate != null &&
            passwordExpirationDate >= LocalDate.now() &&
            daysToPasswordExpiration != null &&
            daysToPasswordExpiration <= MinPasswordExpirationDaysToNotice
}
