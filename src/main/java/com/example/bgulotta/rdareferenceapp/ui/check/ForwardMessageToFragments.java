/*
 * Carries an error message from CheckActivity to its fragments. CheckActivity.showError builds it
 * from itself and the message, and AsyncKt.runIfAlive is handed it to call invoke. invoke casts
 * its argument to CheckActivity and walks the fragment list.
 */
package com.example.bgulotta.rdareferenceapp.ui.check;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import rdc.service.ErrorListener;
import kotlin.Unit;

/**
 * UI-thread step of CheckActivity.showError. The message is sent to every fragment the stored
 * activity's fragment manager holds at that moment.
 */
final class ForwardMessageToFragments extends Lambda implements Function1 {
    final CheckActivity activity;
    final String message;

    ForwardMessageToFragments(CheckActivity activity, String message) {
        super(1);
        this.activity = activity;
        this.message = message;
    }

    public void forwardMessage(CheckActivity it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The list comes from the activity stored at construction; the argument is only
        // null-checked. Each fragment is cast to ErrorListener, so every fragment the activity
        // holds must implement it for the cast to succeed.
        final var fragments = activity.getSupportFragmentManager().getFragments().iterator();

        while(fragments.hasNext()) {
            Fragment fragment = fragments.next();
            ErrorListener errorListener = (ErrorListener)fragment;
            if (errorListener != null) {
                errorListener.showError(message);
            }
        }

    }

    @Override
    public Object invoke(Object o) {
        forwardMessage((CheckActivity)o);
        return Unit.INSTANCE;
    }
}
