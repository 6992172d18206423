/*
 * Drives Home's settings tab, the app-information pages and biometric sign-in through the real
 * screens, with Screens.boot starting an RdcServiceStub before each test and stop() ending it
 * after. Helpers act as the user does: sign in, open the settings tab, turn biometrics on with
 * FingerprintSensor, and find a settings row by its title text. Each outcome is checked at three
 * levels: the switch on screen, MobileRDC.Companion's flag, and the "ciphertext_wrapper" entry in
 * the "biometric_prefs" preferences. Failure cases change the device or the service under the
 * running app: disabling the sensor, enrolling a new fingerprint, deleting the key-store entries,
 * or stopping and restarting the stub.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.click;
import static start.Screens.context;
import static start.Screens.dialogMessage;
import static start.Screens.follow;
import static start.Screens.press;
import static start.Screens.settle;
import static start.Screens.texts;
import static start.Screens.type;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;
import com.example.bgulotta.rdareferenceapp.ui.authentication.password.ChangePasswordActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.AppInfoActivity;
import com.example.bgulotta.rdareferenceapp.ui.home.HomeActivity;
import com.oconeestatebankga.rdc.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadow.api.Shadow;

import start.Screens;
import start.Start;
import stubs.device.AndroidKeyStore;
import stubs.device.FingerprintSensor;
import stubs.rdcservice.RdcServiceStub;

/** Home's settings tab, the app-information pages and biometric sign-in, as a signed-in user runs them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The exact dialog text for the cases where the stored token can no longer be used; two of the
	 * failure cases in one test share it.
	 */
	private static final String REENABLE = "Biometric authentication must be re-enabled in your settings.";

	/**
	 * Replaced when a test restarts the stub, so stop() always stops the instance that is current.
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

	// ---- the jobs

	@Test
	public void aboutHelpAndPrivacyShowTheCompanysTexts() throws Exception {
		// Each pair holds a row title and the start of the HTML that page must load; "About" also
		// fixes the app name and version line.
		Activity home = settings(signIn());
		String[][] pages = {
				{"About", "Mobile Deposit<br/>1.0<br/>"},
				{"Help", "Good photos make a deposit quick."},
				{"Privacy", "Mobile Application Privacy Policy"}};
		for (String[] page : pages) {
			click(row(home, page[0]));
			Activity info = follow(home);
			assertEquals(AppInfoActivity.class, info.getClass());
			assertEquals(page[0], ((TextView) info.findViewById(R.id.title_text)).getText().toString());
			// Reads the data most recently passed to loadDataWithBaseURL on the page's WebView,
			// which is where the page text goes.
			String shown = shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
			assertTrue(page[0] + ": " + shown, shown.startsWith(page[1]));
		}
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		Activity home = settings(signIn());
		click(row(home, "Change password"));
		Activity change = follow(home);
		assertEquals(ChangePasswordActivity.class, change.getClass());
		// The four strings must appear among the screen's texts as Screens.texts reports them; the
		// assertion message prints the whole list on failure.
		assertTrue(texts(change).toString(), texts(change).containsAll(java.util.List.of(
				"Change password", "[Current password]", "[New password]", "[Confirm new password]")));
		type(change, R.id.et_password, "Password1");
		type(change, R.id.et_new_password, "Password2");
		type(change, R.id.et_confirm, "Password2");
		click(change, R.id.action_button);
		assertEquals("Your password has been changed.", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(change.isFinishing());
	}

	@Test
	public void turnBiometricSignInOn() throws Exception {
		Activity home = settings(signIn());
		// Tapping the row with biometrics off starts the fingerprint prompt before the switch
		// changes; the switch turns on only after a recognized touch and settle().
		click(row(home, "Biometric login"));
		assertTrue("the prompt shows", FingerprintSensor.prompting());
		FingerprintSensor.touch(true);
		settle();
		assertTrue(switchOn(home));
		assertTrue(MobileRDC.Companion.getBiometricsEnabled());
		String stored = biometricPrefs().getString("ciphertext_wrapper", null);
		assertNotNull(stored);
		// What is stored is the service's new token encrypted, not the token itself.
		assertFalse(stored.contains(MobileRDC.Companion.getToken()));
	}

	@Test
	public void turnBiometricSignInOff() throws Exception {
		Activity home = enableBiometrics();
		click(row(home, "Biometric login"));
		settle();
		// With biometrics on, tapping the row turns it off without a fingerprint, and the stored
		// encrypted token is removed.
		assertFalse(switchOn(home));
		assertFalse(MobileRDC.Companion.getBiometricsEnabled());
		assertNull(biometricPrefs().getString("ciphertext_wrapper", null));
		// A freshly opened sign-in screen hides the biometric button once nothing is stored.
		assertEquals(View.GONE, Start.openLauncherActivity().findViewById(R.id.biometric_button).getVisibility());
	}

	@Test
	public void signInWithBiometrics() throws Exception {
		enableBiometrics();
		Activity login = Start.openLauncherActivity();
		assertEquals(View.VISIBLE, login.findViewById(R.id.biometric_button).getVisibility());
		click(login, R.id.biometric_button);
		FingerprintSensor.touch(true);
		settle();
		assertEquals(HomeActivity.class, follow(login).getClass());
		// The remembered user is the one who signed in, not an empty name.
		assertEquals("demo", MobileRDC.Companion.getSavedUsername());
	}

	@Test
	public void biometricSignInWithAPasswordExpiredSinceChangesThatUsersPassword() throws Exception {
		enableBiometrics();
		// Marks DEMO / demo expired in the running stub after biometrics were enabled, so the
		// stored token is still valid while the password is not.
		expire("DEMO", "demo");
		Activity login = Start.openLauncherActivity();
		// The username field is empty, so the dialog below can only come from the biometric path.
		assertEquals("", Screens.text(login, R.id.username_field));
		click(login, R.id.biometric_button);
		FingerprintSensor.touch(true);
		settle();
		assertEquals("Your password has expired. Please choose a new one.", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		Activity change = follow(login);
		// The current password is still Password1; expire only sets a flag and does not change it.
		type(change, R.id.et_password, "Password1");
		type(change, R.id.et_new_password, "Harbor#2031");
		type(change, R.id.et_confirm, "Harbor#2031");
		click(change, R.id.action_button);
		assertEquals(HomeActivity.class, follow(change).getClass());
		assertEquals("Your password has been changed.", dialogMessage());
	}

	// ---- the rules and branches they rest on

	@Test
	public void theBiometricSwitchIsOfferedOnlyWhenTheDeviceAndTheUserAllowIt() throws Exception {
		// The system BiometricManager in Robolectric is a ShadowBiometricManager, which lets the
		// test decide whether the device can authenticate.
		ShadowBiometricManager sensor = Shadow.extract(context().getSystemService(BiometricManager.class));
		sensor.setCanAuthenticate(false);
		Activity home = settings(signIn());
		assertFalse(texts(home).contains("Biometric login"));

		// Three cases in order: no usable sensor hides the row; a sensor but a stored user
		// ("someone") other than the one signing in (demo) hides it; the same stored user shows
		// it.
		sensor.setCanAuthenticate(true);
		MobileRDC.Companion.setStoredUserName("someone");
		MobileRDC.Companion.setStoredCompany("DEMO");
		home = settings(signIn());
		assertFalse(texts(home).contains("Biometric login"));

		MobileRDC.Companion.setStoredUserName("demo");
		home = settings(signIn());
		assertTrue(texts(home).contains("Biometric login"));
	}

	@Test
	public void aFailedChangeSetsTheSwitchBack() throws Exception {
		// An unrecognized finger, five times: the prompt ends and the switch goes back off.
		Activity home = settings(signIn());
		click(row(home, "Biometric login"));
		// Five unrecognized touches end the prompt; settle() then lets the app handle that result
		// before the switch is read.
		for (int i = 0; i < 5; i++) FingerprintSensor.touch(false);
		settle();
		assertFalse(FingerprintSensor.prompting());
		assertFalse(switchOn(home));
		assertFalse(MobileRDC.Companion.getBiometricsEnabled());

		// The service can't be reached to register the device.
		click(row(home, "Biometric login"));
		// Stopped after the tap and before the recognized touch, so the prompt succeeds but
		// registering the device with the service fails.
		service.stop();
		FingerprintSensor.touch(true);
		settle();
		assertEquals("Service is unavailable. Check your connection and try again.", dialogMessage());
		assertFalse(switchOn(home));
		assertFalse(MobileRDC.Companion.getBiometricsEnabled());
		assertNull(biometricPrefs().getString("ciphertext_wrapper", null));

		// Nor to clear the token: biometric sign-in stays on.
		service = RdcServiceStub.start(context().getString(R.string.web_service));
		home = enableBiometrics();
		service.stop();
		// The service is stopped before turning off, so the token can't be cleared and every
		// stored state must stay on.
		click(row(home, "Biometric login"));
		settle();
		assertEquals("Service is unavailable. Check your connection and try again.", dialogMessage());
		assertTrue(switchOn(home));
		assertTrue(MobileRDC.Companion.getBiometricsEnabled());
		assertNotNull(biometricPrefs().getString("ciphertext_wrapper", null));
		// Restarted again so that `service` refers to a running stub when stop() runs after the
		// test.
		service = RdcServiceStub.start(context().getString(R.string.web_service));
	}

	@Test
	public void tokenSignInFailsOnAKeyGoneOrInvalidAndOnTheServicesRefusal() throws Exception {
		enableBiometrics();

		// Another fingerprint enrolled invalidates the key: the button gives the message at once.
		AndroidKeyStore.enrollFingerprint();
		Activity login = Start.openLauncherActivity();
		click(login, R.id.biometric_button);
		assertFalse(FingerprintSensor.prompting());
		assertEquals(REENABLE, dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.GONE, login.findViewById(R.id.biometric_button).getVisibility());
		assertFalse(MobileRDC.Companion.getBiometricsEnabled());

		// A key that is gone can't decrypt the stored token.
		enableBiometrics();
		// Deleting every alias from the Android key store leaves no key for the stored ciphertext,
		// so decryption fails after a recognized touch.
		KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
		keys.load(null);
		for (String alias : java.util.Collections.list(keys.aliases())) keys.deleteEntry(alias);
		login = Start.openLauncherActivity();
		click(login, R.id.biometric_button);
		FingerprintSensor.touch(true);
		settle();
		assertEquals(REENABLE, dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.GONE, login.findViewById(R.id.biometric_button).getVisibility());

		// The service no longer knows the device (it restarted without its registrations).
		enableBiometrics();
		service.stop();
		// The fresh stub has no registrations, so the token the app decrypts is refused; no next
		// activity means Home was not opened.
		service = RdcServiceStub.start(context().getString(R.string.web_service));
		login = Start.openLauncherActivity();
		click(login, R.id.biometric_button);
		FingerprintSensor.touch(true);
		settle();
		assertTrue(dialogMessage(), dialogMessage().startsWith("Biometric sign-in is not set up for this device."));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	// ---- what a user does to get there

	/** Signs in as DEMO / demo on the sign-in screen and returns Home. */
	private static Activity signIn() throws Exception {
		// Screens.signIn leaves the sign-in screen as it was; follow returns the activity it
		// started, which callers treat as Home.
		Activity login = Screens.signIn();
		assertEquals(LoginActivity.class, login.getClass());
		return follow(login);
	}

	/** Opens Home's settings tab. */
	private static Activity settings(Activity home) {
		// Switches Home's bottom navigation to the settings tab; the same activity stays open, so
		// it is returned for chaining.
		click(home, R.id.nav_settings);
		return home;
	}

	/** Signs in and turns biometric sign-in on with a recognized finger; returns Home on settings. */
	private static Activity enableBiometrics() throws Exception {
		Activity home = settings(signIn());
		click(row(home, "Biometric login"));
		FingerprintSensor.touch(true);
		settle();
		assertTrue(MobileRDC.Companion.getBiometricsEnabled());
		return home;
	}

	/** The bank expires the user's password, as the seed does for DEMO / expired. */
	private void expire(String company, String user) throws Exception {
		Field bank = RdcServiceStub.class.getDeclaredField("bank");
		bank.setAccessible(true);
		Object users = bank.get(service);
		Method find = users.getClass().getDeclaredMethod("user", String.class, String.class);
		find.setAccessible(true);
		Object found = find.invoke(users, company, user);
		Field expired = found.getClass().getDeclaredField("passwordExpired");
		expired.setAccessible(true);
		expired.setBoolean(found, true);
	}

	/** The settings row with this title. */
	private static View row(Activity home, String title) {
		// Searches only inside the fragment container, so titles elsewhere in Home's views are not
		// matched; a missing row fails with its title in the message.
		View row = row(home.findViewById(R.id.fragment_container), title, null);
		assertNotNull("no settings row " + title, row);
		return row;
	}

	/**
	 * Depth-first search that returns the row holding the matching TextView, not the TextView
	 * itself. On entering a RecyclerView child, that child becomes `item` and is passed down
	 * unchanged through deeper groups. For example, RecyclerView > row layout > TextView
	 * "Biometric login" returns the row layout. A match outside any RecyclerView returns null, and
	 * the search goes on to the next child.
	 */
	private static View row(View view, String title, View item) {
		if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) return item;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = row(group.getChildAt(i), title, group instanceof RecyclerView ? group.getChildAt(i) : item);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The state the biometric switch shows. */
	private static boolean switchOn(Activity home) {
		return switchOf(row(home, "Biometric login")).isChecked();
	}

	/**
	 * Depth-first; returns the view itself when it is a CompoundButton, otherwise the first one
	 * found among its descendants, or null.
	 */
	private static CompoundButton switchOf(View view) {
		if (view instanceof CompoundButton) return (CompoundButton) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CompoundButton found = switchOf(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	private static SharedPreferences biometricPrefs() {
		// Mode 0 is Context.MODE_PRIVATE; the name must match the file the app writes the
		// encrypted token to.
		return context().getSharedPreferences("biometric_prefs", 0);
	}
}
