package app.checks;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oconeestatebankga.rdc.R;

import host.DepositHost;

import views.ViewIds;

import x2.x_2;

import app.deposit.dialog.b_2;

/**
 * Shows a service error message in a dialog that stays open until OK is pressed. It works on the
 * captured fragment, not the one passed to i.
 */
final class ServiceErrorDialog extends j3.l_2 implements i3.l_2 {
   final ChecksFragment checksFragment;
   final String message;

   ServiceErrorDialog(ChecksFragment checksFragment, String message) {
      super(1);
      this.checksFragment = checksFragment;
      this.message = message;
   }

   public final void showServiceErrorDialog(ChecksFragment it) {
      // Turns the spinner off only when the view exists and k() reports true.
      if ((SwipeRefreshLayout) this.checksFragment.getCachedView(ViewIds.swipeRefresh) != null
              && ((SwipeRefreshLayout) this.checksFragment.getCachedView(ViewIds.swipeRefresh)).k()) {
         ((SwipeRefreshLayout) this.checksFragment.getCachedView(ViewIds.swipeRefresh)).setRefreshing(false);
      }

      b_2 alertDialog;
      // Only this message gets an OK that also calls onDialogDismissed on the host. If the
      // activity is gone or is not a DepositHost, no dialog appears.
      if (v5.k_2.h(this.message, "Service is unavailable. Check your connection and try again.", true)) {
         final FragmentActivity depositHost = this.checksFragment.getActivity();
         if (depositHost == null) {
            return;
         }

         if (!(depositHost instanceof DepositHost)) {
            return;
         }

         alertDialog = new b_2(this.checksFragment.requireContext(), R.style.AlertDialogTheme);
         alertDialog.d(false);
         alertDialog.h(this.message).n("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
               ((DepositHost) depositHost).onDialogDismissed();
            }
         });
      } else {
         // Every other message gets a plain dialog with an OK button that only closes it.
         alertDialog = new b_2(this.checksFragment.requireContext(), R.style.AlertDialogTheme);
         alertDialog.d(false);
         alertDialog.h(this.message).n("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         });
      }

      Dialog dialog = alertDialog.a();
      dialog.show();
   }

   @Override
   public Object i(Object fragment) {
      this.showServiceErrorDialog((ChecksFragment) fragment);
      return x_2.a;
   }
}
