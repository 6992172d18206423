/*
 * Holds the state of one check being deposited and carries it through the remote deposit service:
 * capturing front and back images, amount, customer and data fields, then adding or deleting the
 * item. Each service call runs in a task from AsyncKt.submitTask, builds its request with a fresh
 * UUID and the token kept in MobileRDC.Companion, and hands its result to AsyncKt.runIfAlive. On a
 * Success result, that step stores the token returned in the response's credentials and publishes
 * new values through the checkState, customers or settings LiveData. Every other success step does
 * the same, so the token from the latest successful response is the one the next request sends.
 * Check and Item are changed only through copy$default, so each update publishes a new Check.
 */
package com.example.bgulotta.rdareferenceapp.ui.check;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.AddItemResponse;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteria;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaAccountNumber;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerNumber;
import telvatra.eps.mobile.rdc.models.GetCustomersRequest;
import telvatra.eps.mobile.rdc.models.GetCustomersResponse;
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetDataFieldsResponse;
import telvatra.eps.mobile.rdc.models.GetItemImagesRequest;
import telvatra.eps.mobile.rdc.models.GetItemImagesResponse;
import telvatra.eps.mobile.rdc.models.GetSettingsRequest;
import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateItemCriteriaDeleteItem;
import telvatra.eps.mobile.rdc.models.UpdateItemRequest;
import telvatra.eps.mobile.rdc.models.UpdateItemResponse;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import model.Check;

import app.thread.WeakHolder;
import app.thread.AsyncKt;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Every method except the getters, setCallback and loadSettings reads checkState and fails in
 * checkNotNull if it holds null, so the Check passed to the constructor must not be null.
 */
public final class CheckViewModel extends ViewModel {
   /**
    * Shared by every request this model makes; setCallback routes its errors to a listener.
    */
   private final RdcApiClient webService;
   private final MutableLiveData<List<Customer>> customers;
   /**
    * Only ever replaced as a whole with a copied Check, never changed in place.
    */
   private MutableLiveData<Check> checkState;
   private MutableLiveData<GetSettingsResponse> settings;

   public CheckViewModel(RdcApiClient webService, Check check) {
      super();
      this.webService = webService;
      this.checkState = new MutableLiveData<>();
      this.settings = new MutableLiveData<>();
      this.customers = new MutableLiveData<>();
      // The settings task reads only the settings LiveData, so starting it before checkState is
      // set does not affect it.
      this.loadSettings();
      this.checkState.setValue(check);
   }

