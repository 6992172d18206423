/*
 * Applies an update-customer response to the view model. On a Success result it stores the renewed
 * token, replaces the model's customer with the updated one from the response, and sets saved. A
 * null response or any other result changes nothing.
 */
package customer;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.UpdateCustomerResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UpdateCustomerCallback extends Lambda implements Function1 {
   final UpdateCustomerResponse response;
   final CustomerViewModel viewModel;

   public final void onResult(CustomerViewModel it) {
      if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
         MobileRDC.Companion.setToken(response.getCredentials().getToken());
         CustomerViewModel.accessCustomer(viewModel).setValue(response.getUpdatedCustomer());
         CustomerViewModel.accessSaved(viewModel).setValue(true);
      }
   }

   @Override
   public Object invoke(Object target) {
      // The cast argument is ignored by onResult, which writes to the view model captured at
      // construction.
      this.onResult((CustomerViewModel) target);
      return Unit.INSTANCE;
   }

   UpdateCustomerCallback(UpdateCustomerResponse response, CustomerViewModel viewModel) {
      super(1);
      this.response = response;
      this.viewModel = viewModel;
   }
}
