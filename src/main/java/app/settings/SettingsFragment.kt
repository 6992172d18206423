package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import host.DepositHost
import app.keystore.BiometricHelper
import app.keystore.CipherStorage
import app.keystore.SecureStorageFactory
import com.example.bgulotta.rdareferenceapp.ui.MobileRDC
import com.example.bgulotta.rdareferenceapp.ui.authentication.password.ChangePasswordActivity
import com.example.bgulotta.rdareferenceapp.ui.home.AppInfoActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.oconeestatebankga.rdc.R
import telvatra.eps.mobile.rdc.models.ClearAuthTokenRequest
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import app.thread.AsyncKt
import rdc.service.ErrorListener
import rdc.service.RdcApiClient
import java.util.Date
import java.util.UUID

/**
 * Shows the settings screen.
 */
class SettingsFragment : PreferenceFragmentCompat(), ErrorListener {

    private lateinit var webService: RdcApiClient
    private val secureStore: CipherStorage = SecureStorageFactory.create()
    private lateinit var biometricsPreference: SwitchPreferenceCompat
    private lateinit var changePasswordPreference: Preference

    companion object Factory {

        /**
         * Creates a new instance of the [SettingsFragment] class.
         */
        fun create(): SettingsFragment = SettingsFragment()
    }

    /**
     * Opens the change password screen.
     */
    private fun startChangePasswordActivity(expired : Boolean) {
        val intent = Intent(activity?.applicationContext, ChangePasswordActivity::class.java)
        intent.putExtra("Expired", expired)
        // The result returns under request code 403. The "Expired" extra carries the flag.
        startActivityForResult(intent, 403)
    }

