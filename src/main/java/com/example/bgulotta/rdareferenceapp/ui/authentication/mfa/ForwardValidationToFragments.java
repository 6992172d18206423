/*
 * Delivers a failed ValidationResult to the fragments of an MFAActivity, as the UI-thread step of
 * MFAActivity.showValidationError. The error is captured at construction, and invoke passes it to
 * showValidationError on each fragment currently in the activity's fragment manager.
 */
package com.example.bgulotta.rdareferenceapp.ui.authentication.mfa;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import rdc.service.ErrorListener;
import kotlin.Unit;

final class ForwardValidationToFragments extends Lambda implements Function1 {
    final MFAActivity activity;
    final ValidationResult error;

    ForwardValidationToFragments(MFAActivity activity, ValidationResult error) {
        super(1);
        this.activity = activity;
        this.error = error;
    }

    public void forwardValidationError(MFAActivity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // An activity with no fragments gets no call at all, for example after the Blocked or
        // Failed branch of onCreate.
        final var fragments = activity.getSupportFragmentManager().getFragments().iterator();
        while(fragments.hasNext()) {
            Fragment fragment = fragments.next();
            ErrorListener errorListener = (ErrorListener)fragment;
            if (errorListener != null) {
                errorListener.showValidationError(error);
            }
        }

    }

    @Override
    public Object invoke(Object o) {
        forwardValidationError((MFAActivity)o);
        return Unit.INSTANCE;
    }
}
