/*
 * Shows a service error message for a ChecksFragment. It first stops the pull-to-refresh spinner
 * if it is running, then builds a rounded alert. One message, compared without regard to case,
 * makes the OK button also ask the host activity to log out.
 */
package app.checks;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import app.deposit.dialog.RoundedAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Shows a service error message in a dialog that stays open until OK is pressed. It works on the
 * captured fragment, not the one passed to invoke.
 */
final class ServiceErrorDialog extends Lambda implements Function1 {
   /**
    * Every view, activity and context lookup goes through this fragment.
    */
   final ChecksFragment checksFragment;
   final String message;

   ServiceErrorDialog(ChecksFragment checksFragment, String message) {
      super(1);
      this.checksFragment = checksFragment;
      this.message = message;
   }

   public final void showServiceErrorDialog(ChecksFragment it) {
      // Turns the spinner off only when the view exists and isRefreshing() reports true.
      if (this.checksFragment.getCachedView(R.id.swipeRefresh) != null
              && ((SwipeRefreshLayout) this.checksFragment.getCachedView(R.id.swipeRefresh)).isRefreshing()) {
         ((SwipeRefreshLayout) this.checksFragment.getCachedView(R.id.swipeRefresh)).setRefreshing(false);
      }

      RoundedAlertDialogBuilder alertDialog;
      // Case-insensitive comparison; only this exact text leads to logout.
      if (StringsKt.equals(this.message, "Service is unavailable. Check your connection and try again.", true)) {
         final FragmentActivity depositHost = this.checksFragment.getActivity();
         // If the host activity is missing or is not a DepositHost, no dialog is shown, although
         // the spinner has already been stopped.
         if (depositHost == null) {
            return;
         }

         if (!(depositHost instanceof DepositHost)) {
            return;
         }

         alertDialog = new RoundedAlertDialogBuilder(this.checksFragment.requireContext(), R.style.AlertDialogTheme);
         // Not cancelable, so back or a tap outside does not close it.
         alertDialog.setCancelable(false);
         alertDialog.setMessage(this.message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Closes the dialog, then asks the host to log out.
               dialog.dismiss();
               ((DepositHost) depositHost).onLogoutRequested();
            }
         });
      } else {
         // Any other message gets a dialog whose OK only closes it. requireContext throws if the
         // fragment is no longer attached.
         alertDialog = new RoundedAlertDialogBuilder(this.checksFragment.requireContext(), R.style.AlertDialogTheme);
         alertDialog.setCancelable(false);
         alertDialog.setMessage(this.message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         });
      }

      Dialog dialog = alertDialog.create();
      dialog.show();
   }

   @Override
   public Object invoke(Object fragment) {
      this.showServiceErrorDialog((ChecksFragment) fragment);
      return Unit.INSTANCE;
   }
}
