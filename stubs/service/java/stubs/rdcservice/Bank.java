// Stand-in for the bank's side of the RDC web service (RDCWebService.svc): the merchants
// (companies) with their users, settings, locations, data field definitions, customers and
// merchant texts, seeded from stubs/service/rdc-service.json, and the deposits (batches) and
// checks (items) made through the app, all kept in memory. Each answer is computed from this state.
package stubs.rdcservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.rdcservice.RdcServiceStub.arr;
import static stubs.rdcservice.RdcServiceStub.obj;
import static stubs.rdcservice.RdcServiceStub.pick;
import static stubs.rdcservice.RdcServiceStub.str;
import static stubs.rdcservice.RdcServiceStub.text;
import static stubs.rdcservice.RdcServiceStub.type;

/**
 * Keeps companies, keyed by upper-cased name, with the users, locations and customers built from
 * the seed, and answers each operation from a request object and the already-found User, returning
 * only the fields beyond the common envelope. Look-ups and checks throw RdcServiceStub.Refusal
 * with a code for an unknown reference or invalid field, and do so before an operation changes
 * anything. New batch, item and customer references are six random characters after B:, I: or C:,
 * kept unique in one set that also holds seeded customer references. Items change, and batches
 * close or are deleted, only while BatchStatus05; totals skip ItemStatus05 items.
 */
final class Bank {

	static final String[] SETTINGS = {"AllowSaveUsername", "EnablePasswordChange", "ShowCustomBatchId", "ShowDataEntry",
			"GeoLocationAccess", "AllowCreateCustomer", "AllowUpdateCustomer"};
	static final String[] LOCATION = {"LocationReference", "Name", "IsEnabled", "LocationNumber"};
	static final String[] FIELD = {"FieldName", "FieldType", "IsRequired", "Text", "Validation", "ValidationMessage", "Value"};
	static final String[] CUSTOMER = {"HomeBankingId", "FirstName", "LastName", "AddressLine1", "AddressLine2", "City", "State",
			"PostalCode", "Country", "EmailAddress", "CustomerReference", "DaytimePhone", "DaytimePhoneExt", "EveningPhone",
			"EveningPhoneExt", "DLNumber", "DLState", "SSNFedTaxId", "Fax", "CustomerData1", "CustomerData2", "CustomerData3",
			"IsCompany", "LocationReference"};
	/** Customer field names (FieldName of GetCustomerFields) whose customer key differs from the name. */
	private static final Map<String, String> CUSTOMER_KEY = Map.of("CustomerNumber", "HomeBankingId",
			"Address1", "AddressLine1", "Address2", "AddressLine2", "Email", "EmailAddress");

	static final class Company {
		final String name;
		final JsonObject seed;
		final Map<String, JsonObject> locations = new LinkedHashMap<>();
		final Map<String, JsonObject> customers = new LinkedHashMap<>();
		final List<User> users = new ArrayList<>();

		Company(JsonObject seed) {
			this.name = text(seed, "Company");
			this.seed = seed;
		}
	}

	static final class User {
		final Company company;
		final String userName;
		final String ownerId;
		String password;
		boolean passwordExpired;
		/** The user's security questions with their answers (empty: no MFA challenge). */
		List<JsonObject> mfaQuestions = new ArrayList<>();
		/** The questions offered to pick from while the user has yet to choose theirs (null: chosen). */
		List<JsonObject> mfaPool;
		int mfaFailures;
		boolean mfaBlocked;
		/** In the order they were opened. */
		final Map<String, Batch> batches = new LinkedHashMap<>();
		final Map<String, Item> items = new HashMap<>();

		User(Company company, JsonObject seed) {
			this.company = company;
			this.userName = text(seed, "UserName");
			this.ownerId = text(seed, "OwnerId");
			this.password = text(seed, "Password");
			this.passwordExpired = seed.has("PasswordExpired") && seed.get("PasswordExpired").getAsBoolean();
			JsonObject mfa = obj(seed, "MFA");
			for (JsonElement q : arr(mfa, "Questions")) mfaQuestions.add(q.getAsJsonObject());
			if (mfa != null && mfa.has("Collect")) {
				mfaPool = new ArrayList<>();
				for (JsonElement q : arr(mfa, "Collect")) mfaPool.add(q.getAsJsonObject());
			}
		}
	}

