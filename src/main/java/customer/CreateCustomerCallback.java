/*
 * Applies a create-customer response to the view model. On a Success result it stores the returned
 * token for later requests, replaces the model's customer with the created one, and sets saved. A
 * null response or any other result changes nothing.
 */
package customer;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.CreateCustomerResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CreateCustomerCallback extends Lambda implements Function1 {
   final CreateCustomerResponse response;
   final CustomerViewModel viewModel;

   public final void onResult(CustomerViewModel it) {
      if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
         // Requests in the view model read this token when they are built, so the next call uses
         // the one returned here.
         MobileRDC.Companion.setToken(response.getCredentials().getToken());
         CustomerViewModel.accessCustomer(viewModel).setValue(response.getCustomer());
         CustomerViewModel.accessSaved(viewModel).setValue(true);
      }
   }

   @Override
   public Object invoke(Object target) {
      this.onResult((CustomerViewModel) target);
      return Unit.INSTANCE;
   }

   CreateCustomerCallback(CreateCustomerResponse response, CustomerViewModel viewModel) {
      super(1);
      this.response = response;
      this.viewModel = viewModel;
   }
}
