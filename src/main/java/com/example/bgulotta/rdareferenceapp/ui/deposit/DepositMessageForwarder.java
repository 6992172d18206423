/*
 * A Kotlin Function1 that ShowMessageTask builds and passes to AsyncKt.runIfAlive. When run, it
 * calls showError with the stored message on each fragment the activity holds. Every attached
 * fragment must implement ErrorListener, or the cast throws ClassCastException.
 */
package com.example.bgulotta.rdareferenceapp.ui.deposit;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rdc.service.ErrorListener;

// Passes a message to every fragment the activity currently holds.
final class DepositMessageForwarder extends Lambda implements Function1 {
    final String message;
    final DepositActivity activity;

    /**
     * it is only null-checked. The fragment list comes from the stored activity field.
     */
    public final void invoke(DepositActivity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            ErrorListener errorListener = (ErrorListener) fragment;
            if (errorListener != null) {
                errorListener.showError(message);
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke((DepositActivity) obj);
        return Unit.INSTANCE;
    }

    DepositMessageForwarder(DepositActivity activity, String message) {
        super(1);
        this.activity = activity;
        this.message = message;
    }
}
