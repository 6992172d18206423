/*
 * Keeps the checks of one deposit as live data and reloads them from the web service. The first
 * call to getChecks creates the live data and starts a load; refresh starts another. Each load
 * runs fetchChecks. It sends a GetItemsRequest and passes the response to ChecksLoadCallback,
 * which writes the list back through accessChecks. setCallback routes the service's errors to the
 * screen showing the model.
 */
package app.checks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import app.deposit.vm.Deposit;

import telvatra.eps.mobile.rdc.models.GetItemsRequest;
import telvatra.eps.mobile.rdc.models.GetItemsResponse;
import telvatra.eps.mobile.rdc.models.TokenCredentials;

import model.Check;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.thread.AsyncKt;
import app.thread.WeakHolder;

import java.util.List;
import java.util.UUID;

public final class ChecksViewModel extends ViewModel {
   private final RdcApiClient webService;
   private final Deposit deposit;
   /**
    * Read only through getChecksLazy, so the live data and its first load begin on first use.
    */
   private final Lazy checksData;

   public ChecksViewModel(RdcApiClient webService, Deposit deposit) {
      super();
      this.webService = webService;
      this.deposit = deposit;
      // The checks are loaded the first time the live data is requested.
      this.checksData = LazyKt.lazy(new Function0<MutableLiveData<List<Check>>>() {
         @Override
         public MutableLiveData<List<Check>> invoke() {
            MutableLiveData<List<Check>> liveData = new MutableLiveData<>();
            // The load starts before the live data is returned. Its result is written later
            // through accessChecks, which returns this same instance.
            ChecksViewModel.triggerLoad(ChecksViewModel.this);
            return liveData;
         }
      });
   }

   /**
    * These static accessors let ChecksLoadCallback and the task body reach the private members.
    */
   public static final MutableLiveData<List<Check>> accessChecks(ChecksViewModel viewModel) {
      return viewModel.getChecksLazy();
   }

   public static final Deposit accessDeposit(ChecksViewModel viewModel) {
      return viewModel.deposit;
   }

   public static final RdcApiClient accessWebService(ChecksViewModel viewModel) {
      return viewModel.webService;
   }

   public static final void triggerLoad(ChecksViewModel viewModel) {
      viewModel.fetchChecks();
   }

   @SuppressWarnings("unchecked")
   private MutableLiveData<List<Check>> getChecksLazy() {
      return (MutableLiveData<List<Check>>) this.checksData.getValue();
   }

   private void fetchChecks() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<ChecksViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<ChecksViewModel> asyncContext) {
            RdcApiClient client = ChecksViewModel.accessWebService(ChecksViewModel.this);
            // Each request gets a new random id.
            String requestId = UUID.randomUUID().toString();
            // The token is the one stored by the last successful load.
            String token = MobileRDC.Companion.getToken();
            TokenCredentials credentials = new TokenCredentials(token);
            String batchReference = ChecksViewModel.accessDeposit(ChecksViewModel.this).getBatch().getBatchReference();
            // The batch reference ties the request to this model's deposit.
            GetItemsResponse response = client.getItems(new GetItemsRequest(requestId, null, credentials, batchReference, 2, null));
            // The response, null included, goes to ChecksLoadCallback through runIfAlive together
            // with this view model.
            AsyncKt.runIfAlive(asyncContext, new ChecksLoadCallback(response, ChecksViewModel.this));
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /** Errors of this model's service calls go to the callback, the screen that shows it now. */
   public final void setCallback(ErrorListener callback) {
      this.webService.setCallback(callback);
   }

   public final LiveData<List<Check>> getChecks() {
      // Whichever call comes first, this one or accessChecks, creates the live data and starts the
      // first load.
      return this.getChecksLazy();
   }

   public final void refresh() {
      // The live data is reused, so observers already attached receive the new list.
      this.fetchChecks();
   }
}
