/*
 * Robolectric tests of the deposit jobs from Home: the open-deposit card and the list, creating,
 * reviewing, submitting and deleting a deposit, and the error and session-expiry paths. Deposits
 * are seeded through Home's helpers on the signed-in client, either after Home opens and then
 * pulled to refresh, or in the runnable that runs before Home opens. Results are checked on screen
 * and, through Home.batches, on the service. Each test boots the stub service in @Before and stops
 * it in @After. Tests that stop and boot it midway reassign the field so @After stops the current
 * instance.
 */
package deposits;

import static deposits.Home.card;
import static deposits.Home.rows;
import static deposits.Home.shown;
import static deposits.Home.today;
import static deposits.Home.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import app.checks.ChecksFragment;
import app.settings.SettingsFragment;
import batches.DepositsFragment;
import batches.ReviewDepositFragment;
import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.deposit.DepositActivity;
import com.oconeestatebankga.rdc.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.Batch;

/** Each deposit job as a new user runs it: signed in, from Home, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class DepositJobsTest {

	/**
	 * The current test's service; reassigned after a midway reboot.
	 */
	private RdcServiceStub service;

	@Before
	public void startService() {
		service = Screens.boot();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * Clicks the open-deposit card, follows the screen it started, and fails the test unless that
	 * screen shows the review fragment.
	 */
	private static Activity openCard(Activity home) throws Exception {
		Screens.click(home, R.id.opendeposit_card);
		Activity review = Screens.follow(home);
		assertTrue(shown(review, R.id.fragment_container) instanceof ReviewDepositFragment);
		return review;
	}

	@Test
	public void homeShowsTheOpenDepositOnItsCardAndTheOthersInTheList() throws Exception {
		Activity home = Home.signIn();
		// A new user has no deposits, so Home offers New deposit with the empty-list text and
		// hides the card.
		assertTrue(Screens.texts(home).containsAll(List.of("New deposit", "No deposits yet.")));
		assertNull(card(home));

		// Meanwhile the user's other device opens and submits one deposit and opens another.
		Home.close(Home.open("Old-1", "L:4401"));
		// open returns the created batch so addCheck can take its location and batch references.
		Batch open = Home.open("", "L:4403");
		Home.addCheck(open, "125.50");
		// The deposits were made after Home loaded, so Home shows them only after a pull to
		// refresh.
		Home.pullToRefresh(home);
		// The card lists amount, check count, status, location and date; the empty number leaves
		// no number entry, and the single 125.50 check gives $125.50 and 1 check.
		assertEquals(List.of("$125.50", "1 check", "Open For Scanning", "Lockbox Payments", today()), card(home));
		assertFalse(visible(home, R.id.button_newdeposit));
		// The submitted Old-1 is the only row, since the open deposit sits on the card instead of
		// the list.
		assertEquals(List.of(List.of("$0.00", "0 checks", "Old-1", "Submitted", "Main Street Office", today())), rows(home));
		assertFalse(visible(home, R.id.no_batches_placeholder));

		// The card taken, the deposit screen is left at once for Settings: a second later, no crash.
		Screens.click(home, R.id.opendeposit_card);
		// Settings is chosen before the deposit screen started by the card click is followed;
		// idling the main looper for a second lets the pending work run against the switched
		// fragment.
		Screens.click(home, R.id.nav_settings);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shown(home, R.id.fragment_container) instanceof SettingsFragment);
		Screens.click(home, R.id.nav_deposits);
		assertTrue(shown(home, R.id.fragment_container) instanceof DepositsFragment);
		// Back on Deposits, the card still shows the open deposit, whose location is entry 3.
		assertEquals("Lockbox Payments", card(home).get(3));

		home.onBackPressed();
		assertFalse(home.isFinishing());
	}

	@Test
	public void newDepositOpensTheCreateScreenAndCreatesTheDeposit() throws Exception {
		Activity home = Home.signIn();
		Screens.click(home, R.id.button_newdeposit);
		Activity create = Screens.follow(home);
		assertEquals(DepositActivity.class, create.getClass());
		ListAdapter locations = ((AutoCompleteTextView) create.findViewById(R.id.locationsInput)).getAdapter();
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < locations.getCount(); i++) names.add(locations.getItem(i));
		// Every adapter item is read, not just those on screen, so the whole location list is
		// compared in its order.
		assertEquals(List.of("Main Street Office", "Riverside Branch", "Lockbox Payments"), names);
		// The default seed shows the custom batch id field, so Create stays off until both a
		// location and a number are entered.
		assertTrue(visible(create, R.id.customBatchIdLayout));
		assertFalse(create.findViewById(R.id.actionButton).isEnabled());

		Screens.type(create, R.id.locationsInput, "Riverside Branch");
		assertFalse(create.findViewById(R.id.actionButton).isEnabled());
		Screens.type(create, R.id.batchNumberInput, "Lunch-7");
		assertTrue(create.findViewById(R.id.actionButton).isEnabled());
		Screens.click(create, R.id.actionButton);

		// Create swaps the review fragment into this same screen instead of starting another.
		assertTrue(shown(create, R.id.fragment_container) instanceof ReviewDepositFragment);
		assertTrue(Screens.texts(create).containsAll(List.of("Review deposit", "Lunch-7", "$0.00", "Riverside Branch", "Open For Scanning",
				"Delete deposit", "Submit deposit")));
		// batches is newest first, so entry 0 is the deposit just made: Riverside Branch's
		// reference L:4402 and BatchStatus05, the status shown as Open For Scanning.
		Batch created = Home.batches().get(0);
		assertEquals(Arrays.asList("Lunch-7", "L:4402", "BatchStatus05"),
				Arrays.asList(created.getBatchNumber(), created.getLocationReference(), created.getStatus()));

		// The review swapped in once behaves as one opened from the card: Submit goes Home once.
		Screens.click(create, R.id.closeButton);
		// Submit finishes the screen; after follow has taken the Home start, no other start is
		// queued, so Home is started once.
		assertTrue(create.isFinishing());
		assertEquals("HomeActivity", Screens.follow(create).getClass().getSimpleName());
		assertNull(shadowOf(create).getNextStartedActivity());
		// On the service the deposit now holds BatchStatus08, the status submit leaves.
		assertEquals("BatchStatus08", Home.batches().get(0).getStatus());
	}

	@Test
	public void tappingADepositOpensItsReviewWithItsChecks() throws Exception {
		// Seeding inside the runnable happens before Home first loads, so no refresh is needed.
		Activity home = Home.signIn(() -> {
			Home.close(Home.open("Old-1", "L:4401"));
			Home.addCheck(Home.open("", "L:4403"), "125.50");
		});

		Activity review = openCard(home);
		assertEquals("$125.50", Screens.text(review, R.id.amountText));
		// totalText holds the check count: 1 for the one check added.
		assertEquals("1", Screens.text(review, R.id.totalText));
		assertTrue(Screens.text(review, R.id.dateText).length() > 0);
		assertTrue(visible(review, R.id.closeButton) && visible(review, R.id.deleteButton));
		ReviewDepositFragment fragment = (ReviewDepositFragment) shown(review, R.id.fragment_container);
		// The checks list is a child fragment of the review fragment, found through its child
		// fragment manager.
		ChecksFragment checks = (ChecksFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragment_checks_container);
		assertTrue(Home.texts(checks.requireView()).containsAll(List.of("Add check", "$125.50", "Created")));

		// The list's first row is the submitted Old-1, since the open deposit is on the card.
		Screens.click(((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0));
		Activity closed = Screens.follow(home);
		assertTrue(Screens.texts(closed).containsAll(List.of("Old-1", "$0.00", "Main Street Office", "Submitted")));
		// A submitted deposit's review shows neither Submit nor Delete.
		assertFalse(visible(closed, R.id.closeButton) || visible(closed, R.id.deleteButton));
	}

	@Test
	public void submitClosesTheDepositAndHomeListsItSubmitted() throws Exception {
		Activity home = Home.signIn(() -> Home.open("Lunch-7", "L:4402"));
		Activity review = openCard(home);
		Screens.click(review, R.id.closeButton);

		assertTrue(review.isFinishing());
		Activity back = Screens.follow(review);
		// With no open deposit left, New deposit shows again and the deposit moves into the list
		// as Submitted.
		assertTrue(visible(back, R.id.button_newdeposit));
		assertEquals(List.of(List.of("$0.00", "0 checks", "Lunch-7", "Submitted", "Riverside Branch", today())), rows(back));
		assertEquals("BatchStatus08", Home.batches().get(0).getStatus());
	}

	@Test
	public void deleteAsksFirstAndOnlyYesDeletes() throws Exception {
		Activity home = Home.signIn(() -> Home.open("Lunch-7", "L:4402"));
		Activity review = openCard(home);
		Screens.click(review, R.id.deleteButton);
		assertEquals("Delete this deposit and its checks?", Screens.dialogMessage());
		// Declining closes the dialog and leaves the screen, the button text and the service
		// status BatchStatus05 as they were.
		Screens.press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(Screens.dialog());
		assertFalse(review.isFinishing());
		assertEquals("Delete deposit", Screens.text(review, R.id.deleteButton));
		assertEquals("BatchStatus05", Home.batches().get(0).getStatus());

		Screens.click(review, R.id.deleteButton);
		// Confirming finishes the review; Home then has no card and the service holds
		// BatchStatus01.
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(review.isFinishing());
		Activity back = Screens.follow(review);
		assertNull(card(back));
		assertTrue(visible(back, R.id.button_newdeposit));
		assertEquals("BatchStatus01", Home.batches().get(0).getStatus());
	}

	@Test
	public void errorsShowTheirMessageAndSessionErrorsLogOut() throws Exception {
		Activity home = Home.signIn();
		Screens.click(home, R.id.button_newdeposit);
		// Turned, each screen shows the service's answers as before.
		Activity create = Screens.rotate(Screens.follow(home));
		// Only a number is typed, so the service refuses the create for its missing location;
		// after the dialog the screen stays open with its button back to Create deposit.
		Screens.type(create, R.id.batchNumberInput, "Lunch-7");
		Screens.click(create, R.id.actionButton);
		assertEquals("The location could not be found.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Create deposit", Screens.text(create, R.id.actionButton));
		assertFalse(create.isFinishing());

		// With the service down the request cannot connect; this failure ends with the screen
		// logging out.
		service.stop();
		Screens.click(create, R.id.actionButton);
		assertEquals("Service is unavailable. Check your connection and try again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertLoggedOut(create);

		// The service is back but has forgotten the session.
		service = Screens.boot();
		// The rebooted service holds no session for the old token, so the refresh on the rotated
		// Home gets the expired message and logs out.
		home = Screens.rotate(home);
		Home.pullToRefresh(home);
		assertEquals("Your session has expired. Please sign in again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertLoggedOut(home);
	}

	@Test
	public void anExpiredSessionOnTheReviewLogsOut() throws Exception {
		Activity review = openCard(Home.signIn(() -> Home.open("Lunch-7", "L:4402")));
		// Booting the service again between opening the review and pressing Submit drops the
		// session, so Submit is refused as expired.
		service.stop();
		service = Screens.boot();
		Screens.click(review, R.id.closeButton);
		assertEquals("Your session has expired. Please sign in again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertLoggedOut(review);
	}

	/**
	 * A logged-out screen is finishing and has started the sign-in screen with Logout set true;
	 * getNextStartedActivity takes that start from the screen's queue.
	 */
	private static void assertLoggedOut(Activity screen) {
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("Logout", false));
	}
}
