/*
 * Runs the password change screen: three text fields feed the current, new and confirmation
 * passwords into ChangePasswordViewModel as they are typed, and the action button is enabled only
 * while the view model reports them valid. Tapping the button puts it into a progress state and
 * calls submit. The view model answers either through its errorMessage LiveData, handled by
 * showResultMessage, or through the ErrorListener methods, which post ShowErrorDialog or
 * ShowMessageDialog. The "Expired" intent extra switches between a forced change, where leaving
 * goes to login and success goes home, and a voluntary change that simply finishes.
 */
package com.example.bgulotta.rdareferenceapp.ui.authentication.password

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.oconeestatebankga.rdc.R
import app.settings.MerchantViewModel
import app.settings.MerchantViewModelFactory
import telvatra.eps.mobile.rdc.models.ValidationResult
import com.google.android.material.textfield.TextInputLayout
import app.thread.AsyncKt.DEFAULT_ERROR_HANDLER
import app.thread.AsyncKt.submitTask
import app.thread.AsyncKt.runIfAlive
import password.ChangePasswordViewModel
import password.ChangePasswordViewModelFactory
import rdc.service.ErrorListener

class ChangePasswordActivity : AppCompatActivity(), ErrorListener {

    companion object

    /**
     * Read from the "Expired" extra; it picks the menu, where Back leads and what happens after a
     * successful change.
     */
    private var expired: Boolean = false

    private lateinit var viewModel: ChangePasswordViewModel
    private lateinit var homeViewModel: MerchantViewModel

