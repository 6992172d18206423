/*
 * Applies the result of a checks request to a ChecksViewModel. On success it stores the returned
 * token and publishes the items as Checks; on any other result, including no response, it
 * publishes null.
 */
package app.checks;

import androidx.lifecycle.MutableLiveData;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.GetItemsResponse;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.ResponseResultType;

import model.Check;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

final class ChecksLoadCallback extends Lambda implements Function1 {
   final GetItemsResponse response;
   final ChecksViewModel viewModel;

   ChecksLoadCallback(GetItemsResponse response, ChecksViewModel viewModel) {
      super(1);
      this.response = response;
      this.viewModel = viewModel;
   }

   /**
    * Works on the captured viewModel; the argument passed to invoke is not used.
    */
   public final void handleResponse(ChecksViewModel it) {
      ResponseResultType result = this.response != null ? this.response.getResult() : null;
      if (result == ResponseResultType.Success) {
         // The stored token is the one the next fetchChecks sends.
         MobileRDC.Companion.setToken(this.response.getCredentials().getToken());
         MutableLiveData<List<Check>> checksData = ChecksViewModel.accessChecks(this.viewModel);
         Iterable<Item> items = this.response.getItems();
         // The capacity is the item count when items is a collection, and 10 otherwise.
         List<Check> checks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
         for (Item item : items) {
            // Each Item is wrapped in a Check tied to the batch of the view model's deposit.
            checks.add(new Check(ChecksViewModel.accessDeposit(this.viewModel).getBatch(), item, "", ""));
         }

         // setValue, not postValue, so this must run on the main thread. Observers receive the
         // whole new list.
         checksData.setValue(checks);
      } else {
         ChecksViewModel.accessChecks(this.viewModel).setValue(null);
      }
   }

   @Override
   public Object invoke(Object viewModel) {
      this.handleResponse((ChecksViewModel) viewModel);
      return Unit.INSTANCE;
   }
}