	static final class Batch {
		final String reference;
		final String number;
		final JsonObject location;
		String status = "BatchStatus05";
		String statusDescription = "Open For Scanning";
		final JsonArray events = new JsonArray();
		final List<Item> items = new ArrayList<>();

		Batch(String reference, String number, JsonObject location) {
			this.reference = reference;
			this.number = number;
			this.location = location;
		}

		JsonObject toJson() {
			BigDecimal total = BigDecimal.ZERO;
			int count = 0;
			for (Item item : items) {
				if (item.json.get("Status").getAsString().equals("ItemStatus05")) continue;
				total = total.add(item.json.get("Amount").getAsBigDecimal());
				count++;
			}
			JsonObject json = new JsonObject();
			json.addProperty("LocationName", text(location, "Name"));
			json.addProperty("LocationReference", text(location, "LocationReference"));
			json.addProperty("BatchNumber", number);
			json.addProperty("BatchReference", reference);
			json.addProperty("Status", status);
			json.addProperty("StatusDescription", statusDescription);
			json.addProperty("TotalAmount", total);
			json.addProperty("TotalCount", count);
			json.add("Events", events.deepCopy());
			return json;
		}
	}

	static final class Item {
		final Batch batch;
		/** The item as answered, with the keys addItem gives it. */
		final JsonObject json;
		final String frontImage;
		final String rearImage;

		Item(Batch batch, JsonObject json, String frontImage, String rearImage) {
			this.batch = batch;
			this.json = json;
			this.frontImage = frontImage;
			this.rearImage = rearImage;
		}

		void setStatus(String status, String description) {
			json.addProperty("Status", status);
			json.addProperty("StatusDescription", description);
			json.getAsJsonArray("Events").add(event(description));
		}
	}

	private final Map<String, Company> companies = new LinkedHashMap<>();
	private final Set<String> references = new HashSet<>();
	private final SecureRandom random = new SecureRandom();

	Bank(JsonObject seed) {
		for (JsonElement c : arr(seed, "Companies")) {
			Company company = new Company(c.getAsJsonObject());
			companies.put(company.name.toUpperCase(Locale.ROOT), company);
			for (JsonElement u : arr(company.seed, "Users")) company.users.add(new User(company, u.getAsJsonObject()));
			for (JsonElement l : arr(company.seed, "Locations")) {
				company.locations.put(text(l.getAsJsonObject(), "LocationReference"), l.getAsJsonObject());
			}
			for (JsonElement k : arr(company.seed, "Customers")) {
				JsonObject customer = complete(k.getAsJsonObject().deepCopy());
				company.customers.put(text(customer, "CustomerReference"), customer);
				references.add(text(customer, "CustomerReference"));
			}
		}
	}

	// ---- look-ups

	User user(String company, String userName) {
		Company c = company == null ? null : companies.get(company.trim().toUpperCase(Locale.ROOT));
		if (c == null || userName == null) return null;
		for (User u : c.users) if (u.userName.equalsIgnoreCase(userName.trim())) return u;
		return null;
	}

	JsonObject merchant(String company) {
		Company c = companies.get(company.toUpperCase(Locale.ROOT));
		return c == null ? null : pick(obj(c.seed, "Merchant"), "HelpText", "AboutText", "MobilePrivacyPolicy");
	}

	private static JsonObject location(User user, String reference) {
		JsonObject location = reference == null ? null : user.company.locations.get(reference);
		if (location == null) throw new RdcServiceStub.Refusal("Ref-0001", "The location could not be found.");
		return location;
	}

	/** A customer's location: one of the company's, or "L:", the company as a whole (the app's "Default"). */
	private static String customerLocation(User user, String reference) {
		return "L:".equals(reference) ? reference : text(location(user, reference), "LocationReference");
	}

	private static Batch batch(User user, String reference) {
		Batch batch = reference == null ? null : user.batches.get(reference);
		if (batch == null) throw new RdcServiceStub.Refusal("Ref-0002", "The deposit could not be found.");
		return batch;
	}

