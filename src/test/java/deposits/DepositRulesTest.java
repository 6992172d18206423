/*
 * Robolectric tests of the rules the deposit jobs rest on. They cover which open deposit Home's
 * card takes and which deposits the list leaves out. They also cover what Create needs when custom
 * batch ids are off, how Home takes back a deposit screen's result, and mock mode. Each test boots
 * the stub service first, and one boots it again with changed seed data through Home.bootWith.
 */
package deposits;

import static deposits.Home.card;
import static deposits.Home.rows;
import static deposits.Home.today;
import static deposits.Home.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.oconeestatebankga.rdc.R;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubs.rdcservice.RdcServiceStub;

/** The rules the deposit jobs rest on: the open deposit, what the list leaves out, what Create needs. */
@RunWith(RobolectricTestRunner.class)
public class DepositRulesTest {

	private RdcServiceStub service;

	@Before
	public void startService() {
		service = Screens.boot();
	}

	@After
	public void stopService() {
		// Mock mode is set on the companion object, not on a screen, so each test turns it off
		// again before later tests run.
		MobileRDC.Companion.setMockMode(false);
		service.stop();
	}

	/**
	 * Taps New deposit and returns the screen it started.
	 */
	private static Activity newDeposit(Activity home) throws Exception {
		Screens.click(home, R.id.button_newdeposit);
		return Screens.follow(home);
	}

	@Test
	public void theCardTakesTheNewestOpenDepositAndTheListLeavesOutEveryOpenOne() throws Exception {
		// A-1 and B-2 stay open and C-3 is closed; B-2, opened last, takes the card, and the
		// adapter holds one item, C-3, so the older open A-1 shows nowhere.
		Activity home = Home.signIn(() -> {
			Home.open("A-1", "L:4401");
			Home.close(Home.open("C-3", "L:4401"));
			Home.open("B-2", "L:4402");
		});
		assertEquals("B-2", card(home).get(2));
		assertEquals(1, Home.listed(home));
		assertEquals("C-3", rows(home).get(0).get(2));

		// A newer open deposit without a number leaves the card without one.
		Home.open("", "L:4403");
		Home.pullToRefresh(home);
		// The newer open deposit takes the card, whose five entries carry no number.
		assertEquals(List.of("$0.00", "0 checks", "Open For Scanning", "Lockbox Payments", today()), card(home));
	}

	@Test
	public void withoutCustomBatchIdsCreateNeedsNoNumberAndTheGeneratedOneStaysHidden() throws Exception {
		service.stop();
		// Flips ShowCustomBatchId in the seed to false before booting.
		service = Home.bootWith("\"ShowCustomBatchId\": true", "\"ShowCustomBatchId\": false");
		Activity home = Home.signIn();
		// Turned, the screen still creates with the generated number.
		Activity create = Screens.rotate(newDeposit(home));
		assertFalse(visible(create, R.id.customBatchIdLayout));
		Screens.type(create, R.id.locationsInput, "Lockbox Payments");
		// With the number field hidden, a location alone turns Create on.
		assertTrue(create.findViewById(R.id.actionButton).isEnabled());
		Screens.click(create, R.id.actionButton);

		String number = Home.batches().get(0).getBatchNumber();
		// The generated number has the 8-4-4-4-12 hex form of a UUID, and no text on the screen
		// shows it.
		assertTrue(number, Pattern.matches("[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}", number));
		assertFalse(Screens.texts(create).contains(number));
		create.onBackPressed();
		// returnTo hands the finished screen's result to Home, whose card then shows the new
		// deposit.
		Home.returnTo(home, create);
		assertEquals(List.of("$0.00", "0 checks", "Open For Scanning", "Lockbox Payments", today()), card(home));
	}

	@Test
	public void theListTakesADepositBackUnlessItWasNeverCreatedOrTheUserLoggedOut() throws Exception {
		Activity home = Home.signIn();
		Activity create = newDeposit(home);
		// Backing out before creating leaves Home with no card and its empty-list placeholder.
		create.onBackPressed();
		Home.returnTo(home, create);
		assertNull(card(home));
		assertTrue(visible(home, R.id.no_batches_placeholder));

		create = newDeposit(home);
		Screens.type(create, R.id.locationsInput, "Riverside Branch");
		Screens.type(create, R.id.batchNumberInput, "Lunch-7");
		Screens.click(create, R.id.actionButton);
		create.onBackPressed();
		// Home shows it from the result, before any reload.
		Home.returnTo(home, create);
		assertEquals("Lunch-7", card(home).get(2));

		Screens.click(home, R.id.opendeposit_card);
		Activity review = Screens.follow(home);
		// Logging out from the review starts sign-in with Logout set; Home still takes the
		// review's result and keeps Lunch-7 on its card.
		shadowOf(review).clickMenuItem(R.id.nav_logout);
		Intent login = shadowOf(review).getNextStartedActivity();
		assertTrue(login.getBooleanExtra("Logout", false));
		Home.returnTo(home, review);
		assertEquals("Lunch-7", card(home).get(2));
	}

	@Test
	public void inMockModeTheScreensShowTheClientsAnswers() throws Exception {
		// Mock mode goes on before Home loads, so the card and list show the client's built-in
		// answers instead of the service's: two listed deposits, the first Partial Deposit.
		Activity home = Home.signIn(() -> MobileRDC.Companion.setMockMode(true));
		assertEquals(List.of("$1,000.00", "5 checks", "Custom Batch Num", "Open For Scanning", "mRDC Location 1", today()), card(home));
		assertEquals(2, Home.listed(home));
		assertEquals("Partial Deposit", rows(home).get(0).get(2));

		Screens.click(home, R.id.opendeposit_card);
		Activity review = Screens.follow(home);
		assertEquals("$1,000.00", Screens.text(review, R.id.amountText));
		// Submit in mock mode still finishes the review and goes back to Home.
		Screens.click(review, R.id.closeButton);
		assertTrue(review.isFinishing());
		assertEquals("HomeActivity", Screens.follow(review).getClass().getSimpleName());
	}
}
