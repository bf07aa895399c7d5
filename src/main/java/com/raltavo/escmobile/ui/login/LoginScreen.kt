/*
 * Builds the login screen as a small inner navigation graph with three routes: the login form, a
 * web page for forgotten credentials and a password reset page. All three share one
 * LoginViewModel. LoginContent is the form. It reads LoginData from the view model, offers
 * biometric sign-in with a stored encrypted password, and reacts to the one-shot LoginAction in
 * that data. It does this by reporting a completed login, logging in again after a reset,
 * disabling biometrics or showing a dialog, and then clearing the action. The username and the
 * forgot link are kept above the inner NavHost so every route sees the same values.
 */
package com.raltavo.escmobile.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.start.LoginAction
import com.raltavo.escmobile.model.start.LoginData
import com.raltavo.escmobile.model.start.LoginType
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.WebViewScreen
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.buttonPurple
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textOrange
import com.raltavo.escmobile.util.BiometricsUtil
import kotlinx.coroutines.Job

/** Inner routes of the login screen */
private const val LoginContentRoute = "LoginContentRoute"
/**
 * These names only need to be distinct within the inner NavHost below.
 */
private const val ForgotRoute = "ForgotRoute"
private const val ResetPasswordRoute = "ResetPasswordRoute"

/**
 * Login screen with its inner routes: the form, the forgot-credentials page and the
 * expired-password reset. [onLoginCompleted] gets the two flags of [LoginAction.LoginCompleted].
 */
@Composable
fun LoginScreen(
    backStackEntry: NavBackStackEntry,
    viewModelFactory: ViewModelProvider.Factory,
    loginType: LoginType,
    biometricsUtil: BiometricsUtil,
    tracker: Tracker,
    onActivateAccountClicked: () -> Unit,
    onQuickPunchClicked: () -> Unit,
    onLoginCompleted: (Boolean, Boolean) -> Unit
) {
    // The view model is keyed to the outer backStackEntry, not to the inner routes, so the form
    // and the reset page read and change the same state.
    val viewModel = viewModel<LoginViewModel>(backStackEntry, factory = viewModelFactory)
    val state = viewModel.state
    val context = LocalContext.current
    // This controller drives only the three inner routes; the rest of the app is reached through
    // the callback parameters.
    val navController = rememberNavController()
    // rememberSaveable keeps both values across configuration changes. Keeping them here lets the
    // form keep the username after a visit to the reset route, and lets the forgot route read the
    // URL chosen on the form.
    val username = rememberSaveable { mutableStateOf("") }
    val forgotLink = rememberSaveable { mutableStateOf("") }

    NavHost(navController = navController, startDestination = LoginContentRoute) {
        // LoginScreenNavContent builds the form from the shared state and callbacks; the result is
        // invoked with this route's scope and entry.
        composable(LoginContentRoute) { entry ->
            LoginScreenNavContent(
                state, loginType, username, biometricsUtil, viewModel, onActivateAccountClicked,
                onQuickPunchClicked, onLoginCompleted, tracker, context, navController, forgotLink
            )(this, entry)
        }
        composable(ForgotRoute) {
            // Keyed on Unit, so the tracking block runs once each time this route enters
            // composition. Closing the web view navigates up to the form.
            LaunchedEffect(Unit, block = ForgotCredentialsTrack(tracker))
            WebViewScreen(startUrl = forgotLink.value, dismissCallback = NavigateUpClick(navController))
        }
        composable(ResetPasswordRoute) { entry ->
            // A reset password goes back to the form, which logs in with it.
            val action = state.data?.action
            if (action is LoginAction.PasswordReset) {
                // Keyed on the action, so the route pops once per new PasswordReset. The form then
                // sees the same action and logs in with action.password.
                LaunchedEffect(action, block = NavigateUpSuspend(navController))
            }
            // The reset content needs loaded data, so this route stays blank until state.data
            // exists.
            if (state.data != null) {
                LoginScreenResetPasswordContent(state, viewModel, tracker, navController, username)(this, entry)
            }
        }
    }
}

/**
 * The login form with its fields, links, expiry notice, login button and error dialogs. It owns
 * only the password text, its visibility and the biometric attempt count. The username and
 * LoginData come from the caller, and every outcome leaves through the callbacks.
 */