	private static Item item(User user, String reference) {
		Item item = reference == null ? null : user.items.get(reference);
		if (item == null) throw new RdcServiceStub.Refusal("Ref-0003", "The check could not be found.");
		return item;
	}

	private static JsonObject customer(User user, String reference) {
		JsonObject customer = reference == null ? null : user.company.customers.get(reference);
		if (customer == null) throw new RdcServiceStub.Refusal("Ref-0004", "The customer could not be found.");
		return customer;
	}

	private static void requireOpen(Batch batch) {
		if (!batch.status.equals("BatchStatus05")) {
			throw new RdcServiceStub.Refusal("Dep-0005", "This deposit is no longer open (" + batch.statusDescription + ").");
		}
	}

	private String newReference(String prefix) {
		String alphabet = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";
		while (true) {
			StringBuilder ref = new StringBuilder(prefix);
			for (int i = 0; i < 6; i++) ref.append(alphabet.charAt(random.nextInt(alphabet.length())));
			if (references.add(ref.toString())) return ref.toString();
		}
	}

	static JsonObject event(String description) {
		JsonObject event = new JsonObject();
		event.addProperty("Date", RdcServiceStub.date(System.currentTimeMillis()));
		event.addProperty("Description", description);
		return event;
	}

	private static JsonObject one(String key, JsonElement value) {
		JsonObject result = new JsonObject();
		result.add(key, value);
		return result;
	}

	/**
	 * The definitions filled with the values given by FieldName. A required field left empty or a
	 * value that fails the field's Validation regex is refused with the field's ValidationMessage.
	 */
	private static JsonArray fill(JsonArray definitions, JsonArray given) {
		Map<String, String> values = new HashMap<>();
		for (JsonElement g : given) values.put(text(g.getAsJsonObject(), "FieldName"), text(g.getAsJsonObject(), "Value").trim());
		JsonArray filled = new JsonArray();
		for (JsonElement d : definitions) {
			JsonObject field = pick(d.getAsJsonObject(), FIELD);
			String value = values.getOrDefault(text(field, "FieldName"), "");
			String regex = text(field, "Validation");
			boolean missing = value.isEmpty() && field.get("IsRequired").getAsBoolean();
			if (missing || !value.isEmpty() && !regex.isEmpty() && !value.matches(regex)) {
				String message = text(field, "ValidationMessage");
				if (message.isEmpty()) message = text(field, "Text") + (missing ? " is required." : " is not valid.");
				throw new RdcServiceStub.Refusal(missing ? "Val-0001" : "Val-0002", message);
			}
			field.addProperty("Value", value);
			filled.add(field);
		}
		return filled;
	}

	private static JsonArray definitions(JsonArray fields) {
		JsonArray blank = new JsonArray();
		for (JsonElement f : fields) {
			JsonObject field = pick(f.getAsJsonObject(), FIELD);
			field.addProperty("Value", "");
			blank.add(field);
		}
		return blank;
	}

	/** Gives every customer key a value, so the answer always has all 24. */
	private static JsonObject complete(JsonObject customer) {
		for (String key : CUSTOMER) {
			if (!customer.has(key) || customer.get(key).isJsonNull()) {
				if (key.equals("IsCompany")) customer.addProperty(key, false);
				else customer.addProperty(key, "");
			}
		}
		return customer;
	}

	private static JsonArray customerFields(User user, String customerType) {
		JsonObject byType = obj(user.company.seed, "CustomerFields");
		if (byType == null || !byType.has(customerType == null ? "" : customerType)) {
			throw new RdcServiceStub.Refusal("Val-0003", "The customer type is not supported.");
		}
		return byType.getAsJsonArray(customerType);
	}

	/** Writes the customer fields of a CreateCustomer/UpdateCustomer request into the customer. */
	private static JsonObject applyCustomer(User user, JsonObject customer, JsonObject request) {
		String customerType = str(request, "CustomerType");
		JsonArray filled = fill(customerFields(user, customerType), arr(request, "CustomerFields"));
		for (JsonElement f : filled) {
			String name = text(f.getAsJsonObject(), "FieldName");
			customer.addProperty(CUSTOMER_KEY.getOrDefault(name, name), text(f.getAsJsonObject(), "Value"));
		}
		customer.addProperty("IsCompany", "1".equals(customerType));
		String location = str(request, "LocationReference");
		if (location != null && !location.isEmpty()) customer.addProperty("LocationReference", customerLocation(user, location));
		return complete(customer);
	}

