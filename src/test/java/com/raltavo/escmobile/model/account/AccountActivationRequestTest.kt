/*
 * Checks the activation request models' validation properties with plain JUnit. Most cases start
 * from one create request that passes and change a single field through copy, so a failure points
 * at that field. The identify request is checked for missing and blank fields. The create request
 * is checked for username, password strength and confirmation, and contact. The security step is
 * checked for required, distinct answers and for which questions stay offered.
 */
package com.raltavo.escmobile.model.account

import com.raltavo.escmobile.model.account.AccountActivationCreateRequest.SecurityDetail
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The checks each activation step runs before it submits. */
class AccountActivationRequestTest {
    /**
     * Baseline that passes every create check; the cases below copy it and change only what they
     * test.
     */
    private val valid = AccountActivationCreateRequest(
        username = "rpark01", password = "Sunny2026!", confirmPassword = "Sunny2026!", email = "riley.park@example.com",
    )

    @Test
    fun identifyNeedsAllThreeFields() {
        assertTrue(AccountActivationIdentifyRequest("Park", LocalDate.of(1990, 4, 12), "0045").isValid())
        assertFalse(AccountActivationIdentifyRequest("Park", null, "0045").isValid())
        // A last name of a single space is expected to count as missing, just as the null date of
        // birth does above.
        assertFalse(AccountActivationIdentifyRequest(" ", LocalDate.of(1990, 4, 12), "0045").isValid())
    }

    @Test
    fun createChecksUsernamePasswordAndContact() {
        assertTrue(valid.isValid)
        // Both are rejected by the username rule alone: "rpark" is shorter than the accepted
        // seven-character "rpark01", and the other contains a '#'.
        assertFalse(valid.copy(username = "rpark").isUsernameValid)
        assertFalse(valid.copy(username = "r#park01").isUsernameValid)

        assertEquals(PasswordStrength.Weak, valid.copy(password = "sunnyday").passwordStrength)
        // "S1!a" has upper case, lower case, a digit and a symbol yet rates VeryWeak, so length
        // weighs against the mix; "sunnyday" is longer but all lower case and rates Weak.
        assertEquals(PasswordStrength.VeryWeak, valid.copy(password = "S1!a").passwordStrength)
        // A hyphen is one of the symbols.
        assertEquals(PasswordStrength.Strong, valid.copy(password = "Sunnyday-").passwordStrength)
        // The password contains the username "park01", so it fails although it is long and mixed.
        // The second copy changes only the username, so password and confirmation still match.
        assertFalse(valid.copy(password = "Rpark01rpark01!", confirmPassword = "Rpark01rpark01!").copy(username = "park01").isPasswordValid)
        // Passwords that differ only in their last symbol fail the whole request.
        assertFalse(valid.copy(confirmPassword = "Sunny2026?").isValid)

        // Email or phone: one is enough, a given one must be well formed.
        assertTrue(valid.copy(email = "", phoneNumber = "(555) 123-4567").isValid)
        assertFalse(valid.copy(email = "", phoneNumber = "").isValid)
        // A five-digit phone fails even with a valid email present, so a malformed contact is not
        // rescued by the other one.
        assertFalse(valid.copy(phoneNumber = "12345").isValid)
        assertFalse(valid.copy(email = "riley@").isValid)
    }

    @Test
    fun securityAnswersAreRequiredAndDistinct() {
        // Three questions offered but only two answered still passes, so the test does not expect
        // one answer per question.
        val questions = listOf("Pet?", "City?", "Car?").map { AccountActivationSecurityResult.SecurityQuestion(it) }
        val details = listOf(SecurityDetail("Pet?", "Rex"), SecurityDetail("City?", "Springfield"))
        val request = valid.copy(questions = questions, securityQuestions = details)
        assertTrue(request.isSecurityValid)
        // Reusing "Rex" for a third question fails, and so does a blank answer.
        assertFalse(request.copy(securityQuestions = details + SecurityDetail("Car?", "Rex")).isSecurityValid)
        assertFalse(request.copy(securityQuestions = details + SecurityDetail("Car?", " ")).isSecurityValid)
        // A question taken by another slot is not offered again.
        assertEquals(listOf("Pet?", "Car?"), request.getAvailableQuestions(details[0]))
    }
}
