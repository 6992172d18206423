/*
 * Backs a customer form as LiveData for the screen to observe: the customer, the field definitions
 * for its location and type, the location list, and the loaded, editing and saved flags.
 * Construction starts the location fetch, derives relationship and type from the customer, and
 * requests field definitions; each public setter clears loaded and requests them again. Every
 * service call runs in a background task that reads the shared token and current state, then hands
 * the response through runIfAlive to a callback object, which writes results back through the
 * static access methods. Edits arrive through replaceField, and createCustomer or updateCustomer
 * send a snapshot of the field list.
 */
package customer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import telvatra.eps.mobile.rdc.models.CreateCustomerRequest;
import telvatra.eps.mobile.rdc.models.CreateCustomerResponse;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.CustomerType;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsResponse;
import telvatra.eps.mobile.rdc.models.GetLocationsRequest;
import telvatra.eps.mobile.rdc.models.GetLocationsResponse;
import telvatra.eps.mobile.rdc.models.Location;
import telvatra.eps.mobile.rdc.models.Relationship;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateCustomerRequest;
import telvatra.eps.mobile.rdc.models.UpdateCustomerResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import app.thread.WeakHolder;
import app.thread.AsyncKt;

import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;

public final class CustomerViewModel extends ViewModel {
   /**
    * This client carries every request the model sends; setCallback swaps its error listener.
    */
   private final RdcApiClient webService;
   /**
    * LoadLocationsCallback fills this on success, and loadLocations skips the request while it
    * holds any entry.
    */
   private MutableLiveData<List<Location>> locations = new MutableLiveData<>();
   /**
    * The working customer is replaced with a new object on each edit, type change or location
    * change, never changed in place, so observers see every change.
    */
   private MutableLiveData<Customer> customer;
   /**
    * Holds the field definitions from the last successful fields request and is null until then.
    * replaceField and fillField change entries in place without setValue, so observers of this
    * LiveData are not notified of those edits.
    */
   private MutableLiveData<List<DataField>> fields = new MutableLiveData<>();
   /**
    * While this is true, getFieldsByCategory hides fields that are not required.
    */
   private MutableLiveData<Boolean> editing;
   /**
    * updateCustomerType sets relationship and customerType together, and the fields, create and
    * update tasks require both to be non-null.
    */
   private MutableLiveData<Relationship> relationship = new MutableLiveData<>();
   private MutableLiveData<CustomerType> customerType = new MutableLiveData<>();
   /**
    * This flag gates loadFieldDefinitions, which sends a request only while it is false. Each
    * setter resets it, and LoadFieldsCallback sets it true after filling the new list.
    */
   private MutableLiveData<Boolean> loaded;
   /**
    * Becomes true after a successful create or update response; nothing in this class sets it back
    * to false.
    */
   private MutableLiveData<Boolean> saved;
   /**
    * These are the same strings used as the category values in categoryByField.
    */
   private final String nameKey;
   private final String addressKey;
   private final String contactKey;
   private final String licenseKey;
   private final String federalKey;
   private final String otherKey;
   /**
    * fillField and applyCustomerField match these field-name keys against
    * DataField.getFieldName(). The same strings are the keys of fieldOrder and categoryByField.
    */
   private final String customerNumberKey;
   private final String firstNameKey;
   private final String lastNameKey;
   private final String address1Key;
   private final String address2Key;
   private final String cityKey;
   private final String stateKey;
   private final String postalCodeKey;
   private final String countryKey;
   private final String daytimePhoneKey;
   private final String daytimePhoneExtKey;
   private final String eveningPhoneKey;
   private final String eveningPhoneExtKey;
   private final String dlNumberKey;
   private final String dlStateKey;
   private final String ssnFedTaxIdKey;
   private final String emailKey;
   private final String faxKey;
   private final String customerData1Key;
   private final String customerData2Key;
   private final String customerData3Key;
   /**
    * Gives a field's position inside its own category and is used only to sort
    * getFieldsByCategory's result.
    */
   private final Map<String, Integer> fieldOrder;
   /**
    * Maps each known field to its section; a field whose name is missing here never appears in
    * getFieldsByCategory.
    */
   private final Map<String, String> categoryByField;

