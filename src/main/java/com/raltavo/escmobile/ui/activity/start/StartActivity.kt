package com.raltavo.escmobile.ui.activity.start

/** Route for the welcome screen */
private const val WelcomeRoute = "WelcomeRoute"

/** Route for the login screen */
private const val LoginRoute = "LoginRoute"

/** Login Type Argument */
private const val LoginTypeArg = "LoginTypeArg"

/** Route for the account activation screen */
private const val AccountActivationRoute = "AccountActivationRoute"
