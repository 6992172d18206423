/*
 * Shows the account-locked alert for an MFAActivity and, when the user confirms it, sends them
 * back to the login screen. MFAActivity hands a new instance to AsyncKt.runIfAlive, which is given
 * it to call invoke with the activity. invoke opens the dialog, and the dialog's only button ends
 * the MFA flow.
 */
package com.example.bgulotta.rdareferenceapp.ui.authentication.mfa;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.deposit.dialog.RoundedAlertDialogBuilder;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Kotlin function object of arity one. The activity it was built with, not the argument passed to
 * invoke, is the one the dialog and the navigation use.
 */
final class AccountLockedAction extends Lambda implements Function1 {
    final MFAActivity activity;

    /** Handles the OK button of the account locked dialog by returning to the login screen. */
    private void onOkClicked(MFAActivity activity, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        dialog.dismiss();

        final Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP with NEW_TASK brings the login screen forward without the MFA screen above it,
        // and RESULT_OK is set before finishing.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.setResult(MFAActivity.RESULT_OK, intent);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Shows the account locked dialog. */
    private void showLockedDialog(MFAActivity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The dialog cannot be cancelled, so Back or a tap outside leaves it open and OK is the
        // only way out.
        final RoundedAlertDialogBuilder builder = (new RoundedAlertDialogBuilder(activity, com.oconeestatebankga.rdc.R.style.AlertDialogTheme))
                .setCancelable(false)
                .setMessage(activity.getString(com.oconeestatebankga.rdc.R.string.account_locked_message))
                .setPositiveButton("OK", (dialog, which) -> {
                    onOkClicked(activity, dialog, which);
                });
        Dialog alertDialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "MaterialAlertDialogBuild\u2026                .create()");
        alertDialog.show();
    }

    AccountLockedAction(MFAActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        showLockedDialog((MFAActivity) o);
        return Unit.INSTANCE;
    }
}