	// ---- operations (request JSON -> answer fields beyond the common envelope)

	JsonObject getSettings(JsonObject request, User user) {
		return pick(obj(user.company.seed, "Settings"), SETTINGS);
	}

	JsonObject getLocations(JsonObject request, User user) {
		JsonArray locations = new JsonArray();
		for (JsonObject location : user.company.locations.values()) locations.add(pick(location, LOCATION));
		return one("Locations", locations);
	}

	JsonObject getBatches(JsonObject request, User user) {
		JsonArray batches = new JsonArray();
		List<Batch> newestFirst = new ArrayList<>(user.batches.values());
		Collections.reverse(newestFirst);
		for (Batch batch : newestFirst) batches.add(batch.toJson());
		return one("Batches", batches);
	}

	JsonObject createBatch(JsonObject request, User user) {
		JsonObject location = location(user, str(request, "LocationReference"));
		if (location.has("IsEnabled") && !location.get("IsEnabled").getAsBoolean()) {
			throw new RdcServiceStub.Refusal("Dep-0001", "Deposits can't be made at " + text(location, "Name") + ".");
		}
		String number = text(request, "BatchNumber").trim();
		if (number.isEmpty()) number = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
		Batch batch = new Batch(newReference("B:"), number, location);
		batch.events.add(event("Opened"));
		user.batches.put(batch.reference, batch);
		return one("Batch", batch.toJson());
	}

	JsonObject updateBatch(JsonObject request, User user) {
		JsonObject criteria = obj(request, "Criteria");
		Batch batch = batch(user, str(criteria, "BatchReference"));
		String kind = type(criteria);
		if (!kind.equals("UpdateBatchCriteriaCloseBatch") && !kind.equals("UpdateBatchCriteriaDeleteBatch")) {
			throw new RdcServiceStub.Refusal("Req-0001", "The change asked for is not supported.");
		}
		requireOpen(batch);
		boolean close = kind.equals("UpdateBatchCriteriaCloseBatch");
		for (Item item : batch.items) {
			if (item.json.get("Status").getAsString().equals("ItemStatus05")) continue;
			if (close) item.setStatus("ItemStatus13", "Sent to Processing");
			else item.setStatus("ItemStatus05", "Deleted");
		}
		batch.status = close ? "BatchStatus08" : "BatchStatus01";
		batch.statusDescription = close ? "Submitted" : "Deleted";
		if (close) batch.events.add(event("Closed"));
		batch.events.add(event(batch.statusDescription));
		return one("Batch", batch.toJson());
	}

	JsonObject getItems(JsonObject request, User user) {
		JsonArray items = new JsonArray();
		for (Item item : batch(user, str(request, "BatchReference")).items) items.add(item.json.deepCopy());
		return one("Items", items);
	}

	JsonObject addItem(JsonObject request, User user) {
		Batch batch = batch(user, str(request, "BatchReference"));
		requireOpen(batch);
		JsonArray dataFields = fill(arr(batch.location, "DataFields"), arr(request, "DataFields"));
		String customerReference = str(request, "CustomerReference");
		JsonObject customer = customerReference == null || customerReference.isEmpty() ? null : customer(user, customerReference);
		JsonElement amount = request.get("Amount");
		JsonObject json = new JsonObject();
		json.addProperty("ItemReference", newReference("I:"));
		json.addProperty("BatchReference", batch.reference);
		json.addProperty("TransactionReferenceNumber", "");
		json.addProperty("Status", "ItemStatus04");
		json.addProperty("StatusDescription", "Created");
		json.addProperty("ProcessingStatus", "");
		json.addProperty("ProcessingStatusDescription", "");
		json.addProperty("AccountName", text(batch.location, "AccountName"));
		json.addProperty("Amount", amount == null || amount.isJsonNull() ? BigDecimal.ZERO : amount.getAsBigDecimal());
		json.addProperty("IQAStatus", "Nothing");
		JsonArray events = new JsonArray();
		events.add(event("Created"));
		json.add("Events", events);
		json.add("DataFields", dataFields);
		if (customer != null) json.add("Customer", pick(customer, CUSTOMER));
		Item item = new Item(batch, json, text(request, "FrontImage"), text(request, "RearImage"));
		batch.items.add(item);
		user.items.put(json.get("ItemReference").getAsString(), item);
		return one("Item", json.deepCopy());
	}

