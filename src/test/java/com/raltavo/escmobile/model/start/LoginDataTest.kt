/*
 * Checks how LoginData turns the config's password expiration string into a day count and a
 * warning flag. The dates are built relative to today, so the test holds on any day.
 */
package com.raltavo.escmobile.model.start

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginDataTest {

    private fun loginData(expiration: String?) = LoginData(
        config = LoginConfig(
            appUuid = "uuid", loggedInUsername = "user", encryptedPassword = "", encryptionIvVector = "",
            hasQuickPunchAccess = false, firstName = null, biometricsAutoStartEnabled = false,
            passwordExpirationDate = expiration, appVersion = "3.5.8", personId = 1,
        ),
        biometricsEnabled = false,
        pendingOfflinePunches = false,
    )

    /**
     * Builds the ISO date of today plus the given days, followed by a fixed time and a UTC suffix;
     * for example, inDays(30) gives the date thirty days ahead then "T10:15:00.000UTC".
     */
    private fun inDays(days: Long) = "${LocalDate.now().plusDays(days)}T10:15:00.000UTC"

    @Test
    fun passwordExpiryWarning() {
        assertFalse(loginData(null).passwordAboutToExpire)
        // A blank string yields no day count, just as a null one gives no warning.
        assertNull(loginData(" ").daysToPasswordExpiration)

        // The warning window runs from 0 to 30 days inclusive; 31 days, and an expired date of -2
        // days, both fall outside it.
        assertTrue(loginData(inDays(0)).passwordAboutToExpire)
        assertTrue(loginData(inDays(30)).passwordAboutToExpire)
        assertEquals(30, loginData(inDays(30)).daysToPasswordExpiration)
        assertFalse(loginData(inDays(31)).passwordAboutToExpire)

        val expired = loginData(inDays(-2))
        assertEquals(-2, expired.daysToPasswordExpiration)
        assertFalse(expired.passwordAboutToExpire)
    }
}
