/*
 * Signs in from the sign-in screen under company "MOCK" with mock mode on, where the user name
 * alone selects the path the client answers: straight to Home, security questions, question setup,
 * or an expired password. Each test follows the screens the app starts until Home opens. No
 * RdcServiceStub is started, so every answer comes from the client itself.
 */
package signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.authentication.mfa.MFAActivity;
import com.example.bgulotta.rdareferenceapp.ui.authentication.password.ChangePasswordActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity;
import com.oconeestatebankga.rdc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Each sign-in path the client answers itself in mock mode, from the sign-in screen; no service runs. */
@RunWith(RobolectricTestRunner.class)
public class MockSignInTest {

	@Before
	public void mockMode() {
		// Screens.device() prepares the device without starting a service, unlike Screens.boot in
		// the other sign-in tests.
		Screens.device();
		MobileRDC.Companion.setMockMode(true);
	}

	@After
	public void serviceMode() {
		// Mock mode is turned off after each test so later tests go to the service.
		MobileRDC.Companion.setMockMode(false);
	}

	private static Activity signIn(String user) throws Exception {
		// The password "any" is accepted in every mock path; the user name picks the response.
		return Screens.follow(Steps.signIn("MOCK", user, "any", false));
	}

	@Test
	public void success() throws Exception {
		assertEquals(HomeActivity.class, signIn("success").getClass());
	}

	@Test
	public void mfaChallenge() throws Exception {
		Activity mfa = signIn("mfaChallenge");
		assertEquals(MFAActivity.class, mfa.getClass());
		// The mock challenge shows this question first; the answers typed match it and the second
		// question.
		assertEquals("What is your grandfather's profession?", Screens.text(mfa, R.id.question_1));
		Screens.type(mfa, R.id.answer_1, "Carpenter");
		Screens.type(mfa, R.id.answer_2, "31");
		Screens.click(mfa, R.id.action_button);
		assertEquals(HomeActivity.class, Screens.follow(mfa).getClass());
	}

	@Test
	public void mfaCollect() throws Exception {
		Activity mfa = signIn("mfaCollect");
		assertEquals(MFAActivity.class, mfa.getClass());
		int[] spinners = {R.id.firstSpinner, R.id.secondSpinner, R.id.thirdSpinner};
		int[] answers = {R.id.firstAnswer, R.id.secondAnswer, R.id.thirdAnswer};
		for (int i = 0; i < 3; i++) {
			// Each mock setup spinner offers ten questions; no selection is changed, so the
			// defaults are submitted with the typed answers.
			assertEquals(10, ((Spinner) mfa.findViewById(spinners[i])).getCount());
			Screens.type(mfa, answers[i], "Answer " + i);
		}
		Screens.click(mfa, R.id.actionButton);
		assertEquals(HomeActivity.class, Screens.follow(mfa).getClass());
	}

	@Test
	public void passwordExpired() throws Exception {
		Activity login = Steps.signIn("MOCK", "passwordExpired", "any", false);
		// The mock path uses its own expired-password text, which differs from the service's
		// message checked in PasswordAndMfaTest.
		assertEquals("Password has expired", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		Activity change = Screens.follow(login);
		assertEquals(ChangePasswordActivity.class, change.getClass());
		Screens.type(change, R.id.et_password, "any");
		Screens.type(change, R.id.et_new_password, "Password2");
		Screens.type(change, R.id.et_confirm, "Password2");
		Screens.click(change, R.id.action_button);
		assertEquals(HomeActivity.class, Screens.follow(change).getClass());
	}
}
