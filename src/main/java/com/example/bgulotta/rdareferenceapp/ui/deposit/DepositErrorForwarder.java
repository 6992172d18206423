/*
 * A Kotlin Function1 that ValidationErrorTask builds and passes to AsyncKt.runIfAlive. When run,
 * it goes through the activity's current fragment list and calls showValidationError with the
 * stored result on each one. Every attached fragment must implement ErrorListener, or the cast
 * throws ClassCastException.
 */
package com.example.bgulotta.rdareferenceapp.ui.deposit;

import androidx.fragment.app.Fragment;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rdc.service.ErrorListener;

// Passes a validation error to every fragment the activity currently holds.
final class DepositErrorForwarder extends Lambda implements Function1 {
    final ValidationResult result;
    final DepositActivity activity;

    /**
     * it is only null-checked. The fragments are read through the stored activity field, not
     * through it.
     */
    public final void invoke(DepositActivity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            ErrorListener errorListener = (ErrorListener) fragment;
            if (errorListener != null) {
                errorListener.showValidationError(result);
            }
        }
    }

    @Override
    public Object invoke(Object obj) {
        invoke((DepositActivity) obj);
        return Unit.INSTANCE;
    }

    DepositErrorForwarder(DepositActivity activity, ValidationResult result) {
        super(1);
        this.activity = activity;
        this.result = result;
    }
}
