/*
 * Shows a ValidationResult's message in a non-cancelable dialog. A result with code "Auth-5201"
 * gets an OK button that also asks the hosting DepositHost to log out, and appears only when the
 * activity is a DepositHost. Any other result appears only while the refresh spinner is running,
 * and the spinner is stopped first.
 */
package batches;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ValidationErrorDialogAction extends Lambda implements Function1 {
    ValidationErrorDialogAction(ValidationResult result, DepositsFragment fragment) {
        super(1);
        this.result = result;
        this.fragment = fragment;
    }

    /**
     * Shows the validation result's message in a dialog.
     *
     * @param target
     * the fragment passed on the UI thread
     */
    public void showValidationErrorOnUi(@NotNull DepositsFragment target) {
        MaterialAlertDialogBuilder builder = null;
        // The literal comes first, so a null code safely goes to the else branch.
        if ("Auth-5201".equals(result.getCode())) {

            FragmentActivity activity = fragment.getActivity();
            if (null == activity) {
                return;
            }
            if (!(activity instanceof DepositHost)) {
                return;
            }

            builder = (new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme))
                    .setCancelable(false)
                    .setMessage(result.getMessage())
                    .setPositiveButton("OK", (dialog, which) -> {
                        dialog.dismiss();
                        ((DepositHost) activity).onLogoutRequested();
                    });
        } else {
            // If the spinner is not running, for example because the list finished loading, or the
            // view is gone, the result is dropped without a dialog.
            if (fragment.findViewCached(R.id.deposits_swiperefresh) != null && ((SwipeRefreshLayout) fragment.findViewCached(R.id.deposits_swiperefresh)).isRefreshing()) {
                ((SwipeRefreshLayout) fragment.findViewCached(R.id.deposits_swiperefresh)).setRefreshing(false);
                builder = (new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme))
                        .setCancelable(false)
                        .setMessage(result.getMessage())
                        .setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                        });
            }
            else {
                return;
            }
        }
        // Both paths that leave builder null return earlier, so it is set here.
        Dialog alertDialog = builder.create();

        alertDialog.show();
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a DepositsFragment; the cast throws otherwise.
        showValidationErrorOnUi((DepositsFragment)value);
        return Unit.INSTANCE;
    }

    final ValidationResult result;
    final DepositsFragment fragment;

}
