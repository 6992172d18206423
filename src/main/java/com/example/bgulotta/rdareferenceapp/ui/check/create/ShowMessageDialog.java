/*
 * Shows a non-cancelable alert with a plain message on the associate-customer screen, as the
 * function object that showError hands to runIfAlive. The activity and message are captured at
 * construction. invoke receives the activity, casts it and calls showDialog, and the OK button
 * only dismisses the dialog.
 */
package com.example.bgulotta.rdareferenceapp.ui.check.create;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.oconeestatebankga.rdc.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ShowMessageDialog extends Lambda implements Function1 {
    final AssociateCustomerActivity activity;
    final String message;

    /**
     * The activity passed to invoke is the dialog's context, while the refresh layout is read from
     * the activity captured at construction.
     */
    public final void showDialog(AssociateCustomerActivity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The dialog appears only when the refresh layout exists and passes the isRefreshing()
        // check. The spinner is stopped first. Otherwise the message is dropped.
        if (this.activity.findCachedView(R.id.swiperefresh) != null && ((SwipeRefreshLayout) this.activity.findCachedView(R.id.swiperefresh)).isRefreshing()) {
            ((SwipeRefreshLayout) this.activity.findCachedView(R.id.swiperefresh)).setRefreshing(false);
            // setCancelable(false) means back or an outside tap cannot close it; only OK does.
            Dialog dialog = (new MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)).setCancelable(false).setMessage(this.message).setPositiveButton("OK", (di, which) -> dismissDialog(di, which)).create();
            Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild\u2026                .create()");
            dialog.show();
        }

    }

    @Override
    public Object invoke(Object o) {
        this.showDialog((AssociateCustomerActivity) o);
        return Unit.INSTANCE;
    }

    ShowMessageDialog(AssociateCustomerActivity activity, String message) {
        super(1);
        this.activity = activity;
        this.message = message;
    }

    /**
     * The OK handler only dismisses, with no further action on this screen.
     */
    private static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
