package viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import password.ChangePasswordViewModel;
import password.ChangePasswordViewModelFactory;
import rdc.service.ErrorListener;
import rdc.service.RdcApiClient;
import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.AuthenticateRequest;
import telvatra.eps.mobile.rdc.models.AuthenticateResponse;
import telvatra.eps.mobile.rdc.models.DeviceTracking;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.MFADetail;
import telvatra.eps.mobile.rdc.models.MFAQuestion;
import telvatra.eps.mobile.rdc.models.MFAStatus;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UserCredentials;
import telvatra.eps.mobile.rdc.models.ValidationResult;
import viewmodel.MFAViewModel;
import viewmodel.MfaViewModelFactory;

/** MFAViewModel and ChangePasswordViewModel, built by their factories, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class SignInViewModelsTest {

	/** Records what the client reports (rdc.service.RdcApiClientTest.RecordingListener is package-private). */
	static final class Recorder implements ErrorListener {
		final List<String> errors = new ArrayList<>();
		final List<ValidationResult> validationErrors = new ArrayList<>();

		@Override
		public synchronized void showError(String message) {
			errors.add(message);
		}

		@Override
		public synchronized void showValidationError(ValidationResult result) {
			validationErrors.add(result);
		}

		synchronized void assertNothing() {
			assertEquals(Collections.emptyList(), errors);
			assertEquals(Collections.emptyList(), validationErrors);
		}
	}

	/** Polls, running the main looper's posted work each time, until done or 10 s have passed. */
	static void await(String what, BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static String webService() {
		return RuntimeEnvironment.getApplication().getString(com.oconeestatebankga.rdc.R.string.web_service);
	}

	static AuthenticateResponse signIn(RdcApiClient client, String userName, String password) {
		return client.authenticate(new AuthenticateRequest(UUID.randomUUID().toString(), new Date(),
				new DeviceTracking("com.oconeestatebankga.rdc", "1.0", "model", "Android", "15", "vendor"),
				new UserCredentials(userName, "DEMO", password, "phone")));
	}

	private final Recorder listener = new Recorder();
	private RdcServiceStub service;
	private RdcApiClient client;

	@Before
	public void startService() {
		service = RdcServiceStub.start(webService());
		client = new RdcApiClient(webService(), listener, 0, false, 4, null);
		MobileRDC.Companion.setToken("");
		// A device always has an ANDROID_ID (MobileRDC.deviceId); Robolectric leaves it unset.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
	}

	@After
	public void stopService() {
		service.stop();
	}

	private boolean tokenServes(String token) {
		return client.getBatches(new GetBatchesRequest("r", new Date(), new TokenCredentials(token))).getResult() == ResponseResultType.Success;
	}

	private MFAViewModel challenged() {
		MFADetail asked = signIn(client, "challenge", "Password1").getMfa();
		assertEquals(MFAStatus.Challenge, asked.getStatus());
		return new MfaViewModelFactory(webService(), asked, listener).create(MFAViewModel.class);
	}

	/** Picks the two asked questions and types the answers, as the challenge screen does. */
	private static void answer(MFAViewModel vm, String grandfather, String fatherAge) {
		List<MFAQuestion> asked = vm.getMfaDetail().getValue().getQuestions();
		vm.setFirstQuestion(asked.get(0));
		vm.setFirstAnswer(asked.get(0).getId() == 86 ? grandfather : fatherAge);
		vm.setSecondQuestion(asked.get(1));
		vm.setSecondAnswer(asked.get(1).getId() == 86 ? grandfather : fatherAge);
	}

	@Test
	public void mfaRightAnswersSignInAndStoreTheToken() {
		MFAViewModel vm = challenged();
		MFADetail asked = vm.getMfaDetail().getValue();
		answer(vm, " carpenter", "31");
		assertTrue(vm.canSubmit());

		vm.submit();
		await("the MFA success", () -> vm.getErrorMessage().getValue() != null);
		assertFalse(vm.getErrorMessage().getValue().isEmpty());
		assertTrue(tokenServes(MobileRDC.Companion.getToken()));
		assertEquals(asked, vm.getMfaDetail().getValue());
		listener.assertNothing();
	}

	@Test
	public void mfaWrongAnswersAskAgainUntilTheUserIsBlocked() {
		MFAViewModel vm = challenged();
		for (int attempt = 1; attempt <= 3; attempt++) {
			MFADetail asked = vm.getMfaDetail().getValue();
			answer(vm, "Plumber", "31");
			vm.submit();
			await("the next MFA detail", () -> vm.getMfaDetail().getValue() != asked);
			MFADetail next = vm.getMfaDetail().getValue();
			if (attempt < 3) {
				assertEquals(MFAStatus.Challenge, next.getStatus());
				assertEquals(asked.getSecurityToken(), next.getSecurityToken());
				assertEquals(asked.getQuestions().size(), next.getQuestions().size());
			} else {
				assertEquals(MFAStatus.Blocked, next.getStatus());
				assertEquals(Collections.emptyList(), next.getQuestions());
			}
		}
		assertNull(vm.getErrorMessage().getValue());
		assertEquals("", MobileRDC.Companion.getToken());
		listener.assertNothing();
	}

	@Test
	public void passwordChangeNeedsTheCurrentPassword() {
		String token = signIn(client, "demo", "Password1").getCredentials().getToken();
		MobileRDC.Companion.setToken(token);
		MobileRDC.Companion.setUsername("demo");
		MobileRDC.Companion.setCompany("DEMO");
		ChangePasswordViewModel vm = new ChangePasswordViewModelFactory(webService(), listener).create(ChangePasswordViewModel.class);
		vm.setPassword("Password9");
		vm.setNewPassword("Password2");
		vm.setConfirm("Password2");
		assertTrue(vm.isValid());

		vm.submit();
		await("the refusal", () -> !listener.validationErrors.isEmpty());
		assertEquals("The current password is incorrect.", listener.validationErrors.get(0).getMessage());
		assertNull(vm.getErrorMessage().getValue());
		assertEquals(token, MobileRDC.Companion.getToken());
		listener.validationErrors.clear();

		vm.setPassword("Password1");
		vm.submit();
		await("the change", () -> vm.getErrorMessage().getValue() != null);
		assertFalse(vm.getErrorMessage().getValue().isEmpty());
		assertNotEquals(token, MobileRDC.Companion.getToken());
		assertTrue(tokenServes(MobileRDC.Companion.getToken()));
		assertEquals(ResponseResultType.Success, signIn(client, "demo", "Password2").getResult());
		listener.assertNothing();
		assertEquals(ResponseResultType.ValidationError, signIn(client, "demo", "Password1").getResult());
	}
}
