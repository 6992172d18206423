/*
 * Runs the expired-password and security-question paths from the sign-in screen against an
 * RdcServiceStub started before each test and stopped after. Helpers sign in as the seeded users
 * "expired", "challenge" and "collect", follow the screen that sign-in starts, and fill in
 * password fields or question answers. The tests cover success, field checks and error text,
 * turning the screen, the service being stopped, locking after repeated wrong answers, and Cancel.
 * answer() looks up the right answer by the question text actually shown, so the tests do not
 * depend on the order the service sends the questions in.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.authentication.mfa.MFAActivity;
import com.example.bgulotta.rdareferenceapp.ui.authentication.password.ChangePasswordActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oconeestatebankga.rdc.R;

import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubs.rdcservice.RdcServiceStub;

/** Expired password and security questions, from the sign-in screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndMfaTest {

	/** The seeded answers of user "challenge" (stubs/service/rdc-service.json). */
	private static final Map<String, String> ANSWERS = Map.of(
			"What is your grandfather's profession?", "Carpenter",
			"How old was your father when you were born?", "31");

	/**
	 * Stopped in one test while the screen is open, to produce the unavailable-service dialog.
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

	/** Signs in as the user whose password has expired and takes the dialog's OK to Change password. */
	private static Activity expired() throws Exception {
		// The expired user still signs in with its current password; the dialog appears on the
		// sign-in screen before the change screen is started.
		LoginActivity login = Steps.signIn("DEMO", "expired", "Password1", false);
		assertEquals("Your password has expired. Please choose a new one.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		Activity change = Screens.follow(login);
		assertEquals(ChangePasswordActivity.class, change.getClass());
		return change;
	}

	/**
	 * Types all three fields in order; typing empty text into one field afterwards is how the
	 * tests trigger each "required" error.
	 */
	private static void change(Activity change, String password, String newPassword, String confirm) {
		Screens.type(change, R.id.et_password, password);
		Screens.type(change, R.id.et_new_password, newPassword);
		Screens.type(change, R.id.et_confirm, confirm);
	}

	/**
	 * Reads the error the TextInputLayout shows under its field; null means no error is shown.
	 */
	private static CharSequence error(Activity activity, int layout) {
		return ((TextInputLayout) activity.findViewById(layout)).getError();
	}

	@Test
	public void anExpiredPasswordIsChangedAndHomeOpens() throws Exception {
		Activity change = expired();
		assertEquals("Change password", Steps.title(change));
		change(change, "Password1", "Password2", "Password2");
		Screens.click(change, R.id.action_button);
		Activity home = Screens.follow(change);
		assertEquals(HomeActivity.class, home.getClass());
		assertEquals("Your password has been changed.", Screens.dialogMessage());
	}

	@Test
	public void aChangeNeedsEveryFieldAndAMatchingConfirmation() throws Exception {
		// Turned, the screen shows the service's answers as before.
		Activity change = Screens.rotate(expired());
		// "Password2" and "Password3" differ, so the confirm field shows the mismatch error; the
		// current password is then cleared to add the required error.
		change(change, "x", "Password2", "Password3");
		Screens.type(change, R.id.et_password, "");
		assertEquals("Password is required", error(change, R.id.tf_password));
		assertEquals("Passwords do not match", error(change, R.id.tf_confirm));
		assertFalse(change.findViewById(R.id.action_button).isEnabled());
		Screens.type(change, R.id.et_password, "Password1");
		// A correct current password alone does not enable the button while the confirmation still
		// differs.
		assertFalse(change.findViewById(R.id.action_button).isEnabled());
		Screens.type(change, R.id.et_confirm, "");
		assertEquals("Confirm Password is required", error(change, R.id.tf_confirm));
		Screens.type(change, R.id.et_new_password, "");
		assertEquals("New Password is required", error(change, R.id.tf_new_password));

		// A wrong current password: the service's message, and the screen stays.
		change(change, "wrong", "Password2", "Password2");
		// All three fields filled and matching enable the button, even though the current password
		// is wrong; only the service rejects it.
		assertTrue(change.findViewById(R.id.action_button).isEnabled());
		Screens.click(change, R.id.action_button);
		assertEquals("The current password is incorrect.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Change password", Screens.text(change, R.id.action_button));
		assertNull(shadowOf(change).getNextStartedActivity());
	}

	/** Signs in as the user and opens the security questions screen that sign-in started. */
	private static MFAActivity mfa(String user) throws Exception {
		Activity mfa = Screens.follow(Steps.signIn("DEMO", user, "Password1", false));
		assertEquals(MFAActivity.class, mfa.getClass());
		return (MFAActivity) mfa;
	}

	private static void answer(Activity mfa, boolean right) {
		// In the wrong case, "Plumber" and "99" are answers that are not in ANSWERS for any
		// question.
		Screens.type(mfa, R.id.answer_1, right ? ANSWERS.get(Screens.text(mfa, R.id.question_1)) : "Plumber");
		Screens.type(mfa, R.id.answer_2, right ? ANSWERS.get(Screens.text(mfa, R.id.question_2)) : "99");
		Screens.click(mfa, R.id.action_button);
	}

	@Test
	public void answeredSecurityQuestionsOpenHome() throws Exception {
		MFAActivity mfa = mfa("challenge");
		assertEquals("Security questions", Steps.title(mfa));
		// Compared as sets, so the two questions may arrive in either order.
		assertEquals(ANSWERS.keySet(), Set.of(Screens.text(mfa, R.id.question_1), Screens.text(mfa, R.id.question_2)));
		assertFalse(mfa.findViewById(R.id.action_button).isEnabled());
		answer(mfa, true);
		assertEquals(HomeActivity.class, Screens.follow(mfa).getClass());
	}

	@Test
	public void wrongAnswersAreRefusedUntilTheAccountLocks() throws Exception {
		MFAActivity mfa = mfa("challenge");
		// The first two wrong attempts each give the retry message and bring Submit back; the
		// third locks the account.
		answer(mfa, false);
		assertEquals("The answers are not correct. Please try again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Submit", Screens.text(mfa, R.id.action_button));
		answer(mfa, false);
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		answer(mfa, false);
		assertEquals("Your account is locked. Please contact your financial institution.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(mfa.isFinishing());
		Activity login = Screens.follow(mfa);
		assertEquals(LoginActivity.class, login.getClass());

		// Signed in again, the locked account shows the dialog at once.
		Steps.fill(login, "DEMO", "challenge", "Password1", false);
		Screens.click(login, R.id.loginButton);
		Screens.follow(login);
		assertEquals("Your account is locked. Please contact your financial institution.", Screens.dialogMessage());
	}

	@Test
	public void aTurnedScreenStillShowsTheServiceError() throws Exception {
		// Rotated before the service stops, so the error dialog is raised on the recreated screen.
		MFAActivity mfa = Screens.rotate(mfa("challenge"));
		service.stop();
		answer(mfa, true);
		assertEquals("Service is unavailable. Check your connection and try again.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Submit", Screens.text(mfa, R.id.action_button));
	}

	@Test
	public void threeChosenQuestionsAndAnswersOpenHome() throws Exception {
		MFAActivity mfa = mfa("collect");
		assertEquals("Security questions setup", Steps.title(mfa));
		// Turned once, the screen keeps its questions and shows the service's refusal below.
		mfa = Screens.rotate(mfa);
		int[] spinners = {R.id.firstSpinner, R.id.secondSpinner, R.id.thirdSpinner};
		int[] answers = {R.id.firstAnswer, R.id.secondAnswer, R.id.thirdAnswer};
		for (int i = 0; i < 3; i++) {
			Spinner spinner = mfa.findViewById(spinners[i]);
			// The "collect" user is offered three questions per spinner; index 2 is selected in
			// each, and settle() lets the screen react before the answer is typed.
			assertEquals(3, spinner.getCount());
			spinner.setSelection(2);
			Screens.settle();
			Screens.type(mfa, answers[i], "Answer " + i);
			// Submit becomes enabled only once the third answer is typed, at i == 2.
			assertEquals(i == 2, mfa.findViewById(R.id.actionButton).isEnabled());
		}
		Screens.type(mfa, R.id.secondAnswer, "");
		assertFalse(mfa.findViewById(R.id.actionButton).isEnabled());
		// An answer of spaces alone passes the screen; the service refuses it, and Submit comes back.
		Screens.type(mfa, R.id.secondAnswer, "   ");
		Screens.click(mfa, R.id.actionButton);
		assertEquals("Choose three questions and answer each of them.", Screens.dialogMessage());
		Screens.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Submit", Screens.text(mfa, R.id.actionButton));
		Screens.type(mfa, R.id.secondAnswer, "Answer 1");
		Screens.click(mfa, R.id.actionButton);
		assertEquals(HomeActivity.class, Screens.follow(mfa).getClass());
	}

	@Test
	public void fewerThanThreeQuestionsToChooseFromStillShow() throws Exception {
		LoginActivity login = Steps.signIn("DEMO", "collect", "Password1", false);
		// The sign-in screen's started intent carries the MFA detail as JSON in the "MFA" extra;
		// it is edited here instead of being opened as it is.
		Intent intent = shadowOf(login).getNextStartedActivity();
		JsonObject detail = JsonParser.parseString(intent.getStringExtra("MFA")).getAsJsonObject();
		JsonArray questions = detail.getAsJsonArray("Questions");
		while (questions.size() > 2) questions.remove(2);
		// The edited JSON replaces the "MFA" extra before the screen is created, so it starts with
		// only two questions.
		Activity mfa = Screens.open(MFAActivity.class, intent.putExtra("MFA", detail.toString()));
		// The first two spinners show the remaining questions, in order, as their selected items.
		assertEquals(questions.get(0).getAsJsonObject().get("Question").getAsString(),
				((Spinner) mfa.findViewById(R.id.firstSpinner)).getSelectedItem());
		assertEquals(questions.get(1).getAsJsonObject().get("Question").getAsString(),
				((Spinner) mfa.findViewById(R.id.secondSpinner)).getSelectedItem());
	}

	@Test
	public void cancelReturnsToSignIn() throws Exception {
		MFAActivity mfa = mfa("challenge");
		Steps.menu(mfa, "Cancel");
		assertTrue(mfa.isFinishing());
		Intent next = shadowOf(mfa).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Cancel reaches sign-in with "Logout" false, unlike the log-out path checked in
		// LogoutTest.
		assertFalse(next.getBooleanExtra("Logout", false));

		Activity change = expired();
		Steps.menu(change, "Cancel");
		assertTrue(change.isFinishing());
		next = shadowOf(change).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("Logout", false));
		// The sign-in screen opened from Cancel's intent shows its normal "Sign in" button.
		assertEquals("Sign in", Screens.text(Screens.open(LoginActivity.class, next), R.id.loginButton));
	}
}
