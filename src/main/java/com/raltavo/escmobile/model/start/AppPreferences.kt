package com.raltavo.escmobile.model.start

private const val ForgotUsername = "forgot_username"
private const val ForgotPassword = "forgot_password"

data class AppPreferences(val links: List<Link>, val sessionTimeoutMinutes: String) {
    /**
     * Null when no link has a matching rel; with duplicate rels the first in list order wins.
     * Read on each access, as Gson fills the fields without running the constructor.
     */
    val forgotUsernameLink get() = links.find { it.rel == ForgotUsername }?.href
    val forgotPasswordLink get() = links.find { it.rel == ForgotPassword }?.href

    data class Link(val rel: String, val href: String)
}