   // Fetches the settings once, unless they are already loaded.
   private void loadSettings() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CheckViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CheckViewModel> asyncContext) {
            // A null value means no earlier load has succeeded; a failed load leaves it null, so
            // the next call retries.
            if (CheckViewModel.this.getSettings().getValue() == null) {
               GetSettingsResponse response = CheckViewModel.this.webService.getSettings(new GetSettingsRequest(UUID.randomUUID().toString(), null, new TokenCredentials(MobileRDC.Companion.getToken()), 2, null));
               CheckViewModel viewModel = CheckViewModel.this;
               AsyncKt.runIfAlive(asyncContext, new Function1<CheckViewModel, Unit>() {
                  @Override
                  public Unit invoke(CheckViewModel it) {
                     // Unlike addItem or deleteItem, this success check runs inside the runIfAlive
                     // step, so a failed or null response reaches it too and changes nothing.
                     if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
                        MobileRDC.Companion.setToken(response.getCredentials().getToken());
                        viewModel.settings.setValue(response);
                     }
                     return Unit.INSTANCE;
                  }
               });
            }
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   public final void setCustomer(Customer customer) {
      Check current = this.checkState.getValue();
      Intrinsics.checkNotNull(current);
      // The mask tells copy$default which arguments keep their current values.
      Item item = Item.copy$default(current.getItem(), null, null, null, null, null, null, null, null, null, null, null, null, customer, 4095, null);
      Check latest = this.checkState.getValue();
      Intrinsics.checkNotNull(latest);
      // Mask 125 is every bit of the seven Check arguments except bit 1, so only the item (the
      // second argument) takes the new value. Item mask 4095 sets bits 0 to 11 and leaves bit 12
      // clear, so only the thirteenth argument, the customer, is replaced.
      this.checkState.setValue(Check.copy$default(latest, null, item, null, null, false, false, false, 125, null));
   }

   /**
    * Sends the current check, with its batch and location references, data fields, optional
    * customer, amount and both images, as a new item, then replaces the local item with the one
    * the service returns.
    */
   public final void addItem() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CheckViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CheckViewModel> asyncContext) {
            RdcApiClient service = CheckViewModel.this.webService;
            String requestId = UUID.randomUUID().toString();
            TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
            // Each value is read from checkState.getValue() again, so all of them come from the
            // state at the moment this task runs, not from the time addItem was called.
            Check state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            String batchReference = state.getBatch().getBatchReference();
            state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            String locationReference = state.getBatch().getLocationReference();
            state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            List<DataField> dataFields = state.getItem().getDataFields();
            state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            Customer customer = state.getItem().getCustomer();
            // A check with no customer is sent with a null customer reference, not rejected.
            String customerReference = customer != null ? customer.getCustomerReference() : null;
            state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            BigDecimal amount = state.getItem().getAmount();
            state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            String checkFront = state.getFrontImage();
            // The front and back images must both be set, through setCheckFront/setCheckBack or
            // loadItemImages, before calling; otherwise the null check throws and no request is
            // sent.
            Intrinsics.checkNotNull(checkFront);
            state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            String checkBack = state.getBackImage();
            Intrinsics.checkNotNull(checkBack);
            AddItemResponse response = service.addItem(new AddItemRequest(requestId, null, credentials, locationReference, amount, batchReference, checkFront, checkBack, customerReference, dataFields, null, 1026, null));
            // Any other result, or a null response, leaves the check and the stored token
            // unchanged.
            if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
               CheckViewModel viewModel = CheckViewModel.this;
               AsyncKt.runIfAlive(asyncContext, new Function1<CheckViewModel, Unit>() {
                  @Override
                  public Unit invoke(CheckViewModel it) {
                     MobileRDC.Companion.setToken(response.getCredentials().getToken());
                     Check latest = viewModel.checkState.getValue();
                     Intrinsics.checkNotNull(latest);
                     // Mask 61 is 125 with bit 6 also cleared, so besides the returned item the
                     // seventh Check argument is set, here to false.
                     viewModel.checkState.setValue(Check.copy$default(latest, null, response.getItem(), null, null, false, false, false, 61, null));
                     return Unit.INSTANCE;
                  }
               });
            }
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /**
    * Asks the service to delete the item by its item reference, then stores whatever item the
    * response carries in the check.
    */
   public final void deleteItem() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CheckViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CheckViewModel> asyncContext) {
            RdcApiClient service = CheckViewModel.this.webService;
            String requestId = UUID.randomUUID().toString();
            TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
            Check state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            UpdateItemCriteriaDeleteItem criteria = new UpdateItemCriteriaDeleteItem(state.getItem().getItemReference());
            UpdateItemResponse response = service.updateItem(new UpdateItemRequest(requestId, null, credentials, criteria, 2, null));
            if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
               CheckViewModel viewModel = CheckViewModel.this;
               AsyncKt.runIfAlive(asyncContext, new Function1<CheckViewModel, Unit>() {
                  @Override
                  public Unit invoke(CheckViewModel it) {
                     MobileRDC.Companion.setToken(response.getCredentials().getToken());
                     Check latest = viewModel.checkState.getValue();
                     Intrinsics.checkNotNull(latest);
                     // Mask 125 replaces only the item, leaving images and flags as they were.
                     viewModel.checkState.setValue(Check.copy$default(latest, null, response.getItem(), null, null, false, false, false, 125, null));
                     return Unit.INSTANCE;
                  }
               });
            }
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /**
    * Fetches the stored images of an existing item by its reference and marks them loaded, which
    * is what lets loadDataFields go ahead.
    */
   public final void loadItemImages() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CheckViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CheckViewModel> asyncContext) {
            RdcApiClient service = CheckViewModel.this.webService;
            String requestId = UUID.randomUUID().toString();
            TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
            Check state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            String itemReference = state.getItem().getItemReference();
            GetItemImagesResponse response = service.getItemImages(new GetItemImagesRequest(requestId, null, credentials, itemReference, 2, null));
            if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
               CheckViewModel viewModel = CheckViewModel.this;
               AsyncKt.runIfAlive(asyncContext, new Function1<CheckViewModel, Unit>() {
                  @Override
                  public Unit invoke(CheckViewModel it) {
                     MobileRDC.Companion.setToken(response.getCredentials().getToken());
                     Check latest = viewModel.checkState.getValue();
                     Intrinsics.checkNotNull(latest);
                     // Mask 99 clears bits 2, 3 and 4, so the front image, back image and the
                     // images-loaded flag (set to true) are replaced together.
                     viewModel.checkState.setValue(Check.copy$default(latest, null, null, response.getImages().getFrontImage(), response.getImages().getBackImage(), true, false, false, 99, null));
                     return Unit.INSTANCE;
                  }
               });
            }
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   // Data fields are requested only once the item images are loaded.
   public final void loadDataFields() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CheckViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CheckViewModel> asyncContext) {
            Check state = CheckViewModel.this.checkState.getValue();
            Intrinsics.checkNotNull(state);
            // If the images are not marked loaded the call does nothing and sends no request, so
            // loadItemImages has to succeed first, or for a new check setCheckBack has to run.
            if (state.isImagesLoaded()) {
               RdcApiClient service = CheckViewModel.this.webService;
               String requestId = UUID.randomUUID().toString();
               TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
               // The location reference is read from the state as it is now, after the images
               // check passed.
               Check latestState = CheckViewModel.this.checkState.getValue();
               Intrinsics.checkNotNull(latestState);
               String locationReference = latestState.getBatch().getLocationReference();
               GetDataFieldsResponse response = service.getDataFields(new GetDataFieldsRequest(requestId, null, credentials, locationReference, 2, null));
               CheckViewModel viewModel = CheckViewModel.this;
               AsyncKt.runIfAlive(asyncContext, new Function1<CheckViewModel, Unit>() {
                  @Override
                  public Unit invoke(CheckViewModel it) {
                     // The response is checked inside the runIfAlive step, as in loadSettings, so
                     // a failure reaches it and changes nothing.
                     if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
                        MobileRDC.Companion.setToken(response.getCredentials().getToken());
                        // Goes through setDataFields, which also marks the data fields loaded.
                        viewModel.setDataFields(response.getDataFields());
                     }
                     return Unit.INSTANCE;
                  }
               });
            }
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /** Errors of this model's service calls go to the callback, the screen that shows it now. */
   public final void setCallback(ErrorListener callback) {
      this.webService.setCallback(callback);
   }

   /**
    * Exposed as read-only LiveData; all writes go through this model's methods.
    */
   public final LiveData<Check> getCheckState() {
      return this.checkState;
   }

   public final LiveData<List<Customer>> getCustomers() {
      return this.customers;
   }

   public final LiveData<GetSettingsResponse> getSettings() {
      return this.settings;
   }

   /**
    * Looks up customers by account number, name or customer number and publishes the matching
    * list.
    */
   public final void searchCustomers(String searchCriteria, CheckViewModel.SearchType searchType) {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CheckViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CheckViewModel> asyncContext) {
            GetCustomersCriteria criteria;
            // A null searchType throws NullPointerException at this switch; the default branch is
            // reached only by a constant not listed in SearchType.
            switch (searchType) {
               case AccountNumber:
                  criteria = new GetCustomersCriteriaAccountNumber(searchCriteria);
                  break;
               case CustomerName:
                  criteria = new GetCustomersCriteriaCustomerName(searchCriteria);
                  break;
               case CustomerNumber:
                  criteria = new GetCustomersCriteriaCustomerNumber(searchCriteria);
                  break;
               // Thrown inside the task, so no request is built or sent.
               default:
                  throw new NoWhenBranchMatchedException();
            }

            RdcApiClient service = CheckViewModel.this.webService;
            String requestId = UUID.randomUUID().toString();
            TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
            GetCustomersResponse response = service.getCustomers(new GetCustomersRequest(requestId, null, credentials, criteria, 2, null));
            // On failure the customers LiveData keeps the results of the previous successful
            // search.
            if ((response != null ? response.getResult() : null) == ResponseResultType.Success) {
               CheckViewModel viewModel = CheckViewModel.this;
               AsyncKt.runIfAlive(asyncContext, new Function1<CheckViewModel, Unit>() {
                  @Override
                  public Unit invoke(CheckViewModel it) {
                     MobileRDC.Companion.setToken(response.getCredentials().getToken());
                     viewModel.customers.setValue(response.getCustomers());
                     return Unit.INSTANCE;
                  }
               });
            }
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /**
    * Replaces the item's amount and keeps everything else.
    */
   public final void setAmount(BigDecimal amount) {
      Check current = this.checkState.getValue();
      Intrinsics.checkNotNull(current);
      // Item mask 7935 has bit 8 clear and all other low 13 bits set, so only the ninth argument,
      // the amount, is taken from the call.
      Item item = Item.copy$default(current.getItem(), null, null, null, null, null, null, null, null, amount, null, null, null, null, 7935, null);
      Check latest = this.checkState.getValue();
      Intrinsics.checkNotNull(latest);
      // Mask 125 replaces only the item in the Check.
      this.checkState.setValue(Check.copy$default(latest, null, item, null, null, false, false, false, 125, null));
   }

   public final void setCheckBack(String checkBack) {
      Check current = this.checkState.getValue();
      Intrinsics.checkNotNull(current);
      // Mask 103 clears bits 3 and 4: the back image changes and, the back being taken after the
      // front, the images count as loaded, so loadDataFields may run for a new check.
      this.checkState.setValue(Check.copy$default(current, null, null, null, checkBack, true, false, false, 103, null));
   }

   /**
    * Sets only the front image; unlike setCheckBack it leaves the images-loaded flag as it is.
    */
   public final void setCheckFront(String checkFront) {
      Check current = this.checkState.getValue();
      Intrinsics.checkNotNull(current);
      // Mask 123 clears only bit 2, the front image.
      this.checkState.setValue(Check.copy$default(current, null, null, checkFront, null, false, false, false, 123, null));
   }

   /**
    * Replaces the item's whole data field list and marks the fields loaded.
    */
   public final void setDataFields(List<DataField> dataFields) {
      Check current = this.checkState.getValue();
      Intrinsics.checkNotNull(current);
      // Item mask 6143 leaves only bit 11 clear, so the twelfth argument, the data field list, is
      // replaced.
      Item item = Item.copy$default(current.getItem(), null, null, null, null, null, null, null, null, null, null, null, dataFields, null, 6143, null);
      Check latest = this.checkState.getValue();
      Intrinsics.checkNotNull(latest);
      // Mask 93 clears bits 1 and 5: the item is replaced and the sixth Check argument is set to
      // true.
      this.checkState.setValue(Check.copy$default(latest, null, item, null, null, false, true, false, 93, null));
   }

   /**
    * Replaces one data field, matched by field name, keeping the rest of the list and its order.
    */
   public final void updateDataField(DataField dataField) {
      // A new list is filled from the current fields so the list held by the current Item is not
      // changed.
      List<DataField> dataFields = new ArrayList<>();
      Check current = this.checkState.getValue();
      Intrinsics.checkNotNull(current);
      dataFields.addAll(current.getItem().getDataFields());
      Iterator<DataField> iterator = dataFields.iterator();

      // Position of the field with the same name, or -1 if there is none.
      int index = 0;
      while (true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }
         // Compares with Intrinsics.areEqual, so two null field names count as a match; with
         // duplicate names the first one is replaced.
         if (Intrinsics.areEqual(iterator.next().getFieldName(), dataField.getFieldName())) {
            break;
         }
         index++;
      }

      // The field must already be in the list: with no match the index is -1, ArrayList.set throws
      // IndexOutOfBoundsException and the state is left unchanged.
      dataFields.set(index, dataField);
      Check state = this.checkState.getValue();
      Intrinsics.checkNotNull(state);
      Item item = Item.copy$default(state.getItem(), null, null, null, null, null, null, null, null, null, null, null, dataFields, null, 6143, null);
      Check latest = this.checkState.getValue();
      Intrinsics.checkNotNull(latest);
      // Same masks as setDataFields: only the data field list changes and the sixth Check argument
      // is set to true.
      this.checkState.setValue(Check.copy$default(latest, null, item, null, null, false, true, false, 93, null));
   }

   /**
    * Chooses which GetCustomersCriteria subtype searchCustomers wraps the search text in.
    */
   public static enum SearchType {
      AccountNumber,
      CustomerName,
      CustomerNumber;
   }
}