    /**
     * Starts the API call to clear the auth token and disable biometric authentication
     * for this device with the back-end.
     */
    private fun clearAuthToken() {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            // Each request gets a fresh random id.
            val requestId = UUID.randomUUID().toString()
            val credentials = TokenCredentials(MobileRDC.token)

            val clearTokenRequest = ClearAuthTokenRequest(
                requestId,
                Date(),
                credentials,
                MobileRDC.username,
                MobileRDC.company,
                MobileRDC.deviceId,
            )

            val clearTokenResponse = webService.clearAuthToken(clearTokenRequest)

            // The local token and flag are cleared only after the server confirms. On a failed or
            // null response, the switch is set back on because the device is still registered.
            if (clearTokenResponse?.result == ResponseResultType.Success) {
                secureStore.clearCiphertext(requireActivity(), "biometric_prefs", Context.MODE_PRIVATE, "ciphertext_wrapper")
                MobileRDC.clearBiometricToken()
                MobileRDC.biometricsEnabled = false
            } else {
                AsyncKt.runIfAlive(holder) { biometricsPreference.isChecked = true }
            }
        }
    }

    /**
     * Shows or hides the biometrics option on the settings screens
     * depending on whether it is supported for the current user.
     */
    private fun updateBiometricsPreference() {
        // A different user is only detected when a user name was stored earlier. With none stored,
        // the current user always counts as the same one. A company mismatch alone is enough.
        val differentUser =
            !MobileRDC.storedUserName.isNullOrEmpty() &&
                    (MobileRDC.storedUserName != MobileRDC.username || MobileRDC.storedCompany != MobileRDC.company)

        val showBiometrics = MobileRDC.biometricsAllowed && !differentUser

        // Hiding and disabling together keep a switch that is not offered from being toggled.
        biometricsPreference.isVisible = showBiometrics
        biometricsPreference.isEnabled = showBiometrics
        // The checked state follows MobileRDC even while the switch is hidden.
        biometricsPreference.isChecked = MobileRDC.biometricsEnabled
    }

    /**
     * Shows or hides the change password option on the settings screens
     * depending on whether it is supported for the current user.
     */
    private fun updateChangePasswordPreference() {
        val showChangePasswordOptions = MobileRDC.enablePasswordChange

        changePasswordPreference.isVisible = showChangePasswordOptions
        changePasswordPreference.isEnabled = showChangePasswordOptions
    }

    /**
     * Registers this device for an auth token and stores the encrypted server token in shared prefs.
     *
     * @param result The authentication result returned by the biometric authentication prompt.
     */
    private fun encryptAndStoreServerToken(result: BiometricPrompt.AuthenticationResult) {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            val requestId = UUID.randomUUID().toString()
            val credentials = TokenCredentials(MobileRDC.token)

            val registerForAuthTokenRequest = RegisterForAuthTokenRequest(
                requestId,
                Date(),
                credentials,
                MobileRDC.username,
                MobileRDC.company,
                MobileRDC.deviceId,
                secureStore.getPublicKeyBase64()
            )

            val registerForAuthTokenResponse =
                webService.registerForAuthToken(registerForAuthTokenRequest)

            if (registerForAuthTokenResponse?.result == ResponseResultType.Success) {
                // Only when the prompt returned a CryptoObject carrying a cipher is the token
                // encrypted and saved. Without one, nothing is stored and the biometrics flag
                // stays unchanged, even though the server registration succeeded.
                result.cryptoObject?.cipher?.apply {
                    val token = registerForAuthTokenResponse.newAuthToken
                    val ciphertextWrapper = secureStore.encrypt(token, this)
                    // The ciphertext is kept under the "biometric_prefs" file and the
                    // "ciphertext_wrapper" key, with mode 0. Reading it back depends on these same
                    // two names.
                    secureStore.saveCiphertext(
                        ciphertextWrapper,
                        requireActivity(),
                        "biometric_prefs",
                        Context.MODE_PRIVATE,
                        "ciphertext_wrapper",
                    )

                    MobileRDC.saveBiometricToken()
                    MobileRDC.biometricsEnabled = true
                }
            } else {
                // On a failed or null response, the switch is unchecked again, since the tap had
                // already turned it on.
                AsyncKt.runIfAlive(holder) { biometricsPreference.isChecked = false }
            }
        }
    }

    /**
     * Shows the biometric prompt with a CryptoObject to perform authentication.
     */
    private fun showBiometricPrompt() {
        // Create a cipher for our crypto challenge
        val cipher = secureStore.createEncryptCipher()
        // This is handed to the prompt as the success callback, so token registration only starts
        // after the user authenticates.
        val processSuccess = ::encryptAndStoreServerToken
        val biometricPrompt = BiometricHelper.createPrompt(
            requireActivity() as AppCompatActivity,
            processSuccess
        ) { biometricsPreference.isChecked = false }

        // Display a prompt to the user and bind the cipher to the authentication.
        val info = BiometricHelper.createPromptInfo(
            getString(R.string.auth_prompt_info_title),
            getString(R.string.auth_prompt_info_subtitle),
            getString(R.string.auth_prompt_info_description),
            getString(R.string.auth_prompt_info_use_app_password),
        )
        // Wrapping the cipher in a CryptoObject ties it to this authentication.
        // encryptAndStoreServerToken later reads the same cipher back from result.cryptoObject.
        biometricPrompt.authenticate(info, BiometricPrompt.CryptoObject(cipher))
    }

    /**
     * Opens the informational activity for the selected setting.
     *
     * @param preference Contains the user-friendly title of the preference.
     */
    private fun openAppInfo(preference: Preference) {
        val intent = Intent(activity?.applicationContext, AppInfoActivity::class.java)
        // Set title for activity
        intent.putExtra("Title", preference.title)
        // Start intent
        startActivity(intent)
    }

    /**
     * Fired when a settings menu item is clicked.
     *
     * @param preference The setting item that was tapped.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        // A null preference gives a null key and falls through to the superclass.
        return when (preference?.key) {
            "about", "help", "privacy" -> {
                // The key matched a non-null string, so preference is not null here.
                openAppInfo(preference!!)
                true
            }

            "biometrics" -> {
                // By the time the click arrives, isChecked already holds the new state, so true
                // means the user just switched biometrics on.
                val enabled = (preference as SwitchPreferenceCompat).isChecked
                when (enabled) {
                    true -> showBiometricPrompt()
                    false -> clearAuthToken()
                }
                true
            }

            "password" -> {
                startChangePasswordActivity(false)
                true
            }

            else -> super.onPreferenceTreeClick(preference)
        }

    }

    /**
     * Shows an error dialog for the supplied message text.
     *
     * @param message The text message to show.
     * */
    override fun showError(message: String?) {
        // The hop through uiThread builds the dialog on the main thread, whichever thread reported
        // the error.
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                val builder =
                    if (message.equals(
                            "Service is unavailable. Check your connection and try again.",
                            ignoreCase = true,
                        )
                    ) {
                        // If the fragment has no activity by the time this runs, no dialog is
                        // shown.
                        val hostActivity = activity ?: return@uiThread
                        // The service-unavailable message is shown only when the host is a
                        // DepositHost, which is notified on dismissal. Any other host gets no
                        // dialog.
                        if (hostActivity is DepositHost) {
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    hostActivity.onLogoutRequested()
                                }
                        } else return@uiThread
                    } else {
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                            }
                    }
                builder.create().show()
            }
        }
    }

    /**
     * Called when there is a validation error response from server.
     * @param error The validation error response.
     **/
    override fun showValidationError(error: ValidationResult) {
        AsyncKt.submitTask(this, AsyncKt.DEFAULT_ERROR_HANDLER) { holder ->
            AsyncKt.runIfAlive(holder) uiThread@{
                // As with the service-unavailable message, this code is shown only under a
                // DepositHost and notifies it on dismissal.
                val builder = if (error.code == "Auth-5201") {
                    val hostActivity = activity ?: return@uiThread
                    if (hostActivity is DepositHost) {
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                                hostActivity.onLogoutRequested()
                            }
                    } else return@uiThread
                } else {
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                }

                builder.create().show()
            }
        }
    }

    /**
     * Called during onCreate() to supply the preferences for this fragment.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Instantiate the RDC Web API client
        webService = RdcApiClient(
            getString(R.string.web_service),
            activity as ErrorListener,
            0,
            MobileRDC.mockMode,
        )

        // Define the settings menu
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // The preferences XML must define the "password" and "biometrics" keys, or this throws.
        // These lateinit fields must be set before the update calls below.
        changePasswordPreference = findPreference<Preference>("password")!!
        biometricsPreference =
            findPreference<SwitchPreferenceCompat>("biometrics")!!

        updateBiometricsPreference()
        updateChangePasswordPreference()
    }

    /**
     * Called when the view previously created by onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle) has been detached from the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume so that user or biometrics changes made elsewhere show up. The
        // password option is only evaluated at creation.
        updateBiometricsPreference()
    }
}