    // The views of activity_change_password. action_button is also used by ShowErrorDialog and
    // ShowMessageDialog.
    internal val action_button: Button get() = findViewById(R.id.action_button)
    private val et_password: TextInputEditText get() = findViewById(R.id.et_password)
    private val et_new_password: TextInputEditText get() = findViewById(R.id.et_new_password)
    private val et_confirm: TextInputEditText get() = findViewById(R.id.et_confirm)
    private val tf_password: TextInputLayout get() = findViewById(R.id.tf_password)
    private val tf_new_password: TextInputLayout get() = findViewById(R.id.tf_new_password)
    private val tf_confirm: TextInputLayout get() = findViewById(R.id.tf_confirm)

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed already starts finishing this activity; for an expired password the
        // login screen is also opened with RESULT_CANCELED.
        expired = intent.getBooleanExtra("Expired", false)
        if (expired){
            navigateToLogin(RESULT_CANCELED)
        }
        else finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window contents out of screenshots and the recent-apps preview
        // while passwords are on screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.activity_change_password)
        setTitle(null)
        // The default title is cleared and replaced by the custom header layout, whose title_text
        // view shows the change_password string.
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setCustomView(R.layout.header)
        val title = supportActionBar!!.customView.findViewById<View>(R.id.title_text) as TextView
        title.text = getString(R.string.change_password)
        expired = intent.getBooleanExtra("Expired", false)
        val baseUrl = getString(R.string.web_service)
        // The factory gets the web service base URL and this activity; setCallback then registers
        // the activity as the ErrorListener for validation and service errors.
        val factory = ChangePasswordViewModelFactory(baseUrl, this)
        viewModel = ViewModelProvider(this, factory).get(ChangePasswordViewModel::class.java)
        viewModel.setCallback(this)
        // Any non-empty value posted to errorMessage is handled as a completed change.
        viewModel.errorMessage.observe(this, Observer { message -> showResultMessage(this@ChangePasswordActivity, message) })
        // The button must be bound before showProgress is used on it in onSubmitClicked.
        bindProgressButton(action_button)
        action_button.setOnClickListener { view -> onSubmitClicked(view) }
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                tf_password.error = null
                // An emptied field shows the required error; any other text clears it.
                if (charSequence.toString().isEmpty()) {
                    tf_password.error = "Password is required"
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // Each watcher pushes its text into the view model after every edit and
                // re-evaluates isValid, so the button state follows the latest input of all three
                // fields.
                viewModel.password = editable.toString()
                action_button.isEnabled = viewModel.isValid()
            }
        })
        // Editing the new password also rechecks the confirmation: new "abc12" with confirm "abc"
        // (3 < 5) shows nothing, while confirm "abc13" (5 >= 5, different) shows the mismatch.
        et_new_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                tf_new_password.error = null
                // Mismatch is only reported once the confirmation is at least as long as the new password
                if (et_confirm.text.toString().length >= et_new_password.text.toString().length
                    && et_confirm.text.toString() != et_new_password.text.toString())
                    tf_confirm.error = "Passwords do not match"
                else
                    tf_confirm.error = null
                // This required check only touches tf_new_password; a mismatch set just above
                // stays on tf_confirm.
                if (charSequence.toString().isEmpty()) {
                    tf_new_password.error = "New Password is required"
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                viewModel.newPassword = editable.toString()
                action_button.isEnabled = viewModel.isValid()
            }
        })
        et_confirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                tf_confirm.error = null
                if (et_confirm.text.toString().length >= et_new_password.text.toString().length
                    && et_confirm.text.toString() != et_new_password.text.toString())
                    tf_confirm.error = "Passwords do not match"
                else
                    tf_confirm.error = null
                // Runs after the mismatch check, so an empty confirmation shows the required
                // message rather than a mismatch.
                if (charSequence.toString().isEmpty()) {
                    tf_confirm.error = "Confirm Password is required"
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                viewModel.confirm = editable.toString()
                action_button.isEnabled = viewModel.isValid()
            }
        })
    }

    /**
     * An expired password gets cancel_menu, whose nav_cancel item returns to login; otherwise
     * main_menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (expired) {
            menuInflater.inflate(R.menu.cancel_menu, menu)
        } else {
            if (expired) return true
            menuInflater.inflate(R.menu.main_menu, menu)
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        return true
    }

    // Up does what Back does on this screen.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            // Logout reaches login with RESULT_OK, which adds the "Logout" extra; cancel uses
            // RESULT_CANCELED and adds nothing.
            R.id.nav_logout -> {
                navigateToLogin(RESULT_OK)
                true
            }
            R.id.nav_cancel -> {
                navigateToLogin(RESULT_CANCELED)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called only after an expired password was changed. HomeActivity is started with the
     * "Success" extra when MerchantViewModel delivers its settings, and this activity finishes at
     * the same moment.
     */
    private fun navigateToHome(){
        val i = Intent(this, HomeActivity::class.java)
        i.putExtra("Success", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        val baseUrl = getString(R.string.web_service)
        val factory = MerchantViewModelFactory(baseUrl, this)
        homeViewModel = ViewModelProvider(this, factory).get(MerchantViewModel::class.java)
        homeViewModel.settings.observe(this) { _ ->
            startActivityForResult(i, 404)
            finish()
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing LoginActivity in the task; the result code is
     * set on this activity and also decides whether the Logout extra is added.
     */
    internal fun navigateToLogin(result: Int) {
        val i = Intent(this, LoginActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        if (result == RESULT_OK) {
            i.putExtra("Logout", true)
        }
        setResult(result, i)
        startActivity(i)
        finish()
    }

    /**
     * Null or empty messages are ignored; otherwise an expired password goes home, and a voluntary
     * change shows a non-cancelable confirmation whose OK closes this screen.
     */
    private fun showResultMessage(activity: ChangePasswordActivity, message: String?) {
        if (!message.isNullOrEmpty()) {
            if (activity.expired){
                activity.navigateToHome()
            }
            else {
                MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(activity.getString(R.string.password_changed))
                    .setPositiveButton("OK") { di, _ ->
                        activity.finish()
                        di.dismiss()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * The progress state started here is what ShowErrorDialog and ShowMessageDialog check: they
     * show their dialog only while it is active and restore the button label first.
     */
    private fun onSubmitClicked(view: View) {
        action_button.showProgress {
            buttonText = getString(R.string.updating)
            progressRadiusPx = 30
            progressColor = (view as Button).currentTextColor
        }
        viewModel.submit()
    }

    /**
     * The task's argument, a holder of this activity, is handed to runIfAlive together with the
     * dialog action, which then runs against the activity.
     */
    override fun showValidationError(error: ValidationResult) {
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            runIfAlive(it, ShowErrorDialog(this@ChangePasswordActivity, error, it))
        }
    }
    override fun showError(message: String) {
        submitTask(this, DEFAULT_ERROR_HANDLER) {
            runIfAlive(it, ShowMessageDialog(this@ChangePasswordActivity, message))
        }
    }

}
