/*
 * Shows a service error message in a non-cancelable dialog whose OK only dismisses it, leaving the
 * user on the password screen. Like ShowErrorDialog, it first restores the action button's normal
 * label and does nothing if the button is no longer in its progress state.
 */
package com.example.bgulotta.rdareferenceapp.ui.authentication.password

import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.oconeestatebankga.rdc.R

internal class ShowMessageDialog(private val activity: ChangePasswordActivity, private val message: String): (ChangePasswordActivity) -> Unit {

    override fun invoke(it: ChangePasswordActivity) {
        if (activity.action_button.isProgressActive()) {
            activity.action_button.hideProgress(R.string.change_password)
            MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK") { di, _ ->
                    di.dismiss()
                }
                .create()
                .show()
        }
    }

}
