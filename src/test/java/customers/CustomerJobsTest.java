/*
 * Robolectric tests of the customer step, AssociateCustomerActivity, and the customer form it
 * opens, run against an RdcServiceStub booted before and stopped after each test. Customers
 * helpers are given visible texts to reach rows, menu entries and fields, and read the customer a
 * finished screen returned. returnResult passes the form's result back to the step. Saved data is
 * checked both in the returned customer and through the service's own customer search.
 */
package customers;

import static customers.Customers.field;
import static customers.Customers.openCustomerStep;
import static customers.Customers.returnResult;
import static customers.Customers.returned;
import static customers.Customers.search;
import static customers.Customers.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.check.create.AssociateCustomerActivity;
import com.oconeestatebankga.rdc.R;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName;
import telvatra.eps.mobile.rdc.models.GetCustomersRequest;

/** The customer step of a check: find, add and update a customer, and the errors on the way. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

	/**
	 * Stopped after each test; the error test also stops it itself partway through.
	 */
	private RdcServiceStub service;

	@Before
	public void boot() {
		service = Screens.boot();
	}

	@After
	public void stop() {
		service.stop();
	}

	@Test
	public void findACustomerByNameAndTakeItToTheCheck() throws Exception {
		AssociateCustomerActivity step = openCustomerStep();
		search(step, "jones");
		List<String> texts = Screens.texts(step);
		// The texts are passed as the failure message so a miss shows what the screen held.
		assertTrue(texts.toString(), texts.containsAll(List.of("James Jones", "100200")));

		Screens.click(Customers.row(step, "James Jones"));
		assertTrue(step.isFinishing());
		// Tapping the row ends the step with C:1001, the customer found by the search for jones.
		assertEquals("C:1001", returned(step).getCustomerReference());
	}

	@Test
	public void addACustomerFromTheMenu() throws Exception {
		AssociateCustomerActivity step = openCustomerStep();
		Screens.click(shown(step, "Add customer"));
		Activity form = Screens.follow(step);
		List<String> texts = Screens.texts(form);
		// The form opens for a new Individual customer with Default selected and bracketed
		// placeholders in the name fields. Save stays off until both names are typed.
		assertTrue(texts.toString(), texts.containsAll(List.of("Add customer", "Default", "Individual", "[First Name]", "[Last Name]")));
		View save = form.findViewById(R.id.actionButton);
		assertFalse(save.isEnabled());

		Screens.type(field(form, "First Name"), "Ann");
		Screens.type(field(form, "Last Name"), "Lee");
		assertTrue(save.isEnabled());
		// A second tap while Save runs saves nothing more.
		save.performClick();
		Screens.click(save);
		assertTrue(form.isFinishing());

		returnResult(form, step);
		Customer added = returned(step);
		assertEquals("Ann Lee", added.getFirstName() + " " + added.getLastName());
		// The service's search for Lee finds exactly one customer, so the double tap saved once.
		assertEquals(1, Screens.client().getCustomers(new GetCustomersRequest("r", new Date(), Screens.token(),
				new GetCustomersCriteriaCustomerName("Lee"))).getCustomers().size());
		// The service gives the new customer a reference starting with C:, and the reference
		// itself is the failure message.
		assertTrue(added.getCustomerReference(), added.getCustomerReference().startsWith("C:"));
	}

	@Test
	public void updateACustomerFromItsRow() throws Exception {
		AssociateCustomerActivity step = openCustomerStep();
		search(step, "jones");
		Screens.click(shown(step, "Edit"));
		Activity form = Screens.follow(step);
		List<String> texts = Screens.texts(form);
		// The form opens filled with the found customer's data.
		assertTrue(texts.toString(), texts.containsAll(List.of("Update customer", "Main Street Office", "James", "Jones", "Watkinsville", "100200")));

		Screens.type(field(form, "City"), "Athens");
		Screens.click(form, R.id.actionButton);
		returnResult(form, step);
		Customer updated = returned(step);
		assertEquals("C:1001", updated.getCustomerReference());
		assertEquals("Athens", updated.getCity());
		assertEquals("133 Main Street", updated.getAddressLine1());
	}

	/** The form: a refused save shows the service's message; an ended session or no service logs out. */
	@Test
	public void errorsOnTheCustomerForm() throws Exception {
		AssociateCustomerActivity step = openCustomerStep();
		Screens.click(shown(step, "Add customer"));
		// Turned, the form shows the service's answers as before.
		Activity form = Screens.rotate(Screens.follow(step));
		Screens.click(shown(step, "Add customer"));
		Activity other = Screens.follow(step);

		Screens.click(form, R.id.businessButton);
		// The service trims the name to nothing, which its field requires.
		Screens.type(field(form, "Business Name"), "  ");
		Screens.type(field(form, "Federal Tax ID"), "12-3456789");
		Screens.click(form, R.id.actionButton);
		assertEquals("Up to 60 characters.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		// After a refusal the button reads Save again and the form stays open for another try.
		assertEquals("Save", Screens.text(form, R.id.actionButton));
		assertFalse(form.isFinishing());

		Customers.endSession();
		Screens.click(form, R.id.actionButton);
		assertEquals("Your session has expired. Please sign in again.", Screens.dialogMessage());
		assertLogsOut(form);

		service.stop();
		Screens.type(field(other, "First Name"), "Ann");
		Screens.type(field(other, "Last Name"), "Lee");
		Screens.click(other, R.id.actionButton);
		// With the service stopped, saving the second form also ends in the unavailable message
		// and a logout.
		assertEquals("Service is unavailable. Check your connection and try again.", Screens.dialogMessage());
		assertLogsOut(other);
	}

	private static void assertLogsOut(Activity form) {
		// Dismisses the dialog with its positive button, then expects the sign-in screen started
		// with Logout set to true and the form finishing.
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("Logout", false));
		assertTrue(form.isFinishing());
	}
}