   /**
    * Fills each loaded definition with the customer's current value. It is reached through
    * refreshFields right after LoadFieldsCallback stores a new list, so the list is non-null then.
    * fillField replaces entries with set, which keeps the list size unchanged while this loop
    * walks the same list.
    */
   private final void applyFieldValues() {
      List<DataField> current = this.fields.getValue();
      for (DataField field : current) {
         this.fillField(field);
      }
   }

   /**
    * Derives the form type from the customer's company flag: true gives Business and false gives
    * Individual, with relationship Customer either way. It must run before loadFieldDefinitions
    * and the create or update tasks, which fail on a null type or relationship.
    */
   private final void updateCustomerType() {
      Customer current = this.customer.getValue();
      boolean isCompany = current.isCompany();
      MutableLiveData<CustomerType> target;
      CustomerType type;
      if (isCompany) {
         this.relationship.setValue(Relationship.Customer);
         target = this.customerType;
         type = CustomerType.Business;
      } else {
         if (isCompany) {
            return;
         }

         this.relationship.setValue(Relationship.Customer);
         target = this.customerType;
         type = CustomerType.Individual;
      }
      target.setValue(type);
   }

   // Copies the edited field's value into the matching property of the customer.
   private final void applyCustomerField(DataField customerField) {
      // A name that matches none of the branches leaves the customer untouched, so such a field
      // changes only in the field list.
      String fieldName = customerField.getFieldName();
      if (Objects.equals(fieldName, this.customerNumberKey)) {
         Customer current = this.customer.getValue();
         // Each branch rebuilds the customer from its current value plus the field's value and
         // sets it, so customer observers fire for every recognised edit.
         this.customer.setValue(Customer.copy$default(current,
               customerField.getValue(), null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777214, null));
      } else if (Objects.equals(fieldName, this.firstNameKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, customerField.getValue(), null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777213, null));
      } else if (Objects.equals(fieldName, this.lastNameKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, customerField.getValue(), null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777211, null));
      } else if (Objects.equals(fieldName, this.address1Key)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, customerField.getValue(), null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777207, null));
      } else if (Objects.equals(fieldName, this.address2Key)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, customerField.getValue(), null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777199, null));
      } else if (Objects.equals(fieldName, this.cityKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, customerField.getValue(), null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777183, null));
      } else if (Objects.equals(fieldName, this.stateKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, customerField.getValue(), null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777151, null));
      } else if (Objects.equals(fieldName, this.postalCodeKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, customerField.getValue(), null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16777087, null));
      } else if (Objects.equals(fieldName, this.countryKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, customerField.getValue(), null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16776959, null));
      } else if (Objects.equals(fieldName, this.daytimePhoneKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               customerField.getValue(), null, null, null, null, null, null, null, null, null, null,
               false, null, 16775167, null));
      } else if (Objects.equals(fieldName, this.daytimePhoneExtKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, customerField.getValue(), null, null, null, null, null, null, null, null, null,
               false, null, 16773119, null));
      } else if (Objects.equals(fieldName, this.eveningPhoneKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, customerField.getValue(), null, null, null, null, null, null, null, null,
               false, null, 16769023, null));
      } else if (Objects.equals(fieldName, this.eveningPhoneExtKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, customerField.getValue(), null, null, null, null, null, null, null,
               false, null, 16760831, null));
      } else if (Objects.equals(fieldName, this.dlNumberKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, customerField.getValue(), null, null, null, null, null, null,
               false, null, 16744447, null));
      } else if (Objects.equals(fieldName, this.dlStateKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, customerField.getValue(), null, null, null, null, null,
               false, null, 16711679, null));
      } else if (Objects.equals(fieldName, this.ssnFedTaxIdKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, customerField.getValue(), null, null, null, null,
               false, null, 16646143, null));
      } else if (Objects.equals(fieldName, this.emailKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, customerField.getValue(), null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 16776703, null));
      } else if (Objects.equals(fieldName, this.faxKey)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, customerField.getValue(), null, null, null,
               false, null, 16515071, null));
      } else if (Objects.equals(fieldName, this.customerData1Key)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, customerField.getValue(), null, null,
               false, null, 16252927, null));
      } else if (Objects.equals(fieldName, this.customerData2Key)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, customerField.getValue(), null,
               false, null, 15728639, null));
      } else if (Objects.equals(fieldName, this.customerData3Key)) {
         Customer current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, customerField.getValue(),
               false, null, 14680063, null));
      }
   }

   // Fills a field definition with the customer's current value and its validation settings.
   private final void fillField(DataField field) {
      String validationMessage = field.getValidationMessage();
      // A null or empty message or pattern becomes an empty string, so the stored definition never
      // carries null for either.
      String message = validationMessage == null || validationMessage.length() == 0 ? "" : validationMessage;
      String validation = field.getValidation();
      String regEx = validation == null || validation.length() == 0 ? "" : validation;

      String fieldName = field.getFieldName();
      String value;
      // The value always comes from the current customer, overwriting whatever value the
      // definition arrived with.
      if (Objects.equals(fieldName, this.customerNumberKey)) {
         value = this.customer.getValue().getHomeBankingId();
      } else if (Objects.equals(fieldName, this.firstNameKey)) {
         value = this.customer.getValue().getFirstName();
      } else if (Objects.equals(fieldName, this.lastNameKey)) {
         value = this.customer.getValue().getLastName();
      } else if (Objects.equals(fieldName, this.address1Key)) {
         value = this.customer.getValue().getAddressLine1();
      } else if (Objects.equals(fieldName, this.address2Key)) {
         value = this.customer.getValue().getAddressLine2();
      } else if (Objects.equals(fieldName, this.cityKey)) {
         value = this.customer.getValue().getCity();
      } else if (Objects.equals(fieldName, this.stateKey)) {
         value = this.customer.getValue().getState();
      } else if (Objects.equals(fieldName, this.postalCodeKey)) {
         value = this.customer.getValue().getPostalCode();
      } else if (Objects.equals(fieldName, this.countryKey)) {
         value = this.customer.getValue().getCountry();
      } else if (Objects.equals(fieldName, this.daytimePhoneKey)) {
         value = this.customer.getValue().getDaytimePhone();
      } else if (Objects.equals(fieldName, this.daytimePhoneExtKey)) {
         value = this.customer.getValue().getDaytimePhoneExt();
      } else if (Objects.equals(fieldName, this.eveningPhoneKey)) {
         value = this.customer.getValue().getEveningPhone();
      } else if (Objects.equals(fieldName, this.eveningPhoneExtKey)) {
         value = this.customer.getValue().getEveningPhoneExt();
      } else if (Objects.equals(fieldName, this.dlNumberKey)) {
         value = this.customer.getValue().getDlNumber();
      } else if (Objects.equals(fieldName, this.dlStateKey)) {
         value = this.customer.getValue().getDlState();
      } else if (Objects.equals(fieldName, this.ssnFedTaxIdKey)) {
         value = this.customer.getValue().getSsnFedTaxId();
      } else if (Objects.equals(fieldName, this.emailKey)) {
         value = this.customer.getValue().getEmailAddress();
      } else if (Objects.equals(fieldName, this.faxKey)) {
         value = this.customer.getValue().getFax();
      } else if (Objects.equals(fieldName, this.customerData1Key)) {
         value = this.customer.getValue().getCustomerData1();
      } else if (Objects.equals(fieldName, this.customerData2Key)) {
         value = this.customer.getValue().getCustomerData2();
      } else if (Objects.equals(fieldName, this.customerData3Key)) {
         value = this.customer.getValue().getCustomerData3();
      } else {
         // For an unknown field name the method returns early, leaving the definition exactly as
         // the server sent it.
         return;
      }

      // The copy carries the customer's value along with the normalised pattern and message.
      DataField updatedField = DataField.copy$default(field, null, null, false, value, regEx, message, null, 71, null);
      List<DataField> list = this.fields.getValue();
      // This is a linear search by field name. For example, with [FirstName, LastName, City] and
      // City, position moves 0, 1, 2 and stops at the match, giving 2. With no match, position
      // ends as -1.
      Integer index = null;
      if (list != null) {
         Iterator<DataField> iterator = list.iterator();
         int position = 0;
         while (true) {
            if (iterator.hasNext()) {
               if (!Objects.equals(iterator.next().getFieldName(), field.getFieldName())) {
                  position++;
                  continue;
               }
            } else {
               position = -1;
            }
            break;
         }

         index = position;
      }

      List<DataField> values = this.fields.getValue();
      if (values != null) {
         // Replaces the entry in place rather than calling setValue, so the list object stays the
         // same one other code already holds.
         values.set(index, updatedField);
      }
   }

   /**
    * Requests definitions for the customer's location reference and type unless loaded is already
    * true. The request values are read on the background task when it runs. The response then goes
    * to LoadFieldsCallback, which stores the list, fills it with customer values and sets loaded.
    */
   private final void loadFieldDefinitions() {
      Boolean isLoaded = this.loaded.getValue();
      // Unboxing needs loaded to be non-null; the constructor seeds it with false before the first
      // call.
      if (!isLoaded) {
         AsyncKt.submitTask(this, null, new Function1<WeakHolder<CustomerViewModel>, Unit>() {
            @Override
            public Unit invoke(WeakHolder<CustomerViewModel> context) {
               RdcApiClient webService = CustomerViewModel.accessWebService(CustomerViewModel.this);
               // Each request gets a fresh random id.
               String requestId = UUID.randomUUID().toString();
               // The token is read at send time. Each callback stores the token returned with a
               // successful response, so later requests use the newer one.
               TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
               String locationReference = CustomerViewModel.accessCustomer(CustomerViewModel.this).getValue().getLocationReference();
               // Throws NullPointerException on the task if customerType is still null.
               CustomerType customerType = Objects.requireNonNull(CustomerViewModel.accessCustomerType(CustomerViewModel.this).getValue());
               GetCustomerFieldsResponse response = webService.getCustomerFields(new GetCustomerFieldsRequest(requestId, null, credentials, locationReference, customerType, 2, null));
               AsyncKt.runIfAlive(context, new LoadFieldsCallback(response, CustomerViewModel.this));
               return Unit.INSTANCE;
            }
         }, 1, null);
      }
   }

   /**
    * Fetches locations once. The emptiness check runs inside the task, and a non-empty list skips
    * the request. After a successful load, LoadLocationsCallback has stored a list headed by a
    * default entry, so further calls send nothing.
    */
   private final void loadLocations() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CustomerViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CustomerViewModel> context) {
            Collection<Location> current = CustomerViewModel.accessLocations(CustomerViewModel.this).getValue();
            if (current == null || current.isEmpty()) {
               RdcApiClient webService = CustomerViewModel.accessWebService(CustomerViewModel.this);
               String requestId = UUID.randomUUID().toString();
               TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
               GetLocationsResponse response = webService.getLocations(new GetLocationsRequest(requestId, null, credentials, 2, null));
               AsyncKt.runIfAlive(context, new LoadLocationsCallback(response, CustomerViewModel.this));
            }
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /**
    * Switches the form between individual and business customers. Clearing loaded first lets
    * loadFieldDefinitions send a new request. For Individual the customer is rebuilt with the
    * company flag argument false, and for Business with true. updateCustomerType then derives type
    * and relationship from that rebuilt customer, and the fields are requested for the new type.
    */
   public final void setCustomerType(CustomerType cusType) {
      this.loaded.setValue(false);
      Customer current;
      switch (cusType) {
      case Individual:
         current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               false, null, 12582911, null));
         this.updateCustomerType();
         this.loadFieldDefinitions();
         break;
      case Business:
         current = this.customer.getValue();
         this.customer.setValue(Customer.copy$default(current,
               null, null, null, null, null, null, null, null, null, null, null,
               null, null, null, null, null, null, null, null, null, null, null,
               true, null, 12582911, null));
         this.updateCustomerType();
         this.loadFieldDefinitions();
         break;
      // Any other value keeps the customer as it is and only reruns type derivation and the fields
      // request.
      default:
         this.updateCustomerType();
         this.loadFieldDefinitions();
      }
   }

   /**
    * Moves the customer to the given location by rebuilding it with loc's location reference.
    * Because the fields request is keyed by location reference and type, loaded is cleared first
    * so new definitions are fetched.
    */
   public final void setLocation(Location loc) {
      this.loaded.setValue(false);
      Customer current = this.customer.getValue();
      this.customer.setValue(Customer.copy$default(current,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            false, loc.getLocationReference(), 8388607, null));
      this.loadFieldDefinitions();
   }

   /**
    * Toggles edit mode and reloads the definitions; while editing, getFieldsByCategory shows only
    * required fields.
    */
   public final void setEditing(boolean enabled) {
      this.loaded.setValue(false);
      this.editing.setValue(enabled);
      this.loadFieldDefinitions();
   }

   /**
    * Sends the current field list as changes for the customer's reference, location, type and
    * relationship. On success, UpdateCustomerCallback stores the returned customer and sets saved.
    */
   public final void updateCustomer() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CustomerViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CustomerViewModel> context) {
            RdcApiClient webService = CustomerViewModel.accessWebService(CustomerViewModel.this);
            String requestId = UUID.randomUUID().toString();
            TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
            String locationReference = CustomerViewModel.accessCustomer(CustomerViewModel.this).getValue().getLocationReference();
            // Both requireNonNull calls fail the task if updateCustomerType has not set the type
            // and relationship.
            CustomerType customerType = Objects.requireNonNull(CustomerViewModel.accessCustomerType(CustomerViewModel.this).getValue());
            Relationship relationship = Objects.requireNonNull(CustomerViewModel.accessRelationship(CustomerViewModel.this).getValue());
            // toList makes a new list, so later replaceField calls on the live list do not alter
            // the request's list.
            List<DataField> changes = CollectionsKt.toList(Objects.requireNonNull(CustomerViewModel.accessFields(CustomerViewModel.this).getValue()));
            String customerReference = CustomerViewModel.accessCustomer(CustomerViewModel.this).getValue().getCustomerReference();
            UpdateCustomerResponse response = webService.updateCustomer(new UpdateCustomerRequest(requestId, null, credentials, customerReference, locationReference, customerType, relationship, changes, 2, null));
            AsyncKt.runIfAlive(context, new UpdateCustomerCallback(response, CustomerViewModel.this));
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /**
    * Works like updateCustomer but sends no customer reference. On success, CreateCustomerCallback
    * stores the new customer and sets saved.
    */
   public final void createCustomer() {
      AsyncKt.submitTask(this, null, new Function1<WeakHolder<CustomerViewModel>, Unit>() {
         @Override
         public Unit invoke(WeakHolder<CustomerViewModel> context) {
            RdcApiClient webService = CustomerViewModel.accessWebService(CustomerViewModel.this);
            String requestId = UUID.randomUUID().toString();
            TokenCredentials credentials = new TokenCredentials(MobileRDC.Companion.getToken());
            String locationReference = CustomerViewModel.accessCustomer(CustomerViewModel.this).getValue().getLocationReference();
            CustomerType customerType = Objects.requireNonNull(CustomerViewModel.accessCustomerType(CustomerViewModel.this).getValue());
            Relationship relationship = Objects.requireNonNull(CustomerViewModel.accessRelationship(CustomerViewModel.this).getValue());
            // A snapshot of the field list, as in updateCustomer.
            List<DataField> list = CollectionsKt.toList(Objects.requireNonNull(CustomerViewModel.accessFields(CustomerViewModel.this).getValue()));
            CreateCustomerResponse response = webService.createCustomer(new CreateCustomerRequest(requestId, null, credentials, locationReference, customerType, relationship, list, 2, null));
            AsyncKt.runIfAlive(context, new CreateCustomerCallback(response, CustomerViewModel.this));
            return Unit.INSTANCE;
         }
      }, 1, null);
   }

   /** Errors of this model's service calls go to the callback, the screen that shows it now. */
   public final void setCallback(ErrorListener callback) {
      this.webService.setCallback(callback);
   }

   /**
    * These are read-only views for the screen. Writes go through this class and, via the static
    * access methods, through its callbacks.
    */
   public final LiveData<Customer> getCustomer() {
      return this.customer;
   }

   public final LiveData<Boolean> getSaved() {
      return this.saved;
   }

   public final LiveData<List<DataField>> getFields() {
      return this.fields;
   }

   // Fields of the given category, ordered by their position within the category.
   public final List<DataField> getFieldsByCategory(final String category) {
      // Returns an empty list until field definitions have arrived.
      List<DataField> all = this.fields.getValue();
      if (all != null) {
         Collection<DataField> matching = new ArrayList<>();
         for (DataField field : all) {
            // Read for each field; unboxing needs editing to be non-null, which the constructor
            // ensures.
            boolean isEditing = this.editing.getValue();
            // A field is kept when it is required or editing is off, its name is in
            // categoryByField, and its category equals the argument. For example, while editing,
            // an optional Fax field is dropped even for category Contact.
            if (!(isEditing && !field.isRequired()) && this.categoryByField.containsKey(field.getFieldName())
                  && Objects.equals(MapsKt.getValue(this.categoryByField, field.getFieldName()), category)) {
               matching.add(field);
            }
         }

         // The result is sorted by fieldOrder into a new list. Every name in categoryByField also
         // has a position there. For example, Contact sorts as Email 0, DaytimePhone 1,
         // DaytimePhoneExt 2, EveningPhone 3, EveningPhoneExt 4 and Fax 5.
         return CollectionsKt.sortedWith(matching, new Comparator<DataField>() {
            @Override
            public int compare(DataField first, DataField second) {
               return ComparisonsKt.compareValues(CustomerViewModel.this.getFieldOrder().get(first.getFieldName()),
                     CustomerViewModel.this.getFieldOrder().get(second.getFieldName()));
            }
         });
      }

      return CollectionsKt.emptyList();
   }

   public final LiveData<Boolean> getLoaded() {
      return this.loaded;
   }

   public final LiveData<CustomerType> getCustomerType() {
      return this.customerType;
   }

   public final Map<String, Integer> getFieldOrder() {
      return this.fieldOrder;
   }

   public final LiveData<List<Location>> getLocations() {
      return this.locations;
   }

   /**
    * Stores an edited field: it finds the entry with the same name, replaces it in place, and
    * copies its value into the customer. For example, editing LastName in [FirstName, LastName]
    * gives index 1.
    */
   public final void replaceField(final DataField customerField) {
      List<DataField> list = this.fields.getValue();
      Integer index;
      if (list != null) {
         Iterator<DataField> iterator = list.iterator();
         int position = 0;
         while (true) {
            if (iterator.hasNext()) {
               if (!Objects.equals(iterator.next().getFieldName(), customerField.getFieldName())) {
                  position++;
                  continue;
               }
            } else {
               position = -1;
            }
            break;
         }

         index = position;
      } else {
         index = null;
      }

      // A name absent from the list gives -1 and the edit is ignored. With no list loaded, index
      // stays null and only the customer update runs.
      if (index == null || index != -1) {
         List<DataField> values = this.fields.getValue();
         if (values != null) {
            values.set(index, customerField);
         }

         this.applyCustomerField(customerField);
      }
   }

   /**
    * Seeds editing, loaded and saved with false before anything reads them. It then starts the
    * location fetch, sets type and relationship, and requests field definitions.
    */
   public CustomerViewModel(RdcApiClient webService, Customer customer) {
      super();
      this.webService = webService;
      this.customer = new MutableLiveData<>(customer);
      this.editing = new MutableLiveData<>(false);
      this.loaded = new MutableLiveData<>(false);
      this.saved = new MutableLiveData<>(false);
      this.loadLocations();
      this.updateCustomerType();
      this.loadFieldDefinitions();
      this.nameKey = "Name";
      this.addressKey = "Address";
      this.contactKey = "Contact";
      this.licenseKey = "Driver's License";
      this.federalKey = "Federal";
      this.otherKey = "Other";
      this.customerNumberKey = "CustomerNumber";
      this.firstNameKey = "FirstName";
      this.lastNameKey = "LastName";
      this.address1Key = "Address1";
      this.address2Key = "Address2";
      this.cityKey = "City";
      this.stateKey = "State";
      this.postalCodeKey = "PostalCode";
      this.countryKey = "Country";
      this.daytimePhoneKey = "DaytimePhone";
      this.daytimePhoneExtKey = "DaytimePhoneExt";
      this.eveningPhoneKey = "EveningPhone";
      this.eveningPhoneExtKey = "EveningPhoneExt";
      this.dlNumberKey = "DLNumber";
      this.dlStateKey = "DLState";
      this.ssnFedTaxIdKey = "SSNFedTaxId";
      this.emailKey = "Email";
      this.faxKey = "Fax";
      this.customerData1Key = "CustomerData1";
      this.customerData2Key = "CustomerData2";
      this.customerData3Key = "CustomerData3";
      // Positions restart at 0 in each category. Name has FirstName 0 and LastName 1; Other runs
      // from CustomerNumber 0 to CustomerData3 3.
      this.fieldOrder = MapsKt.mapOf(new Pair[]{TuplesKt.to("FirstName", 0), TuplesKt.to("LastName", 1), TuplesKt.to("Address1", 0), TuplesKt.to("Address2", 1), TuplesKt.to("City", 2), TuplesKt.to("State", 3), TuplesKt.to("PostalCode", 4), TuplesKt.to("Country", 5), TuplesKt.to("Email", 0), TuplesKt.to("Fax", 5), TuplesKt.to("DaytimePhone", 1), TuplesKt.to("DaytimePhoneExt", 2), TuplesKt.to("EveningPhone", 3), TuplesKt.to("EveningPhoneExt", 4), TuplesKt.to("DLNumber", 0), TuplesKt.to("DLState", 1), TuplesKt.to("SSNFedTaxId", 0), TuplesKt.to("CustomerNumber", 0), TuplesKt.to("CustomerData1", 1), TuplesKt.to("CustomerData2", 2), TuplesKt.to("CustomerData3", 3)});
      // Keys match the field-name constants above, and values match the category constants.
      this.categoryByField = MapsKt.mapOf(new Pair[]{TuplesKt.to("FirstName", "Name"), TuplesKt.to("LastName", "Name"), TuplesKt.to("Address1", "Address"), TuplesKt.to("Address2", "Address"), TuplesKt.to("City", "Address"), TuplesKt.to("State", "Address"), TuplesKt.to("PostalCode", "Address"), TuplesKt.to("Country", "Address"), TuplesKt.to("Email", "Contact"), TuplesKt.to("Fax", "Contact"), TuplesKt.to("DaytimePhone", "Contact"), TuplesKt.to("DaytimePhoneExt", "Contact"), TuplesKt.to("EveningPhone", "Contact"), TuplesKt.to("EveningPhoneExt", "Contact"), TuplesKt.to("DLNumber", "Driver's License"), TuplesKt.to("DLState", "Driver's License"), TuplesKt.to("SSNFedTaxId", "Federal"), TuplesKt.to("CustomerNumber", "Other"), TuplesKt.to("CustomerData1", "Other"), TuplesKt.to("CustomerData2", "Other"), TuplesKt.to("CustomerData3", "Other")});
   }

   /**
    * These static accessors let the callback classes and the background tasks read and write this
    * model's private LiveData and client.
    */
   public static final MutableLiveData<Customer> accessCustomer(CustomerViewModel viewModel) {
      return viewModel.customer;
   }

   public static final MutableLiveData<Boolean> accessSaved(CustomerViewModel viewModel) {
      return viewModel.saved;
   }

   public static final MutableLiveData<List<DataField>> accessFields(CustomerViewModel viewModel) {
      return viewModel.fields;
   }

   public static final MutableLiveData<Boolean> accessLoaded(CustomerViewModel viewModel) {
      return viewModel.loaded;
   }

   public static final MutableLiveData<CustomerType> accessCustomerType(CustomerViewModel viewModel) {
      return viewModel.customerType;
   }

   public static final MutableLiveData<List<Location>> accessLocations(CustomerViewModel viewModel) {
      return viewModel.locations;
   }

   public static final MutableLiveData<Relationship> accessRelationship(CustomerViewModel viewModel) {
      return viewModel.relationship;
   }

   public static final RdcApiClient accessWebService(CustomerViewModel viewModel) {
      return viewModel.webService;
   }

   /**
    * Lets LoadFieldsCallback fill freshly stored definitions with the customer's values.
    */
   public static final void refreshFields(CustomerViewModel viewModel) {
      viewModel.applyFieldValues();
   }

   /**
    * Gives each created model its own RdcApiClient built from the endpoint, the error listener and
    * the app's mock mode, plus the customer passed in here.
    */
   public static final class CustomerViewModelFactory extends ViewModelProvider.NewInstanceFactory {
      private final String endpoint;
      private final ErrorListener callback;
      private final Customer customer;

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         RdcApiClient webService = new RdcApiClient(this.endpoint, this.callback, 0, MobileRDC.Companion.getMockMode(), 4, null);
         return (T) new CustomerViewModel(webService, this.customer);
      }

      public CustomerViewModelFactory(String webService, ErrorListener callback, Customer customer) {
         super();
         // The parameter named webService is the endpoint string.
         this.endpoint = webService;
         this.callback = callback;
         this.customer = customer;
      }
   }
}
