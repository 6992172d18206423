/*
 * Shows a validation error from a password change in a non-cancelable dialog, after turning the
 * activity's progress button back to its normal label. It acts only while that button still shows
 * progress, so once one dialog has reset the button a further call shows nothing. For a fixed set
 * of authentication error codes, pressing OK also sends the user to the login screen with
 * RESULT_CANCELED.
 */
package com.example.bgulotta.rdareferenceapp.ui.authentication.password

import android.app.Activity
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.oconeestatebankga.rdc.R
import telvatra.eps.mobile.rdc.models.ValidationResult
import app.thread.WeakHolder

internal class ShowErrorDialog(
    private val activity: ChangePasswordActivity,
    private val error: ValidationResult,
    private val holder: WeakHolder<ChangePasswordActivity>
): (ChangePasswordActivity) -> Unit {

    override fun invoke(it: ChangePasswordActivity) {
        if (activity.action_button.isProgressActive()) {
            activity.action_button.hideProgress(R.string.change_password)
            MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                .setCancelable(false)
                .setMessage(error.message)
                .setPositiveButton("OK") { di, _ ->
                    di.dismiss()
                    // These error codes send the user back to the login screen
                    if (arrayOf(
                            "Auth-2001",
                            "Auth-2004",
                            "Auth-2005",
                            "Auth-2006",
                            "Auth-2007"
                        ).contains(error.code)
                    ) {
                        // Any other code leaves the user on this screen to correct the input.
                        activity.navigateToLogin(Activity.RESULT_CANCELED)
                    }
                }
                .create()
                .show()
        }
    }

}
