package com.example.bgulotta.rdareferenceapp.ui.authentication.login

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider
import com.example.bgulotta.rdareferenceapp.ui.MobileRDC
import com.example.bgulotta.rdareferenceapp.ui.authentication.mfa.MFAActivity
import com.example.bgulotta.rdareferenceapp.ui.authentication.password.ChangePasswordActivity
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.oconeestatebankga.rdc.R
import telvatra.eps.mobile.rdc.models.AuthTokenCredentials
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.DeviceTracking
import telvatra.eps.mobile.rdc.models.LogoutRequest
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UserCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import app.keystore.BiometricHelper
import app.keystore.CipherStorage
import app.keystore.EncryptedPayload
import app.keystore.SecureStorageFactory
import app.thread.AsyncKt.DEFAULT_ERROR_HANDLER
import app.thread.AsyncKt.submitTask
import app.thread.AsyncKt.runIfAlive
import rdc.service.ErrorListener
import rdc.service.RdcApiClient
import session.SessionGuard
import app.settings.MerchantViewModel
import app.settings.MerchantViewModelFactory
import java.util.UUID
import java.util.Date

/**
 * A login screen that offers login via username, company and password, or via biometrics.
 */
class LoginActivity : AppCompatActivity(), ErrorListener {

    /**
     * Assigned in onCreate. Every call that uses it must run after that.
     */
    private lateinit var webService: RdcApiClient
    private lateinit var viewModel: MerchantViewModel

    private val cryptoManager: CipherStorage = SecureStorageFactory.create()
    private val logTag = LoginActivity::class.simpleName

    /**
     * Reads the encrypted payload stored in the biometric prefs file, if there is one.
     */
    private fun getBiometricPrefs(): EncryptedPayload? {
        // Returns null when nothing has been stored under this private prefs file and key.
        return cryptoManager.loadCiphertext(applicationContext, "biometric_prefs", Context.MODE_PRIVATE, "ciphertext_wrapper")
    }

    /**
     * After the user has authenticated, the settings are loaded and the home screen is started.
     */
    private fun loadSettingsAndHome() {

        val homeActivity = Intent(this, HomeActivity::class.java)
        val webServiceHost = getString(R.string.web_service)
        val factory = MerchantViewModelFactory(webServiceHost, this)
        viewModel = ViewModelProvider(this, factory).get(MerchantViewModel::class.java)

        /* Starting the home screen once the settings are available. */
        viewModel.getSettings().observe(this) { _ ->
            startActivityForResult(homeActivity, HOME_REQUEST_CODE)
            finish()
        }
    }

