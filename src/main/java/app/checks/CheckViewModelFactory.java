/*
 * Gives ViewModelProvider a ChecksViewModel built from the deposit and a new RdcApiClient. The
 * client gets the web service string, the error listener and the app-wide mock mode from
 * MobileRDC.
 */
package app.checks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import app.deposit.vm.Deposit;
import kotlin.jvm.internal.Intrinsics;
import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

/**
 * Factory to construct the [ChecksViewModel]
 */
public final class CheckViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final String webService;
   private final ErrorListener callback;
   /**
    * Every model this factory creates is given this same deposit.
    */
   private final Deposit deposit;

   public CheckViewModelFactory (String webService, ErrorListener callback, Deposit deposit) {
      super();
      Intrinsics.checkNotNullParameter(webService, "webService");
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(deposit, "deposit");
      this.webService = webService;
      this.callback = callback;
      this.deposit = deposit;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // The third argument is left at its default (bit 4 of the mask).
      return (T) new ChecksViewModel(new RdcApiClient(this.webService, this.callback, 0, MobileRDC.Companion.getMockMode(), 4, null), this.deposit);
   }
}
