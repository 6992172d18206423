/*
 * Shows a DepositsFragment error message in a non-cancelable dialog, after stopping the refresh
 * spinner if it is running. invoke receives the fragment and calls showErrorOnUi. A message equal,
 * ignoring case, to the service-unavailable text gets an OK button that also asks the hosting
 * DepositHost to log out; any other message gets an OK button that only closes the dialog.
 */
package batches;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

final class ErrorDialogAction extends Lambda implements Function1 {
   ErrorDialogAction (DepositsFragment fragment, String message) {
        super(1);
        this.fragment = fragment;
        this.message = message;
    }

    /**
     * Stops the refresh indicator and shows the error message in a dialog.
     *
     * @param target
     * the fragment passed on the UI thread
     */
    public void showErrorOnUi(@NotNull DepositsFragment target) {
        MaterialAlertDialogBuilder builder = null;
        // Uses the fragment captured in the constructor rather than target. The null check skips
        // the spinner step when the fragment's view is gone.
        if (fragment.findViewCached(R.id.deposits_swiperefresh) != null && ((SwipeRefreshLayout) fragment.findViewCached(R.id.deposits_swiperefresh)).isRefreshing()) {
            ((SwipeRefreshLayout) fragment.findViewCached(R.id.deposits_swiperefresh)).setRefreshing(false);
        }

        // Compares ignoring case, so the same text in another case also leads to the logout
        // dialog.
        if (StringsKt.equals(message, "Service is unavailable. Check your connection and try again.", true)) {
            FragmentActivity activity = fragment.getActivity();
            if (null == activity) {
                return;
            }
            // Without an activity that is a DepositHost, the logout dialog is not shown at all,
            // although the spinner has already been stopped.
            if (!(activity instanceof DepositHost)) {
                return;
            }

            builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                        ((DepositHost) activity).onLogoutRequested();
                    });
        } else {
            builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                    });

        }

        // builder is set on every path that reaches here.
        Dialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a DepositsFragment; the cast throws otherwise.
        showErrorOnUi((DepositsFragment)value);
        return Unit.INSTANCE;
    }

    final DepositsFragment fragment;
    final String message;

}
