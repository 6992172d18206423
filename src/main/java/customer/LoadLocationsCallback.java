/*
 * Applies a locations response to the view model. On a Success result it stores the renewed token
 * and publishes the returned locations with a default entry inserted first. A null response or
 * other result leaves the list unset, and loadLocations checks that list before requesting.
 */
package customer;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.GetLocationsResponse;
import telvatra.eps.mobile.rdc.models.Location;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadLocationsCallback extends Lambda implements Function1 {
   final GetLocationsResponse response;
   final CustomerViewModel viewModel;

   public final void onResult(CustomerViewModel it) {
      if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
         MobileRDC.Companion.setToken(response.getCredentials().getToken());
         // A mutable copy lets the default entry be inserted without touching the response's own
         // list.
         List<Location> locations = CollectionsKt.toMutableList(response.getLocations());
         // A default entry always heads the list.
         locations.add(0, new Location("L:", "Default", true, ""));
         CustomerViewModel.accessLocations(viewModel).setValue(locations);
      }
   }

   @Override
   public Object invoke(Object target) {
      // The argument is cast and passed on, but onResult writes only to the captured view model.
      this.onResult((CustomerViewModel) target);
      return Unit.INSTANCE;
   }

   LoadLocationsCallback(GetLocationsResponse response, CustomerViewModel viewModel) {
      super(1);
      this.response = response;
      this.viewModel = viewModel;
   }
}
