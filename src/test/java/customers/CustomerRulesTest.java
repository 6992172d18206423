/*
 * Robolectric tests of the check form's customer step. Each test boots the stub service, signs in
 * and opens the step through the Customers helpers. It then drives the search type radios, the
 * search field, pull to refresh and the Add customer form, and checks texts, enabled state and
 * dialogs. A test that stops or restarts the service reassigns the field, so @After stops
 * whichever instance is current.
 */
package customers;

import static customers.Customers.field;
import static customers.Customers.openCustomerStep;
import static customers.Customers.search;
import static customers.Customers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.bgulotta.rdareferenceapp.ui.check.create.AssociateCustomerActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.oconeestatebankga.rdc.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubs.rdcservice.RdcServiceStub;

/** The rules under the customer jobs: the search types, the form's fields and the save rule, the settings. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRulesTest {

	/**
	 * The current test's service; a test that boots it again with other seed data replaces it
	 * here.
	 */
	private RdcServiceStub service;

	@Before
	public void boot() {
		// Each test gets its own instance from Screens.boot, so what one test changes on the
		// service is stopped with it in @After.
		service = Screens.boot();
	}

	@After
	public void stop() {
		service.stop();
	}

	/**
	 * Reads the names on the rows now laid out in the list (its child views, not adapter items),
	 * trimmed; an empty result means no row is on screen.
	 */
	private static List<String> rows(Activity step) {
		RecyclerView list = step.findViewById(R.id.customer_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.customer_names)).getText().toString().trim());
		}
		return rows;
	}

	/** Each search type has its hint and helper text and searches by its own key; pull to refresh searches too. */
	@Test
	public void theSearchTypeDecidesHintHelperAndSearch() throws Exception {
		AssociateCustomerActivity step = openCustomerStep();
		TextInputLayout layout = step.findViewById(R.id.search_layout);
		assertEquals("Name", layout.getHint().toString());
		assertEquals("Enter the customer's first or last name", layout.getHelperText().toString());
		// Under the default Name type, 2003 matches no name, so the list stays empty and the
		// empty-state text shows.
		search(step, "2003");
		assertEquals(List.of(), rows(step));
		assertTrue(Screens.texts(step).contains("No customers found"));

		Screens.click(step, R.id.radio_customer);
		assertEquals("Customer number", layout.getHint().toString());
		assertEquals("Enter the customer number", layout.getHelperText().toString());
		// The field still holds 2003, so the pull searches that text as a customer number; await
		// polls until rows appear instead of assuming the refresh is done when the pull returns.
		Screens.pullToRefresh(step.findViewById(R.id.swiperefresh));
		Screens.await("the search", () -> !rows(step).isEmpty());
		assertEquals(List.of("Oconee Hardware LLC", "Riverside Dental Group"), rows(step));
		assertFalse(Screens.texts(step).contains("No customers found"));

		Screens.click(step, R.id.radio_account);
		assertEquals("Account number", layout.getHint().toString());
		assertEquals("Enter an account number of the customer", layout.getHelperText().toString());
		search(step, "4400556677");
		assertEquals(List.of("Maria Alvarez"), rows(step));
	}

	/** Fields come by the customer type, each in its section; a section without fields is hidden; the switch keeps the required. */
	@Test
	public void theFormShowsTheFieldsOfTheTypeInTheirSections() throws Exception {
		AssociateCustomerActivity step = openCustomerStep();
		Screens.click(shown(step, "Add customer"));
		Activity form = Screens.follow(step);
		// With no customer type chosen, the person fields show; bracketed entries are fields and
		// the rest are section titles, in screen order.
		assertEquals(List.of("Name", "[First Name]", "[Last Name]", "Address", "[Address]", "[City]", "[State]", "[ZIP Code]",
				"Contact", "[Email]", "[Daytime Phone]", "Driver's License", "[Driver's License Number]", "[Driver's License State]",
				"Other", "[Customer Number]"), sections(form));

		// Business swaps the name fields for Business Name, replaces Driver's License with
		// Federal, and adds Contact Person under Other.
		Screens.click(form, R.id.businessButton);
		assertEquals(List.of("Name", "[Business Name]", "Address", "[Address]", "[City]", "[State]", "[ZIP Code]",
				"Contact", "[Email]", "[Daytime Phone]", "Federal", "[Federal Tax ID]", "Other", "[Customer Number]", "[Contact Person]"), sections(form));

		// With required fields only, just Business Name and Federal Tax ID remain, so Address,
		// Contact and Other, left with no fields, are hidden.
		Screens.click(form, R.id.switchToggle);
		assertEquals(List.of("Name", "[Business Name]", "Federal", "[Federal Tax ID]"), sections(form));
	}

	/** The texts between the required-only switch and Save. */
	private static List<String> sections(Activity form) {
		List<String> texts = Screens.texts(form);
		// Texts come in screen order, so the slice after the switch label and before the Save
		// button holds just the section titles and fields.
		return texts.subList(texts.indexOf("Required fields only") + 1, texts.indexOf("Save"));
	}

	/** Save is on only while every required field has a value and every value fits its pattern. */
	@Test
	public void saveWaitsForEveryFieldToPass() throws Exception {
		AssociateCustomerActivity step = openCustomerStep();
		Screens.click(shown(step, "Add customer"));
		Activity form = Screens.follow(step);
		View save = form.findViewById(R.id.actionButton);
		Screens.type(field(form, "First Name"), "Ann");
		assertFalse("a required field is empty", save.isEnabled());
		// First Name and Last Name are the required pair: Save turns on once both are filled,
		// while every other field is still empty.
		Screens.type(field(form, "Last Name"), "Lee");
		assertTrue(save.isEnabled());
		// Lowercase ga fails State's pattern even though State is optional, so Save goes off; GA
		// passes; a digit in Ann2 fails First Name's pattern; emptying State turns Save back on.
		Screens.type(field(form, "State"), "ga");
		assertFalse("State does not fit its pattern", save.isEnabled());
		Screens.type(field(form, "State"), "GA");
		assertTrue(save.isEnabled());
		Screens.type(field(form, "First Name"), "Ann2");
		assertFalse("First Name does not fit its pattern", save.isEnabled());
		Screens.type(field(form, "First Name"), "Ann");
		Screens.type(field(form, "State"), "");
		assertTrue("an optional field may stay empty whatever its pattern", save.isEnabled());
	}

	/** A search the service refuses or cannot answer stops the spinner and shows why. */
	@Test
	public void aFailedSearchShowsItsMessage() throws Exception {
		// Turned, the step shows the service's answers as before.
		AssociateCustomerActivity step = Screens.rotate(openCustomerStep());
		SwipeRefreshLayout spinner = step.findViewById(R.id.swiperefresh);
		// Logging out through the client ends the session on the service while the app keeps its
		// token, so the next search is refused as expired.
		Customers.endSession();
		search(step, "jones");
		assertEquals("Your session has expired. Please sign in again.", Screens.dialogMessage());
		assertFalse(spinner.isRefreshing());
		Screens.press(DialogInterface.BUTTON_POSITIVE);

		// With the service stopped the request cannot connect, which gives the unavailable message
		// instead of the expired one.
		service.stop();
		search(step, "jones");
		assertEquals("Service is unavailable. Check your connection and try again.", Screens.dialogMessage());
		assertFalse(spinner.isRefreshing());
	}

	/** Without the bank's leave to create or update customers, neither Add customer nor Edit shows. */
	@Test
	public void theSettingsHideAddAndEdit() throws Exception {
		// The test's own service is stopped so a new one can boot from a temporary copy of the
		// seed with both permission flags set false; rdc.stub.data points the boot at that copy.
		service.stop();
		Path seed = Files.createTempFile("rdc-service", ".json");
		Files.writeString(seed, Files.readString(Path.of("stubs/service/rdc-service.json"))
				.replace("\"AllowCreateCustomer\": true", "\"AllowCreateCustomer\": false")
				.replace("\"AllowUpdateCustomer\": true", "\"AllowUpdateCustomer\": false"));
		System.setProperty("rdc.stub.data", seed.toString());
		try {
			// Reassigning the field lets @After stop this new instance.
			service = Screens.boot();
		} finally {
			// The property is cleared and the copy deleted even if boot throws, so later boots
			// read the default seed again.
			System.clearProperty("rdc.stub.data");
			Files.delete(seed);
		}
		AssociateCustomerActivity step = openCustomerStep();
		search(step, "jones");
		// The search still finds a customer, so there is a row that could carry Edit, yet neither
		// Edit nor Add customer shows.
		assertEquals(List.of("James Jones"), rows(step));
		assertNull(shown(step, "Edit"));
		assertNull(shown(step, "Add customer"));
	}
}
