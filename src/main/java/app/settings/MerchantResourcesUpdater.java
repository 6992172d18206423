/*
 * Runs after a background merchant-resources fetch and stores the fetched response in the
 * resources LiveData of the view model it captured.
 */
package app.settings;

import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MerchantResourcesUpdater extends Lambda implements Function1 {
   final GetMerchantResourcesResponse response;
   final MerchantViewModel viewModel;

   MerchantResourcesUpdater(MerchantViewModel viewModel, GetMerchantResourcesResponse response) {
      super(1);
      this.viewModel = viewModel;
      this.response = response;
   }

   public final void updateViewModel(MerchantViewModel it) {
      // The argument is ignored and the captured view model is updated instead. LiveData.setValue
      // must be called on the main thread, and a null response is stored as it is.
      MerchantViewModel.accessMerchantResourcesData(this.viewModel).setValue(this.response);
   }

   @Override
   public Object invoke(Object o) {
      this.updateViewModel((MerchantViewModel)o);
      return Unit.INSTANCE;
   }
}
