package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.oconeestatebankga.rdc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import batches.DepositsFragment;
import start.Screens;
import start.Start;
import stubs.rdcservice.RdcServiceStub;

/** Sign-in with company, user name and password, from the sign-in screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Kept from boot() so that stop() ends the same service after each test.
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

	private static CharSequence error(Activity login, int layout) {
		// Null when the layout shows no error, which the checks after a corrected entry rely on.
		return ((TextInputLayout) login.findViewById(layout)).getError();
	}

	@Test
	public void signingInOpensHomeOnTheDepositsTab() throws Exception {
		LoginActivity login = Steps.signIn("DEMO", "demo", "Password1", false);
		// follow fails the test if sign-in started no activity, then opens the one it started.
		Activity home = Screens.follow(login);
		assertEquals(HomeActivity.class, home.getClass());
		assertTrue(login.isFinishing());
		assertEquals("Deposits", Steps.title(home));
		assertTrue(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DepositsFragment);
	}

	@Test
	public void emptyFieldsAreRequiredAndNothingIsSent() throws Exception {
		// With all three fields empty, each field gets the error, focus goes to the first field
		// (company), and the button still reads Sign in.
		LoginActivity login = Steps.signIn("", "", "", false);
		assertEquals("Required", error(login, R.id.company_layout));
		assertEquals("Required", error(login, R.id.username_layout));
		assertEquals("Required", error(login, R.id.password_layout));
		assertTrue(login.findViewById(R.id.company_field).hasFocus());
		assertEquals("Sign in", Screens.text(login, R.id.loginButton));

		// With company and user filled, only the password keeps its error and takes focus; no
		// dialog and no started activity show that sign-in went no further.
		Steps.fill(login, "DEMO", "demo", "", false);
		Screens.click(login, R.id.loginButton);
		assertNull(error(login, R.id.company_layout));
		assertNull(error(login, R.id.username_layout));
		assertEquals("Required", error(login, R.id.password_layout));
		assertTrue(login.findViewById(R.id.password_field).hasFocus());
		assertNull(Screens.dialog());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aRefusedSignInShowsWhyAndOpensNothing() throws Exception {
		LoginActivity login = Steps.signIn("DEMO", "demo", "wrong", true);
		assertEquals("The company, user name or password is incorrect.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sign in", Screens.text(login, R.id.loginButton));

		// The user of another owner signs in on the service, and the app refuses it.
		Steps.fill(login, "DEMO", "other", "Password1", true);
		Screens.click(login, R.id.loginButton);
		// This refusal comes from the app after the service accepted the sign-in, so the message
		// is the app's own.
		assertEquals("Login failed. Please check your entries and try again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Sign in", Screens.text(login, R.id.loginButton));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// Though the switch was on, a refused sign-in saves no user name.
		assertNull(MobileRDC.Companion.getSavedUsername());
	}

	@Test
	public void theRememberedUserNameFillsTheNextSignIn() throws Exception {
		Screens.follow(Steps.signIn("DEMO", "demo", "Password1", true));
		// A new launch shows the remembered company and user, with focus on the empty password.
		LoginActivity next = (LoginActivity) Start.openLauncherActivity();
		assertEquals("DEMO", Screens.text(next, R.id.company_field));
		assertEquals("demo", Screens.text(next, R.id.username_field));
		assertEquals("", Screens.text(next, R.id.password_field));
		assertTrue(((SwitchMaterial) next.findViewById(R.id.save_username_switch)).isChecked());
		assertTrue(next.findViewById(R.id.password_field).hasFocus());

		// Signed in with the switch off, the next sign-in starts empty.
		Steps.fill(next, "DEMO", "demo", "Password1", false);
		Screens.click(next, R.id.loginButton);
		Screens.follow(next);
		// A third launch, after a sign-in with the switch off, finds both fields empty, with focus
		// on the user name.
		LoginActivity third = (LoginActivity) Start.openLauncherActivity();
		assertEquals("", Screens.text(third, R.id.company_field));
		assertEquals("", Screens.text(third, R.id.username_field));
		assertTrue(third.findViewById(R.id.username_field).hasFocus());
	}

	/** Sign-in opened from the launcher, as the task's root or over other screens of it. */
	private static LoginActivity launch(boolean taskRoot) {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(Screens.context(), LoginActivity.class);
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launch);
		// Set before setup() so that it already holds while the activity is created, started and
		// resumed.
		shadowOf(controller.get()).setIsTaskRoot(taskRoot);
		controller.setup();
		// setup() does not wait for the app's background tasks; settle runs them and the main
		// looper until both are idle.
		Screens.settle();
		return controller.get();
	}

	@Test
	public void theLauncherHandsBackToAnOpenSession() throws Exception {
		assertFalse("a fresh start shows sign-in", launch(true).isFinishing());

		Screens.follow(Steps.signIn("DEMO", "demo", "Password1", false));
		LoginActivity over = launch(false);
		assertTrue("sign-in over a signed-in task hands back to it", over.isFinishing());
		assertEquals("the session keeps its user", "demo", MobileRDC.Companion.getUsername());
		// It starts no activity either, not even home, so nothing new opens over the session.
		assertNull(shadowOf(over).getNextStartedActivity());
		assertFalse("sign-in as the task's root stays", launch(true).isFinishing());
	}
}