	JsonObject updateItem(JsonObject request, User user) {
		JsonObject criteria = obj(request, "Criteria");
		Item item = item(user, str(criteria, "ItemReference"));
		if (!type(criteria).equals("UpdateItemCriteriaDeleteItem")) {
			throw new RdcServiceStub.Refusal("Req-0001", "The change asked for is not supported.");
		}
		requireOpen(item.batch);
		if (!item.json.get("Status").getAsString().equals("ItemStatus05")) item.setStatus("ItemStatus05", "Deleted");
		return one("Item", item.json.deepCopy());
	}

	JsonObject getItemImages(JsonObject request, User user) {
		Item item = item(user, str(request, "ItemReference"));
		JsonObject images = new JsonObject();
		images.addProperty("FrontImage", item.frontImage);
		images.addProperty("BackImage", item.rearImage);
		images.addProperty("ItemReference", item.json.get("ItemReference").getAsString());
		return one("Images", images);
	}

	JsonObject getDataFields(JsonObject request, User user) {
		return one("DataFields", definitions(arr(location(user, str(request, "LocationReference")), "DataFields")));
	}

	JsonObject getCustomers(JsonObject request, User user) {
		JsonObject criteria = obj(request, "Criteria");
		String kind = type(criteria);
		JsonArray found = new JsonArray();
		for (JsonObject customer : user.company.customers.values()) {
			boolean match;
			if (kind.equals("GetCustomersCriteriaCustomerName")) {
				String name = text(criteria, "CustomerName").trim().toLowerCase(Locale.ROOT);
				match = text(customer, "FirstName").toLowerCase(Locale.ROOT).contains(name)
						|| text(customer, "LastName").toLowerCase(Locale.ROOT).contains(name)
						|| (text(customer, "FirstName") + " " + text(customer, "LastName")).toLowerCase(Locale.ROOT).contains(name);
			} else if (kind.equals("GetCustomersCriteriaCustomerNumber")) {
				String number = text(criteria, "CustomerNumber").trim().toUpperCase(Locale.ROOT);
				match = text(customer, "HomeBankingId").toUpperCase(Locale.ROOT).startsWith(number)
						|| text(customer, "CustomerReference").toUpperCase(Locale.ROOT).startsWith(number);
			} else if (kind.equals("GetCustomersCriteriaAccountNumber")) {
				String account = text(criteria, "AccountNumber").trim();
				match = false;
				for (JsonElement a : arr(customer, "Accounts")) match |= a.getAsString().equals(account);
			} else {
				throw new RdcServiceStub.Refusal("Req-0002", "The customer search is not supported.");
			}
			if (match) found.add(pick(customer, CUSTOMER));
		}
		return one("Customers", found);
	}

	JsonObject getCustomerFields(JsonObject request, User user) {
		customerLocation(user, str(request, "LocationReference"));
		return one("CustomerFields", definitions(customerFields(user, str(request, "CustomerType"))));
	}

	JsonObject createCustomer(JsonObject request, User user) {
		customerLocation(user, str(request, "LocationReference"));
		JsonObject customer = applyCustomer(user, new JsonObject(), request);
		String reference = newReference("C:");
		customer.addProperty("CustomerReference", reference);
		user.company.customers.put(reference, customer);
		return one("Customer", pick(customer, CUSTOMER));
	}

	JsonObject updateCustomer(JsonObject request, User user) {
		JsonObject customer = customer(user, str(request, "CustomerReference"));
		JsonObject changed = applyCustomer(user, customer.deepCopy(), request);
		for (Map.Entry<String, JsonElement> e : changed.entrySet()) customer.add(e.getKey(), e.getValue());
		return one("UpdatedCustomer", pick(customer, CUSTOMER));
	}
}
