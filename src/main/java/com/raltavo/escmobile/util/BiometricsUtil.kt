/*
 * Wraps the Android Keystore and BiometricPrompt for two separate jobs: confirming a login with a
 * strong biometric and keeping a password encrypted at rest. The biometrics key is an AES/CBC key
 * that requires user authentication. A cipher initialised with it is handed to the prompt, and
 * success fires the caller's callback only when the prompt returns that same cipher. A second,
 * AES/GCM key with no authentication requirement encrypts the password; the caller stores the
 * Base64 ciphertext and IV and later passes both back for decryption. Both keys are created lazily
 * on first use and then reused, and the cipher field is shared state that each authentication
 * start overwrites.
 */
package com.raltavo.escmobile.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.R
import com.raltavo.escmobile.net.analytics.Tracker
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

private const val AndroidKeyStore = "AndroidKeyStore"
/**
 * Each alias names its own key in the keystore; renaming PasswordAlias would make decryption
 * create a fresh key, so previously stored passwords could no longer be decrypted.
 */
private const val BiometricsAlias = "raltavo_fingerprint_alias"
private const val PasswordAlias = "raltavo_password_alias"

@Singleton
class BiometricsUtil @Inject constructor(
    context: Context,
    private val tracker: Tracker,
) {
    private val biometricManager = BiometricManager.from(context)
    /**
     * The Android keystore must be loaded, with a null parameter, before entries can be read or
     * checked.
     */
    private val keyStore = KeyStore.getInstance(AndroidKeyStore).apply { load(null) }
    /**
     * One generator serves both keys; each generate function calls init with its own spec just
     * before generateKey, so the spec in effect is always the one for the alias being created.
     */
    private val keyGenerator =
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, AndroidKeyStore)

    /**
     * Holds the cipher of the most recent authentication start, and the success callback compares
     * the returned cipher against it; it is unset until a start method has run.
     */
    private lateinit var cipher: Cipher

    /**
     * Create an encryption key for biometrics. This key can be used to verify the user's identity
     */
    private fun generateBiometricsKey() {
        if (keyStore.containsAlias(BiometricsAlias)) return

        try {
            keyStore.deleteEntry(BiometricsAlias)
        } catch (e: Throwable) {
            Timber.e(e)
            Firebase.crashlytics.recordException(e)
        }

        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            BiometricsAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .build()

        keyGenerator.init(keyGenParameterSpec)
        keyGenerator.generateKey()
    }

    /**
     * Create an encryption key for securely storing a user password
     */
    private fun generatePasswordKey() {
        if (keyStore.containsAlias(PasswordAlias)) return

        val keyGenParameterSpec = KeyGenParameterSpec.Builder(
            PasswordAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        keyGenerator.init(keyGenParameterSpec)
        keyGenerator.generateKey()
    }

    /**
     * Get the status of biometric authentication support. This information is supplied by Android, and is
     * used to determine whether or not a device has a biometric sensor with enrolled fingerprints
     */
    fun biometricsStatus(): Int = biometricManager.canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_STRONG
    )

    /**
     * A device with a strong sensor but no enrolled biometric still counts as available here, for
     * example when the status is BIOMETRIC_ERROR_NONE_ENROLLED.
     */
    fun biometricsAvailable(): Boolean = biometricsStatus() == BiometricManager.BIOMETRIC_SUCCESS ||
            biometricsStatus() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

    /**
     * Prepare and display the biometric authentication dialog
     */
    @Deprecated("Should use the one that takes `activity` as parameter after this is refactored to compose and there is no more fragments")
    fun startBiometricsAuthentication(
        fragment: Fragment,
        loginAttempts: Int,
        shouldFailOnInvalidatedKey: Boolean,
        onAuthenticatedCallback: () -> Unit,
        onInvalidatedKeyCallback: (() -> Unit)? = null
    ): BiometricPrompt? {
        try {
            generateBiometricsKey()
            val secretKey =
                (keyStore.getEntry(BiometricsAlias, null) as KeyStore.SecretKeyEntry).secretKey
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/" +
                        KeyProperties.BLOCK_MODE_CBC + "/" +
                        KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: Exception) {
            // Only UnrecoverableKeyException is reported to Crashlytics here; an invalidated key
            // gets the same delete-and-recover handling but is not reported.
            val errorDidOccur = e is UnrecoverableKeyException

            if (errorDidOccur) {
                Firebase.crashlytics.recordException(e)
            }

            if (e is KeyPermanentlyInvalidatedException || errorDidOccur) {
                keyStore.deleteEntry(BiometricsAlias)

                // With this flag set, an invalidated key ends the attempt, and callers receive
                // null with no prompt shown after the invalidation callback runs.
                if (shouldFailOnInvalidatedKey) {
                    onInvalidatedKeyCallback?.invoke()
                    return null
                } else {
                    // The key is regenerated and the cipher set up again outside any try, so an
                    // exception from this retry reaches the caller.
                    generateBiometricsKey()
                    val secretKey =
                        (keyStore.getEntry(BiometricsAlias, null) as KeyStore.SecretKeyEntry).secretKey
                    cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                }
            } else {
                // Any other failure is reported and returns null without invoking either callback.
                Firebase.crashlytics.recordException(e)
                return null
            }
        }

        // The main-thread executor makes the authentication callbacks run on the UI thread.
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        val biometricPrompt = BiometricPrompt(
            fragment,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Only cancel and lockout are tracked; for example ERROR_LOCKOUT with
                    // loginAttempts 3 sends "Failed" and "Failed: 3". Other error codes send
                    // nothing.
                    when (errorCode) {
                        BiometricPrompt.ERROR_CANCELED -> "Cancel"
                        BiometricPrompt.ERROR_LOCKOUT -> "Failed"
                        else -> null
                    }?.let { status ->
                        tracker.trackEvent("Login", "Biometric", status)
                        tracker.trackEvent("Login", "Biometric Attempt", "$status: $loginAttempts")
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    tracker.trackEvent("Login", "Biometric", "Success")
                    result.cryptoObject?.cipher?.let {
                        // Reference comparison with the shared field means a success from an older
                        // prompt is ignored once a newer start has replaced the cipher.
                        if (it == cipher) onAuthenticatedCallback()
                    }
                }
            }
        )

        @Suppress("DEPRECATION")
        biometricPrompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragment.getString(R.string.biometrics_title_text))
                .setDescription(fragment.getString(R.string.login_biometrics_hint_text))
                .setNegativeButtonText(fragment.getString(R.string.cancel_btn_text))
                .setConfirmationRequired(false)
                .build(),
            BiometricPrompt.CryptoObject(cipher)
        )

        return biometricPrompt
    }

    /**
     * Same flow as the fragment overload, but the prompt and its executor are bound to the
     * activity and the strings come from it.
     */
    fun startBiometricsAuthentication(
        activity: FragmentActivity,
        loginAttempts: Int,
        shouldFailOnInvalidatedKey: Boolean,
        onAuthenticatedCallback: () -> Unit,
        onInvalidatedKeyCallback: (() -> Unit)? = null
    ): BiometricPrompt? {
        try {
            generateBiometricsKey()
            val secretKey =
                (keyStore.getEntry(BiometricsAlias, null) as KeyStore.SecretKeyEntry).secretKey
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/" +
                        KeyProperties.BLOCK_MODE_CBC + "/" +
                        KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: Exception) {
            val errorDidOccur = e is UnrecoverableKeyException

            if (errorDidOccur) {
                Firebase.crashlytics.recordException(e)
            }

            if (e is KeyPermanentlyInvalidatedException || errorDidOccur) {
                keyStore.deleteEntry(BiometricsAlias)

                if (shouldFailOnInvalidatedKey) {
                    onInvalidatedKeyCallback?.invoke()
                    return null
                } else {
                    generateBiometricsKey()
                    val secretKey =
                        (keyStore.getEntry(BiometricsAlias, null) as KeyStore.SecretKeyEntry).secretKey
                    cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                }
            } else {
                Firebase.crashlytics.recordException(e)
                return null
            }
        }

        val executor = ContextCompat.getMainExecutor(activity)
        val biometricPrompt = BiometricPrompt(
            activity,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
                    when (errorCode) {
                        BiometricPrompt.ERROR_CANCELED -> "Cancel"
                        BiometricPrompt.ERROR_LOCKOUT -> "Failed"
                        else -> null
                    }?.let { status ->
                        tracker.trackEvent("Login", "Biometric", status)
                        tracker.trackEvent("Login", "Biometric Attempt", "$status: $loginAttempts")
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    tracker.trackEvent("Login", "Biometric", "Success")
                    result.cryptoObject?.cipher?.let {
                        // As in the fragment version, the callback fires only when the cipher
                        // returned matches the one this start stored in the shared field.
                        if (it == cipher) onAuthenticatedCallback()
                    }
                }
            }
        )

        @Suppress("DEPRECATION")
        biometricPrompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometrics_title_text))
                .setDescription(activity.getString(R.string.login_biometrics_hint_text))
                .setNegativeButtonText(activity.getString(R.string.cancel_btn_text))
                .setConfirmationRequired(false)
                .build(),
            BiometricPrompt.CryptoObject(cipher)
        )

        return biometricPrompt
    }

    /**
     * Encrypt the given password and pass the result and its IV to saveEncryptedPassword
     */
    suspend fun encryptAndStorePassword(
        password: String,
        saveEncryptedPassword: suspend (encryptedPassword: String, ivVector: String) -> Unit
    ) {
        // The key is created only when the alias is missing, so every stored password is encrypted
        // under the same key.
        generatePasswordKey()

        val secretKey = (keyStore.getEntry(PasswordAlias, null) as KeyStore.SecretKeyEntry).secretKey
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_GCM + "/" +
                    KeyProperties.ENCRYPTION_PADDING_NONE
        ).apply {
            // Initialising GCM for encryption without parameters lets the keystore pick a fresh
            // random IV, which is read back from cipher.iv below.
            init(Cipher.ENCRYPT_MODE, secretKey)
        }

        // The IV must be stored with the ciphertext, because decryption cannot rebuild it.
        val ivVector = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
        val encryptedPassword = Base64.encodeToString(
            cipher.doFinal(password.toByteArray(Charset.forName("UTF-8"))),
            Base64.DEFAULT
        )

        // Both values are Base64 with DEFAULT flags, matching the decode calls in
        // decryptAndRetrievePassword.
        saveEncryptedPassword(encryptedPassword, ivVector)
    }

    /**
     * Decrypt and return a stored password, or an empty string if decryption fails
     */
    fun decryptAndRetrievePassword(encryptedPassword: String, ivVector: String): String =
        try {
            // If the key is missing, for example after app data was cleared, a new key is created
            // here and the doFinal below fails, so the method returns an empty string.
            generatePasswordKey()

            val secretKey = (keyStore.getEntry(PasswordAlias, null) as KeyStore.SecretKeyEntry).secretKey
            val cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/" +
                        KeyProperties.BLOCK_MODE_GCM + "/" +
                        KeyProperties.ENCRYPTION_PADDING_NONE
            ).apply {
                init(
                    Cipher.DECRYPT_MODE,
                    secretKey,
                    GCMParameterSpec(128, Base64.decode(ivVector, Base64.DEFAULT))
                )
            }

            String(
                cipher.doFinal(Base64.decode(encryptedPassword, Base64.DEFAULT)),
                Charset.forName("UTF-8")
            )
        } catch (e: Exception) {
            // Every failure is logged and returns an empty string, so callers cannot tell a
            // failure apart from an empty password.
            Firebase.crashlytics.recordException(e)
            Timber.w(e)
            ""
        }
}
