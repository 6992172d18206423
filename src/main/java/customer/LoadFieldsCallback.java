/*
 * Applies a customer-fields response to the view model. On a Success result it stores the renewed
 * token, puts a mutable copy of the returned definitions into the model, fills them with the
 * customer's values, and only then sets loaded. A null response or other result leaves loaded
 * false, so the next setter call requests again.
 */
package customer;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.GetCustomerFieldsResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadFieldsCallback extends Lambda implements Function1 {
   final GetCustomerFieldsResponse response;
   final CustomerViewModel viewModel;

   public final void onResult(CustomerViewModel it) {
      if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
         MobileRDC.Companion.setToken(response.getCredentials().getToken());
         // The copy is mutable because replaceField and fillField replace entries in place.
         CustomerViewModel.accessFields(viewModel).setValue(CollectionsKt.toMutableList(response.getCustomerFields()));
         // Runs before loaded is set, so observers of loaded see definitions that already hold the
         // customer's values.
         CustomerViewModel.refreshFields(viewModel);
         CustomerViewModel.accessLoaded(viewModel).setValue(true);
      }
   }

   @Override
   public Object invoke(Object target) {
      this.onResult((CustomerViewModel) target);
      return Unit.INSTANCE;
   }

   LoadFieldsCallback(GetCustomerFieldsResponse response, CustomerViewModel viewModel) {
      super(1);
      this.response = response;
      this.viewModel = viewModel;
   }
}
