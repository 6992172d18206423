/*
 * Holds merchant settings and merchant resources, each in a MutableLiveData that a Lazy creates on
 * first access. Creating either holder submits a background task that calls the RdcApiClient and
 * hands the response to runIfAlive together with SettingsUpdater or MerchantResourcesUpdater,
 * which store it. Each fetch is started once, by its holder's initializer.
 */
package app.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.GetMerchantResourcesRequest;
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse;
import telvatra.eps.mobile.rdc.models.GetSettingsRequest;
import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.TokenCredentials;

import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.thread.WeakHolder;
import app.thread.AsyncKt;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

public final class MerchantViewModel extends ViewModel {
   private final RdcApiClient webService;
   private final Lazy settingsDataLazy;
   private final Lazy merchantResourcesDataLazy;

   public MerchantViewModel(RdcApiClient webService) {
      super();
      this.webService = webService;
      // Creating each holder starts loading its data in the background.
      this.settingsDataLazy = LazyKt.lazy(new Function0() {
         public final Object invoke() {
            MutableLiveData<GetSettingsResponse> data = new MutableLiveData<>();
            // The fetch is submitted before data is returned. The task reaches the holder through
            // the same synchronized Lazy, so it gets this instance once the initializer has
            // finished.
            MerchantViewModel.fetchSettingsOnInit(MerchantViewModel.this);
            return data;
         }
      });
      this.merchantResourcesDataLazy = LazyKt.lazy(new Function0() {
         public final Object invoke() {
            MutableLiveData<GetMerchantResourcesResponse> data = new MutableLiveData<>();
            MerchantViewModel.fetchMerchantResourcesOnInit(MerchantViewModel.this);
            return data;
         }
      });
   }

   private final void fetchMerchantResources() {
      // The task gets a WeakHolder of this view model and passes it on to runIfAlive with the
      // update to apply.
      AsyncKt.submitTask(this, null, new Function1() {
         public final void invoke(WeakHolder<MerchantViewModel> holder) {
            // A holder that already has a value skips the network call.
            if (MerchantViewModel.this.getMerchantResourcesData().getValue() == null) {
               // The resources are fetched for the company of the user who signed in.
               GetMerchantResourcesResponse response = MerchantViewModel.accessWebService(MerchantViewModel.this).getMerchantResources(
                  new GetMerchantResourcesRequest(MobileRDC.Companion.getCompany())
               );
               AsyncKt.runIfAlive(holder, new MerchantResourcesUpdater(MerchantViewModel.this, response));
            }
         }

         // Generic Function1 entry point: it casts the argument, forwards to the typed invoke
         // above and returns Unit.
         public Object invoke(Object o) {
            this.invoke((WeakHolder<MerchantViewModel>)o);
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   private final void fetchSettings() {
      AsyncKt.submitTask(this, null, new Function1() {
         public final void invoke(WeakHolder<MerchantViewModel> holder) {
            if (MerchantViewModel.this.getSettingsData().getValue() == null) {
               RdcApiClient api = MerchantViewModel.accessWebService(MerchantViewModel.this);
               // Each settings request gets a fresh random UUID as its identifier.
               String requestId = UUID.randomUUID().toString();
               GetSettingsResponse response = api.getSettings(
                  new GetSettingsRequest(requestId, null, new TokenCredentials(MobileRDC.Companion.getToken()), 2, null)
               );
               // Unlike resources, settings are stored only when SettingsUpdater finds a Success
               // result.
               AsyncKt.runIfAlive(holder, new SettingsUpdater(response, MerchantViewModel.this));
            }
         }

         public Object invoke(Object o) {
            this.invoke((WeakHolder<MerchantViewModel>)o);
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /**
    * Reading the Lazy forces its initializer, so the first call from anywhere also starts the
    * resources fetch.
    */
   private final MutableLiveData<GetMerchantResourcesResponse> getMerchantResourcesData() {
      return (MutableLiveData<GetMerchantResourcesResponse>)this.merchantResourcesDataLazy.getValue();
   }

   private final MutableLiveData<GetSettingsResponse> getSettingsData() {
      return (MutableLiveData<GetSettingsResponse>)this.settingsDataLazy.getValue();
   }

   /** Errors of this model's service calls go to the callback, the screen that shows it now. */
   public final void setCallback(ErrorListener callback) {
      this.webService.setCallback(callback);
   }

   /**
    * Returned as read-only LiveData, and calling this for the first time starts the fetch.
    */
   public final LiveData<GetMerchantResourcesResponse> getMerchantResources() {
      return this.getMerchantResourcesData();
   }

   public final LiveData<GetSettingsResponse> getSettings() {
      return this.getSettingsData();
   }

   /**
    * These static accessors let the separate updater classes and the background tasks reach the
    * private holders, the fetches and the client.
    */
   public static final void fetchSettingsOnInit(MerchantViewModel viewModel) {
      viewModel.fetchSettings();
   }

   public static final void fetchMerchantResourcesOnInit(MerchantViewModel viewModel) {
      viewModel.fetchMerchantResources();
   }

   public static final MutableLiveData<GetMerchantResourcesResponse> accessMerchantResourcesData(MerchantViewModel viewModel) {
      return viewModel.getMerchantResourcesData();
   }

   public static final MutableLiveData<GetSettingsResponse> accessSettingsData(MerchantViewModel viewModel) {
      return viewModel.getSettingsData();
   }

   public static final RdcApiClient accessWebService(MerchantViewModel viewModel) {
      return viewModel.webService;
   }
}
