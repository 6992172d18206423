/*
 * Shows a ValidationResult message for a ChecksFragment in a rounded alert that cannot be
 * cancelled. The code Auth-5201 is handled apart: it needs a DepositHost activity, its OK button
 * also requests logout, and the spinner is left as it is. Every other code stops the spinner if it
 * is running and shows the message with an OK that only closes the dialog.
 */
package app.checks;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import telvatra.eps.mobile.rdc.models.ValidationResult;

import app.deposit.dialog.RoundedAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

final class ValidationErrorDialog extends Lambda implements Function1 {
   /**
    * Gives the code that picks the branch and the message shown.
    */
   final ValidationResult result;
   /**
    * Every view, activity and context lookup goes through this fragment; the argument to invoke is
    * not used.
    */
   final ChecksFragment fragment;

   ValidationErrorDialog(ValidationResult result, ChecksFragment fragment) {
      super(1);
      this.result = result;
      this.fragment = fragment;
   }

   public final void showValidationDialog(ChecksFragment it) {
      RoundedAlertDialogBuilder alertDialog;
      // For "Auth-5201", OK also calls onLogoutRequested on the host. If the activity is gone or
      // is not a DepositHost, no dialog appears.
      if (Objects.equals(this.result.getCode(), "Auth-5201")) {
         final FragmentActivity depositHost = this.fragment.getActivity();
         if (depositHost == null) {
            return;
         }

         if (!(depositHost instanceof DepositHost)) {
            return;
         }

         alertDialog = new RoundedAlertDialogBuilder(this.fragment.requireContext(), R.style.AlertDialogTheme);
         alertDialog.setCancelable(false);
         alertDialog.setMessage(this.result.getMessage()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Closes the dialog, then hands over to the host's logout.
               dialog.dismiss();
               ((DepositHost) depositHost).onLogoutRequested();
            }
         });
      } else {
         // Looked up through the cache; null means the fragment has no view.
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.fragment.getCachedView(R.id.swipeRefresh);
         boolean refreshing;
         if (refreshLayout != null) {
            refreshing = refreshLayout.isRefreshing();
         } else {
            refreshing = false;
         }

         // Any other code gets a dialog while the view exists, and stops the spinner if it runs.
         // Once the view is gone, the error is dropped without a dialog.
         if (refreshLayout == null) {
            return;
         }

         // The same cached view again. It is not null here, because the lookup above succeeded and
         // stored it.
         refreshLayout = (SwipeRefreshLayout) this.fragment.getCachedView(R.id.swipeRefresh);
         if (refreshing) {
            refreshLayout.setRefreshing(false);
         }

         // The message is shown as given.
         alertDialog = new RoundedAlertDialogBuilder(this.fragment.requireContext(), R.style.AlertDialogTheme);
         alertDialog.setCancelable(false);
         alertDialog.setMessage(this.result.getMessage()).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         });
      }

      // Both branches reach this point with a builder; the early returns skip the dialog entirely.
      Dialog dialog = alertDialog.create();
      dialog.show();
   }

   @Override
   public Object invoke(Object fragment) {
      this.showValidationDialog((ChecksFragment) fragment);
      return Unit.INSTANCE;
   }
}
