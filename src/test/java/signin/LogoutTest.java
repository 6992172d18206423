/*
 * Checks that logging out from Home's menu, from the app-information and change-password screens,
 * and from the session-expired dialog always leaves for sign-in the same way. leftForSignIn holds
 * that shared rule: the screen finishes and starts LoginActivity with the boolean extra "Logout"
 * set. The first test then opens the sign-in screen from that intent and checks it. It also
 * reopens Home on the ended session so that the RdcServiceStub refuses the old token.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.authentication.password.ChangePasswordActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.AppInfoActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity;
import com.oconeestatebankga.rdc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubs.rdcservice.RdcServiceStub;

/** Log out from the menus and from a session-ending dialog, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	private RdcServiceStub service;

	@Before
	public void boot() {
		service = Screens.boot();
	}

	@After
	public void stop() {
		service.stop();
	}

	/** The screen left for sign-in: it finishes and opens sign-in with "Logout". */
	private static Intent leftForSignIn(Activity screen) {
		// Both the finish and the next intent are required; a screen that starts sign-in but stays
		// open fails here.
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("Logout", false));
		return next;
	}

	@Test
	public void loggingOutEndsTheSessionAndSignInReturns() throws Exception {
		Activity home = Screens.follow(Steps.signIn("DEMO", "demo", "Password1", true));
		Steps.menu(home, "Log out");
		// Opens sign-in from the very intent Home started, so the checks below see what that
		// intent carries into the screen.
		Activity login = Screens.open(LoginActivity.class, leftForSignIn(home));
		assertEquals("Sign in", Screens.text(login, R.id.loginButton));
		assertEquals("DEMO", Screens.text(login, R.id.company_field));
		assertEquals("demo", Screens.text(login, R.id.username_field));
		// The company and user stay filled in and focus goes to the password, so only the password
		// must be typed again.
		assertTrue(login.findViewById(R.id.password_field).hasFocus());

		// Home again on the ended session: the service refuses its token, and the dialog's OK logs out.
		Activity ended = Screens.open(HomeActivity.class, new Intent(Screens.context(), HomeActivity.class));
		assertEquals("Your session has expired. Please sign in again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		leftForSignIn(ended);
	}

	@Test
	public void appInfoAndChangePasswordLogOutFromTheirMenus() throws Exception {
		Screens.follow(Steps.signIn("DEMO", "demo", "Password1", false));
		// Each screen is opened directly with the extra it needs ("Title" or "Expired") after
		// sign-in, so only its own menu is under test.
		Activity about = Screens.open(AppInfoActivity.class,
				new Intent(Screens.context(), AppInfoActivity.class).putExtra("Title", "About"));
		Steps.menu(about, "Log out");
		leftForSignIn(about);

		Activity change = Screens.open(ChangePasswordActivity.class,
				new Intent(Screens.context(), ChangePasswordActivity.class).putExtra("Expired", false));
		Steps.menu(change, "Log out");
		leftForSignIn(change);
	}
}