@Composable
fun LoginContent(
    loginData: LoginData?,
    loading: Boolean,
    loginType: LoginType,
    username: String,
    onUsernameUpdated: (String) -> Unit,
    biometricsUtil: BiometricsUtil,
    disableBiometrics: (Boolean) -> Job,
    login: (String, String, Boolean) -> Job,
    onContactRaltavo: (String) -> Unit,
    onActivateAccountClicked: () -> Unit,
    onQuickPunchClicked: () -> Unit,
    onForgotLinkClicked: (String) -> Unit,
    onResetPasswordClicked: () -> Unit,
    onLoginCompleted: (Boolean, Boolean) -> Unit,
    clearAction: () -> Job
) {
    val context = LocalContext.current
    // The password survives recreation through rememberSaveable; its visibility and the attempt
    // count reset to their defaults.
    var password by rememberSaveable { mutableStateOf("") }
    var passwordShown by remember { mutableStateOf(false) }
    // Passed to the biometrics helper as loginAttempts. It is incremented before each prompt, so
    // the first prompt sends 1.
    var biometricAttempts by remember { mutableStateOf(0) }
    val config = loginData?.config
    // Biometrics sign in with the stored password, so they are offered only for the user who
    // stored it and while no password is typed.
    val biometricsOffered = loginData != null && config != null && loginData.biometricsEnabled &&
        config.encryptedPassword.isNotBlank() && username == config.loggedInUsername
    // Biometrics take the icon only while the field is empty. Once the user types, the icon falls
    // back to the show/hide toggle. For example, with biometrics offered, password "ab" and
    // passwordShown false, the icon is Hidden.
    val passwordIcon = when {
        biometricsOffered && password.isEmpty() -> PasswordIcon.Biometrics
        passwordShown -> PasswordIcon.Shown
        else -> PasswordIcon.Hidden
    }
    // Does nothing without an activity or config. On success it decrypts the stored password with
    // its IV and logs in as the current username, with the third flag set to true. An invalidated
    // key disables biometrics instead.
    val startBiometrics = {
        val activity = context.findActivity()
        if (activity != null && config != null) {
            biometricAttempts++
            biometricsUtil.startBiometricsAuthentication(
                activity = activity,
                loginAttempts = biometricAttempts,
                shouldFailOnInvalidatedKey = true,
                onAuthenticatedCallback = {
                    val storedPassword = biometricsUtil.decryptAndRetrievePassword(
                        config.encryptedPassword, config.encryptionIvVector
                    )
                    login(username, storedPassword, true)
                },
                onInvalidatedKeyCallback = { disableBiometrics(true) }
            )
        }
    }

    // Fills in the last logged-in username when config arrives, but never replaces a username that
    // is already present. config!! cannot fail here, because a non-empty loggedInUsername means
    // config is non-null.
    LaunchedEffect(config?.loggedInUsername) {
        if (username.isEmpty() && !config?.loggedInUsername.isNullOrEmpty()) {
            onUsernameUpdated(config!!.loggedInUsername)
        }
    }
    // Auto start runs once, and only when the user did not just log off.
    LaunchedEffect(biometricsOffered) {
        // Keyed on biometricsOffered, so this check runs when the offer becomes true, for example
        // after the username is filled in to match the stored user. config!! holds because
        // biometricsOffered requires a non-null config.
        if (biometricsOffered && config!!.biometricsAutoStartEnabled && loginType != LoginType.UserLoggedOff) {
            startBiometrics()
        }
    }
    // Null data maps to NoAction, so the effect below and the dialog switch have one value to
    // match on.
    val action = loginData?.action ?: LoginAction.NoAction
    // Keyed on the action value, so each branch runs when a new action arrives, not on every
    // recomposition.
    LaunchedEffect(action) {
        when (action) {
            is LoginAction.LoginCompleted -> {
                // The typed password is wiped before the hand-off, and the action is cleared after
                // the callback.
                password = ""
                onLoginCompleted(action.differentUser, action.itaTokenChanged)
                clearAction()
            }
            // Back from the reset route: log in with the new password.
            is LoginAction.PasswordReset -> {
                // The login passes false as the third flag, the same as a typed password.
                clearAction()
                login(username, action.password, false)
            }
            // This only disables biometrics. The matching dialog further down clears the action
            // when it is dismissed.
            LoginAction.InvalidWithBiometrics -> disableBiometrics(true)
            else -> Unit
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBlue)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(32.dp))
        // Only an expired session or a log-off shows a notice; Default maps to null, so let skips
        // the Text.
        when (loginType) {
            LoginType.SessionExpired -> R.string.login_session_expired_text
            LoginType.UserLoggedOff -> R.string.login_logged_off_text
            LoginType.Default -> null
        }?.let {
            Text(stringResource(it), style = MaterialTheme.typography.body2.copy(color = colorWhite))
        }
        InputTextField(
            modifier = Modifier.testTag("username_field"),
            input = username,
            placeholder = stringResource(R.string.login_username_hint_text),
            onInputChange = onUsernameUpdated
        )
        InputTextField(
            modifier = Modifier.testTag("password_field"),
            input = password,
            placeholder = stringResource(R.string.login_password_hint_text),
            keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Password),
            visualTransformation = if (passwordIcon == PasswordIcon.Shown) VisualTransformation.None
                else PasswordVisualTransformation(),
            trailingIcon = {
                IconButton(
                    modifier = Modifier.testTag("password_icon"),
                    onClick = when (passwordIcon) {
                        // In the Biometrics state a tap starts the prompt; otherwise it flips
                        // visibility, and passwordIcon changes on the next recomposition.
                        PasswordIcon.Biometrics -> { { startBiometrics() } }
                        else -> { { passwordShown = !passwordShown } }
                    }
                ) {
                    Icon(
                        imageVector = when (passwordIcon) {
                            PasswordIcon.Hidden -> Icons.Filled.VisibilityOff
                            PasswordIcon.Shown -> Icons.Filled.Visibility
                            PasswordIcon.Biometrics -> Icons.Filled.Fingerprint
                        },
                        contentDescription = null,
                        tint = colorGreyLight
                    )
                }
            },
            onInputChange = { password = it },
            onDone = { if (!loading) login(username, password, false) }
        )
        // Shown only when passwordAboutToExpire is true, not when it is null or false. A missing
        // day count is printed as 0.
        if (loginData?.passwordAboutToExpire == true) {
            TextButton(onClick = ResetPasswordClick(onResetPasswordClicked)) {
                Text(
                    stringResource(R.string.login_password_expiring_text, loginData.daysToPasswordExpiration ?: 0),
                    style = MaterialTheme.typography.body2.copy(color = textOrange)
                )
            }
        }
        // The button is disabled while loading or before data arrives. Its onClick also becomes a
        // no-op while loading. The trailing Unit makes the lambda return Unit instead of the login
        // Job.
        ActionButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("login_submit"),
            text = stringResource(R.string.welcome_login_in_label_text),
            backgroundColor = buttonOrange,
            enabled = !loading && loginData != null,
            onClick = if (loading) NoOpClick() else { { login(username, password, false); Unit } }
        )
        // Each forgot button appears only when the data carries that link, and passes the link to
        // onForgotLinkClicked.
        loginData?.forgotUsernameLink?.let { link ->
            TextButton(onClick = { onForgotLinkClicked(link) }) {
                Text(stringResource(R.string.login_forgot_username_text), color = colorWhite)
            }
        }
        loginData?.forgotPasswordLink?.let { link ->
            TextButton(onClick = { onForgotLinkClicked(link) }) {
                Text(stringResource(R.string.login_forgot_password_text), color = colorWhite)
            }
        }
        TextButton(onClick = onActivateAccountClicked) {
            Text(stringResource(R.string.welcome_create_account_label_text), color = colorWhite)
        }
        // The quick punch button is drawn only when config grants quick punch access; a null
        // config hides it.
        if (config?.hasQuickPunchAccess == true) {
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = onQuickPunchClicked,
                colors = ButtonDefaults.buttonColors(backgroundColor = buttonPurple),
                content = lambda1
            )
        }
    }

    // Read here because stringResource is composable and cannot be called inside the click lambda
    // below; the locked-account dialog dials it as a tel: URI.
    val contactPhone = stringResource(R.string.backup_raltavo_center_contact_phone_text)
    // Every dialog's dismissal clears the action. The when below then draws nothing, because a
    // dialog is drawn only for a pending action.
    val dismiss = { clearAction(); Unit }
    when (action) {
        LoginAction.AccountLocked -> ConfirmationDialog(
            message = stringResource(R.string.login_account_locked_text),
            positiveText = stringResource(R.string.contact_text),
            onPositiveClicked = { onContactRaltavo("tel:$contactPhone") },
            negativeText = stringResource(R.string.cancel_btn_text),
            dismissCallback = dismiss
        )
        // Reset from this dialog goes through the same ResetPasswordClick as the expiry notice.
        LoginAction.PasswordExpired -> ConfirmationDialog(
            message = stringResource(R.string.login_password_expired_text),
            positiveText = stringResource(R.string.action_reset_password),
            onPositiveClicked = ResetPasswordClick(onResetPasswordClicked),
            negativeText = stringResource(R.string.cancel_btn_text),
            dismissCallback = dismiss
        )
        // If the data carries no forgot password link, OK calls nothing itself.
        LoginAction.TooManyLoginAttempts -> ConfirmationDialog(
            message = stringResource(R.string.login_too_many_attempts_text),
            positiveText = stringResource(R.string.ok_btn_text),
            onPositiveClicked = {
                loginData?.forgotPasswordLink?.let(onForgotLinkClicked)
            },
            dismissCallback = dismiss
        )
        LoginAction.InvalidWithBiometrics -> ConfirmationDialog(
            message = stringResource(R.string.login_biometrics_invalid_text),
            positiveText = stringResource(R.string.ok_btn_text),
            onPositiveClicked = {},
            dismissCallback = dismiss
        )
        is LoginAction.ServiceUnavailable -> ConfirmationDialog(
            message = action.message ?: stringResource(R.string.service_not_available_error_text),
            positiveText = stringResource(R.string.ok_btn_text),
            onPositiveClicked = {},
            dismissCallback = dismiss
        )
        else -> Unit
    }
}