    /**
     * The server still needs to be contacted to let it know that the user is logging out.
     */
    private fun logout() {
        findViewById<Button>(R.id.loginButton).isClickable = false
        findViewById<Button>(R.id.loginButton).showProgress {
            buttonText = getString(R.string.logging_out)
            progressRadiusPx = 30
            progressColor = findViewById<Button>(R.id.loginButton).currentTextColor
        }

        /* Calling the web service on a background thread. */
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            // Every request gets a fresh UUID as its transaction ID.
            val logoutRequest = LogoutRequest(UUID.randomUUID().toString(), Date(), TokenCredentials(MobileRDC.token))
            // The logout response is not checked. The button and saved credentials are restored
            // whatever the server returns.
            webService.logout(logoutRequest)
            runIfAlive(it) {
                findViewById<Button>(R.id.loginButton).hideProgress(R.string.action_sign_in)
                findViewById<Button>(R.id.loginButton).isClickable = true
                restoreSavedCredentials()
            }
        }
    }

    /**
     * Opens the MFA activity and serializes the MFA object into the intent bundle.
     * @param mfa The object from AuthenticateResponse containing list of optional and required MFA questions.
     */
    private fun openMfaScreen(mfa: MFADetail) {

        val intent = Intent(this, MFAActivity::class.java)
        // The MFA details travel as a JSON string under the "MFA" extra key, and the MFA screen
        // must read the same key.
        intent.putExtra("MFA", Gson().toJson(mfa))
        startActivityForResult(intent, MFA_REQUEST_CODE)
        finish()
    }

    /**
     * Loads the remembered username (if the setting and username have been saved) and selects the appropriate field
     * to either collect the password or the username.
     */
    private fun restoreSavedCredentials() {

        // Clears the in-progress login values before the saved ones are read back into the form.
        MobileRDC.username = ""
        MobileRDC.company = ""
        MobileRDC.saveUsername = false
        val savedUsername = MobileRDC.savedUsername
        val savedCompany = MobileRDC.savedCompany
        val rememberPassword = MobileRDC.rememberPassword

        if (rememberPassword) {
            findViewById<TextInputEditText>(R.id.username_field).setText(savedUsername)
            findViewById<TextInputEditText>(R.id.company_field).setText(savedCompany)
            findViewById<SwitchMaterial>(R.id.save_username_switch).isChecked = true
        }

        // Focus goes to the username field when it is empty, otherwise to the password field.
        findViewById<TextInputEditText>(if (findViewById<TextInputEditText>(R.id.username_field).text.isNullOrEmpty()) R.id.username_field else R.id.password_field).requestFocus()
        // The remember switch is hidden only when remembering is off but a username was saved
        // before.
        if (!rememberPassword && !savedUsername.isNullOrEmpty()) findViewById<SwitchMaterial>(R.id.save_username_switch).visibility = View.INVISIBLE
        else findViewById<SwitchMaterial>(R.id.save_username_switch).visibility = View.VISIBLE
    }

    /**
     * Shows the biometric prompt with a cipher initialized from the stored payload.
     * @throws KeyPermanentlyInvalidatedException Exception thrown when a key that was invalidated in the keystore is used.
     */
    @Throws(KeyPermanentlyInvalidatedException::class)
    private fun showBiometricPrompt() {

        // Get encrypted datafile -- if it exists.
        val datafile = getBiometricPrefs() ?: return

        // The IV stored with the ciphertext must match the one used to encrypt it. If the key has
        // been invalidated, this throws KeyPermanentlyInvalidatedException, which the biometric
        // button handler catches.
        val initCipher = cryptoManager.createDecryptCipher(datafile.iv)
        val promptHelper = BiometricHelper
        val biometricPrompt = promptHelper.createPrompt(this, ::decryptServerTokenFromStorage)
        val promptInfo = promptHelper.createPromptInfo(
            getString(R.string.prompt_info_title),
            getString(R.string.prompt_info_subtitle),
            getString(R.string.prompt_info_description),
            getString(R.string.prompt_info_use_app_password))
        // Passing the cipher in a CryptoObject ties decryption to a successful biometric check.
        // decryptServerTokenFromStorage is called only on success.
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(initCipher))
    }

    /**
     * Authenticates with the server token decrypted from storage.
     */
    private fun loginWithToken(encryptedServerToken: String) {
        // The stored token belongs to the user who turned biometric sign-in on.
        MobileRDC.username = MobileRDC.storedUserName ?: ""
        MobileRDC.company = MobileRDC.storedCompany ?: ""
        /* Calling the web service on a background thread. */
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            val transactionId = UUID.randomUUID().toString()
            val authCredentials = AuthTokenCredentials(
                MobileRDC.username,
                MobileRDC.company,
                MobileRDC.deviceId,
                cryptoManager.signAuthToken(encryptedServerToken),
                MobileRDC.deviceId)
            val deviceTracking = DeviceTracking(
                MobileRDC.appBundleId,
                MobileRDC.appVersion,
                MobileRDC.deviceModel,
                MobileRDC.deviceSystemName,
                Build.VERSION.RELEASE, null, 32, null
            )

            /* Authenticating with web service. */
            val authenticateRequest = AuthenticateRequest(
                transactionId, Date(),
                deviceTracking,
                authCredentials
            )
            val response = webService.authenticate(authenticateRequest)

            /* Processing results on UI thread. */
            runIfAlive(it) {
                if (response != null && response.result == ResponseResultType.Success) {

                    /* Storing successful username and company for next login. */
                    MobileRDC.savedUsername = MobileRDC.username
                    MobileRDC.savedCompany = MobileRDC.company
                    MobileRDC.rememberPassword = findViewById<SwitchMaterial>(R.id.save_username_switch).isChecked

                    /* If MFA is set by server, bring up MFA screen. */
                    /* Otherwise, storing the token and loading the settings. */
                    if (response.mfa != null) openMfaScreen(response.mfa!!)
                    else if (response.credentials != null) {
                        MobileRDC.token = response.credentials?.token!!
                        loadSettingsAndHome()
                    }
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)    // Unblock user input -- this event is complete
                }
            }
        }
    }

    /**
     * Starts the change password activity.
     * @param expired If true, lets change password activity know that it was started because the user's password expired.
     */
    private fun openChangePassword(expired: Boolean) {

        val intent = Intent(this, ChangePasswordActivity::class.java)
        // The user and company were set when the sign-in was sent. The switch is copied into
        // MobileRDC because this activity finishes right after starting the change password screen.
        MobileRDC.saveUsername = findViewById<SwitchMaterial>(R.id.save_username_switch).isChecked
        // The "Expired" extra tells the change password screen why it was opened.
        intent.putExtra("Expired", expired)
        startActivityForResult(intent, CHANGE_PASSWORD_REQUEST_CODE)
        finish()
    }

    /**
     * Decrypts the stored server token using the passed in cipher and logs in with it.
     * @param authResult Biometric authentication result containing the cipher used for its decryption.
     */
    private fun decryptServerTokenFromStorage(authResult: BiometricPrompt.AuthenticationResult) {
        val datafile = getBiometricPrefs() ?: return
        // The cipher is taken from the prompt result, not rebuilt. It was initialized with the
        // stored IV in showBiometricPrompt and is only usable after the user authenticates. If
        // there is no payload or no cipher, this returns silently.
        val cipher = authResult.cryptoObject?.cipher ?: return

        // Any failure while decrypting or starting the token login shows the re-enable dialog.
        try {
            // This may throw an Exception -- if it does, the keystore certificate has been invalidated.
            val encryptedServerTokenBytes = datafile.ciphertext
            val plaintext = cryptoManager.decrypt(encryptedServerTokenBytes, cipher)

            // Successfully decrypted information
            loginWithToken(plaintext)

        } catch (e: Exception) {
            // Some kind of error in keystore
            showBiometricReenableError()
        }
    }

    private fun showBiometricReenableError() {

        /* The user needs to know they need to re-enable biometrics from the settings view. */
        val alert = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
            .setCancelable(false)
            .setMessage("Biometric authentication must be re-enabled in your settings.")
            .setPositiveButton("OK") { dlog: DialogInterface?, _: Int ->
                MobileRDC.biometricsEnabled = false
                findViewById<Button>(R.id.biometric_button).visibility = View.GONE
                // This dialog can appear mid-login, so it also releases the touch block.
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                dlog?.dismiss()
            }
            .create()
        alert.show()
    }

    /**
     * Shows the biometric button if necessary and allows using it to start the biometric authentication.
     */
    private fun updateBiometricButton() {

        // Called from onCreate and onResume, so the button follows changes made in settings while
        // this screen was in the background.
        if (!MobileRDC.biometricsEnabled) findViewById<Button>(R.id.biometric_button).visibility = View.GONE
        else {
            findViewById<Button>(R.id.biometric_button).let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    try {
                        // A missing payload while biometrics are enabled is handled the same way
                        // as an invalidated key.
                        val datafile = getBiometricPrefs()
                        if (datafile != null)
                            showBiometricPrompt()
                        else
                            showBiometricReenableError()
                    }
                    catch(e: KeyPermanentlyInvalidatedException) {
                        showBiometricReenableError()
                    }
                }
            }
        }
    }

    /**
     * Validates the required fields then calls the AuthenticateRequest with the user's credentials.
     */
    private fun validateFields() {

        // Clearing ".required" error prompt. Then, resetting it in case a field is missing.
        findViewById<TextInputLayout>(R.id.username_layout).error = null
        findViewById<TextInputLayout>(R.id.password_layout).error = null
        findViewById<TextInputLayout>(R.id.company_layout).error = null
        val username = findViewById<TextInputEditText>(R.id.username_field).text.toString()
        val password = findViewById<TextInputEditText>(R.id.password_field).text.toString()
        val company = findViewById<TextInputEditText>(R.id.company_field).text.toString()

        var errorPresent = false
        var focusView: View? = null

        // The checks run in the order username, password, company, and each later empty field
        // overwrites focusView. For example, with username and company both empty, focus goes to
        // the company field.
        if (TextUtils.isEmpty(username)) {
            findViewById<TextInputLayout>(R.id.username_layout).error = getString(R.string.required)
            focusView = findViewById<TextInputEditText>(R.id.username_field)
            errorPresent = true
        }

        if (TextUtils.isEmpty(password)) {
            findViewById<TextInputLayout>(R.id.password_layout).error = getString(R.string.required)
            focusView = findViewById<TextInputEditText>(R.id.password_field)
            errorPresent = true
        }

        if (TextUtils.isEmpty(company)) {
            findViewById<TextInputLayout>(R.id.company_layout).error = getString(R.string.required)
            focusView = findViewById<TextInputEditText>(R.id.company_field)
            errorPresent = true
        }

        /* Clearing ".required" prompt after a control is populated. */
        val textWatcher = object : TextWatcher {
            // An edit in any one of the three fields clears the errors on all three.
            override fun afterTextChanged(s: Editable?) {
                errorPresent = false
                focusView = null
                findViewById<TextInputLayout>(R.id.username_layout).error = null
                findViewById<TextInputLayout>(R.id.password_layout).error = null
                findViewById<TextInputLayout>(R.id.company_layout).error = null
            }
            // unused callbacks
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        findViewById<TextInputEditText>(R.id.username_field).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.password_field).addTextChangedListener(textWatcher)
        findViewById<TextInputEditText>(R.id.company_field).addTextChangedListener(textWatcher)

        if (errorPresent) {
            focusView?.requestFocus()
            findViewById<Button>(R.id.loginButton).hideProgress(R.string.action_sign_in)
            findViewById<Button>(R.id.loginButton).isClickable = true
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)    // Unblock user input -- this event is complete
        }
        else {
            // The user signing in, whom Change password names if the password has expired.
            MobileRDC.username = username
            MobileRDC.company = company

            /* Calling the web service on a background thread. */
            submitTask(this, DEFAULT_ERROR_HANDLER) {
                val transactionId = UUID.randomUUID().toString()
                val authCredentials = UserCredentials(
                    username,
                    company,
                    password,
                    MobileRDC.deviceId)
                val deviceTracking = DeviceTracking(
                    MobileRDC.appBundleId,
                    MobileRDC.appVersion,
                    MobileRDC.deviceModel,
                    MobileRDC.deviceSystemName,
                    Build.VERSION.RELEASE, null, 32, null
                )

                /* Authenticating with web service. */
                val authenticateRequest = AuthenticateRequest(
                    transactionId, Date(),
                    deviceTracking,
                    authCredentials
                )
                val response = webService.authenticate(authenticateRequest)

                /* Processing results on UI thread. */
                runIfAlive(it) {
                    if (response != null && response.result == ResponseResultType.Success) {

                        /* Validating the metadata owner ID. If invalid, the login failed, and the entry is incorrect. */
                        val demoEntities = resources.getStringArray(R.array.demoEntities)
                        val isDemoEntity = response.ownerId in demoEntities
                        // The login only counts if the server's ownerId equals this build's
                        // ownerid string or appears in the demoEntities array. Any other owner is
                        // treated as a failed login: nothing is saved and no screen is opened.
                        if (response.ownerId != getString(R.string.ownerid) && !isDemoEntity) {
                            findViewById<Button>(R.id.loginButton).hideProgress(R.string.action_sign_in)
                            findViewById<Button>(R.id.loginButton).isClickable = true

                            val alert = MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage("Login failed. Please check your entries and try again.")
                                .setPositiveButton("OK") { dlog: DialogInterface?, _: Int ->
                                    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                    dlog?.dismiss()
                                }
                                .create()
                            alert.show()
                        }
                        else {

                            /* Storing successful username and company for next login. */
                            MobileRDC.username = findViewById<TextInputEditText>(R.id.username_field).text.toString()
                            MobileRDC.company = findViewById<TextInputEditText>(R.id.company_field).text.toString()
                            MobileRDC.savedUsername = findViewById<TextInputEditText>(R.id.username_field).text.toString()
                            MobileRDC.savedCompany = findViewById<TextInputEditText>(R.id.company_field).text.toString()
                            MobileRDC.rememberPassword = findViewById<SwitchMaterial>(R.id.save_username_switch).isChecked

                            /* If MFA is set by server, bring up MFA screen. */
                            /* Otherwise, storing the token and loading the settings. */
                            if (response.mfa != null) openMfaScreen(response.mfa!!)
                            else if (response.credentials != null) {
                                // If the response has neither mfa nor credentials, no screen is
                                // opened and the user stays on this screen with input unblocked.
                                MobileRDC.token = response.credentials?.token!!
                                loadSettingsAndHome()
                            }
                            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)    // Unblock user input -- this event is complete
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows an alert containing a validation error.
     * @param error The ValidationResult object.
     */
    override fun showValidationError(error: ValidationResult) {
        /* Using uiThread to ensure that the shown views update on the UI thread. */
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            runIfAlive(it) {
                val alert = MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(error.message)
                    .setPositiveButton("OK") { dlog: DialogInterface?, id: Int ->
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        // When the password has expired, we want to go straight to the change password screen.
                        if (error.code == "Sec-0009") openChangePassword(true)
                        else {
                            findViewById<Button>(R.id.loginButton).hideProgress(R.string.action_sign_in)
                            findViewById<Button>(R.id.loginButton).isClickable = true
                        }
                        dlog?.dismiss()
                    }
                    .create()
                alert.show()
            }
        }
    }

    /**
     * Shows an alert containing the error message given.
     * @param message The error message.
     */
    override fun showError(message: String) {
        /* Using uiThread to ensure that the shown views update on the UI thread. */
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            runIfAlive(it) {
                // The button is reset before the dialog, while the touch block stays until OK is
                // pressed.
                findViewById<Button>(R.id.loginButton).hideProgress(R.string.action_sign_in)
                findViewById<Button>(R.id.loginButton).isClickable = true
                val alert = MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton("OK") { dlog: DialogInterface?, _: Int ->
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        dlog?.dismiss()
                    }
                    .create()
                alert.show()
            }
        }
    }

    /**
     * Depending on the request code, the activity logs out (when coming back from the home screen) or loads the settings.
     * @param requestCode The request code sent when starting the original Activity for result.
     * @param resultCode The result of the started Activity; only RESULT_OK is handled.
     * @param data Contains the request code and possibly other information.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
            // Coming back from home means the session has ended, so the server is told to log out.
            HOME_REQUEST_CODE -> logout()
            // After MFA or a password change, the user is authenticated and goes straight to
            // settings and home.
            MFA_REQUEST_CODE, CHANGE_PASSWORD_REQUEST_CODE -> loadSettingsAndHome()
            }
        }
    }

    // noinspection MissingSuperCall
    override fun onBackPressed() {
        // Disabling the back button so that submission isn't interrupted.
    }

    /**
     * Blocks screenshots, restores the saved username, initializes the service and sets up the password field
     * and the primary Sign In button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and the recent-apps preview. It
        // is set before the layout is inflated.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.activity_login)

        // Biometric Support
        updateBiometricButton() // Set button visibility

        // Finishing when the session guard handles this activity, before the form clears the
        // session's user name and company.
        if (SessionGuard.getInstance()?.handle(this)!!) {
            finish()
            return
        }

        // Restoring the username of the user (assuming it was set)
        restoreSavedCredentials()

        // Using api services.
        webService = RdcApiClient(
            getString(R.string.web_service),
            this,
            0, MobileRDC.mockMode, 4, null
        )

        findViewById<TextInputEditText>(R.id.password_field).setOnEditorActionListener { _, id, _ ->
            (if (id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_DONE) {

                // Called when enter is pressed on the keyboard. Causes the sign in button to submit the form.
                validateFields()
                true
            }
            else false)
        }

        // The button must be bound before showProgress or hideProgress are used on it.
        bindProgressButton(findViewById<Button>(R.id.loginButton))
        findViewById<Button>(R.id.loginButton).setOnClickListener {
            val thisButton = it as Button
            // This stops repeated taps from sending a second request while one is running.
            thisButton.isClickable = false
            findViewById<Button>(R.id.loginButton).showProgress {
                buttonText = getString(R.string.authenticating)
                progressRadiusPx = 30
                progressColor = thisButton.currentTextColor
                // FLAG_NOT_TOUCHABLE blocks all touches on the window while the request runs. Each
                // end of the attempt clears it: field errors, the owner dialog, the error dialogs
                // and the success branch.
                window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)    // Blocks user input while auth request is being submitted.
            }

            // When 'sign in' button is pressed, validates the fields and submits the authentication request.
            validateFields()
        }

        // When the logout flag is sent to this activity, goes to 'logging out' process.
        val currentIntent = intent
        // This check comes last in onCreate because logout() uses webService, which is only
        // assigned a few lines above.
        if (currentIntent.getBooleanExtra("Logout", false)) logout()
    }

    /**
     * When the app comes back, the biometric button is re-enabled if the user has re-enabled this option.
     */
    override fun onResume() {
        super.onResume()

        // Setting biometric button visibility again (this is supposed to happen when a user
        // re-enables biometric authentication and then goes back to the sign-in activity screen).
        updateBiometricButton()
    }

    companion object {
        /**
         * These codes must stay distinct so onActivityResult can tell which screen returned.
         */
        private const val MFA_REQUEST_CODE = 402
        private const val CHANGE_PASSWORD_REQUEST_CODE = 403
        private const val HOME_REQUEST_CODE = 404
    }
}
