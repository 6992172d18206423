package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.bgulotta.rdareferenceapp.ui.authentication.login.LoginActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.oconeestatebankga.rdc.R;

import stubs.rdcservice.RdcServiceStub;

/** The start: the launcher opens the sign-in screen with its fields. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private RdcServiceStub service;

	@Before
	public void startService() {
		service = Screens.boot();
	}

	@After
	public void stopService() {
		service.stop();
	}

	@Test
	public void theLauncherOpensSignInWithItsFields() throws Exception {
		Activity activity = Start.openLauncherActivity();
		assertEquals(LoginActivity.class, activity.getClass());
		List<String> texts = Screens.texts(activity);
		// containsAll ignores order and extra texts; on failure, the message prints every text
		// that was found.
		assertTrue(texts.toString(), texts.containsAll(List.of("[Company]", "[User name]", "[Password]", "Remember user name", "Sign in")));
	}
}
