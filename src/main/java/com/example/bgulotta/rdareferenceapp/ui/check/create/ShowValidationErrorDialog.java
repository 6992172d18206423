/*
 * Shows a non-cancelable alert with the message of a ValidationResult on the associate-customer
 * screen, as the function object that showValidationError hands to runIfAlive. The activity and
 * result are captured at construction. invoke receives the activity, casts it and calls
 * showDialog, and the OK button only dismisses the dialog.
 */
package com.example.bgulotta.rdareferenceapp.ui.check.create;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.oconeestatebankga.rdc.R;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ShowValidationErrorDialog extends Lambda implements Function1 {
    final AssociateCustomerActivity activity;
    final ValidationResult result;

    /**
     * The activity passed to invoke is the dialog's context, while the refresh layout is read from
     * the activity captured at construction.
     */
    public final void showDialog(AssociateCustomerActivity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike ShowMessageDialog, there is no null check on the refresh layout. The message is
        // shown only when the isRefreshing() check passes, and is dropped otherwise.
        if (((SwipeRefreshLayout) this.activity.findCachedView(R.id.swiperefresh)).isRefreshing()) {
            ((SwipeRefreshLayout) this.activity.findCachedView(R.id.swiperefresh)).setRefreshing(false);
            // Only the result's message text is shown. setCancelable(false) leaves OK as the only
            // way to close the dialog.
            Dialog dialog = (new MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)).setCancelable(false).setMessage(this.result.getMessage()).setPositiveButton("OK", (di, which) -> dismissDialog(di, which)).create();
            Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild\u2026                .create()");
            dialog.show();
        }

    }

    @Override
    public Object invoke(Object o) {
        this.showDialog((AssociateCustomerActivity) o);
        return Unit.INSTANCE;
    }

    ShowValidationErrorDialog(AssociateCustomerActivity activity, ValidationResult result) {
        super(1);
        this.activity = activity;
        this.result = result;
    }

    /**
     * The OK handler only dismisses, leaving the search screen as it was.
     */
    private static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
