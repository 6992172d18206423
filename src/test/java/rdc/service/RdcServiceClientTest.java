package rdc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.rdcservice.RdcServiceStub;
import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.AddItemResponse;
import telvatra.eps.mobile.rdc.models.AuthenticateRequest;
import telvatra.eps.mobile.rdc.models.AuthenticateResponse;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.DeviceTracking;
import telvatra.eps.mobile.rdc.models.FieldType;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.GetBatchesResponse;
import telvatra.eps.mobile.rdc.models.LogoutRequest;
import telvatra.eps.mobile.rdc.models.MFACredentials;
import telvatra.eps.mobile.rdc.models.MFADetail;
import telvatra.eps.mobile.rdc.models.MFAQuestion;
import telvatra.eps.mobile.rdc.models.MFAStatus;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;
import telvatra.eps.mobile.rdc.models.UserCredentials;
import telvatra.eps.mobile.rdc.models.ValidationResult;

/** The client's calls (isMock false) against the stand-in service at the app's R.string.web_service. */
@RunWith(RobolectricTestRunner.class)
public class RdcServiceClientTest {

	private static final DeviceTracking DEVICE = new DeviceTracking("com.oconeestatebankga.rdc", "1.0", "model", "Android", "15", "vendor");

	private final RdcApiClientTest.RecordingListener listener = new RdcApiClientTest.RecordingListener();
	private RdcServiceStub service;
	private RdcApiClient client;

	@Before
	public void startService() {
		String url = RuntimeEnvironment.getApplication().getString(com.oconeestatebankga.rdc.R.string.web_service);
		service = RdcServiceStub.start(url);
		client = new RdcApiClient(url, listener, 0, false, 4, null);
	}

	@After
	public void stopService() {
		service.stop();
	}

	private AuthenticateResponse signIn(Object credentials) {
		return client.authenticate(new AuthenticateRequest("r1", new Date(), DEVICE, credentials));
	}

	private AuthenticateResponse signInAs(String userName, String password) {
		return signIn(new UserCredentials(userName, "DEMO", password, "phone"));
	}

	private TokenCredentials signedIn() {
		return signInAs("demo", "Password1").getCredentials();
	}

	/** The asked questions with an answer each, as the MFA screen sends them back. */
	private AuthenticateResponse answer(MFADetail asked, String grandfather, String fatherAge) {
		List<MFAQuestion> answered = new ArrayList<>();
		for (MFAQuestion q : asked.getQuestions()) {
			answered.add(new MFAQuestion(q.getId(), q.getQuestion(), q.getId() == 86 ? grandfather : fatherAge, q.getTransactionId()));
		}
		return signIn(new MFACredentials(new MFADetail(asked.getSecurityToken(), asked.getStatus(), answered), "phone"));
	}

	private void assertReported(String... codes) {
		List<String> reported = new ArrayList<>();
		for (ValidationResult result : listener.validationErrors) reported.add(result.getCode());
		assertEquals(Arrays.asList(codes), reported);
		assertEquals(Collections.emptyList(), listener.errors);
	}

	@Test
	public void passwordSignInGivesTokenOrValidationError() {
		AuthenticateResponse signedIn = signInAs("demo", "Password1");
		assertEquals(ResponseResultType.Success, signedIn.getResult());
		assertTrue(signedIn.getCredentials().getToken().length() > 0);
		assertNull(signedIn.getMfa());
		assertEquals("O1", signedIn.getOwnerId());

		AuthenticateResponse wrongPassword = signInAs("demo", "Password2");
		assertEquals(ResponseResultType.ValidationError, wrongPassword.getResult());
		assertNull(wrongPassword.getCredentials());

		AuthenticateResponse expired = signInAs("expired", "Password1");
		assertEquals(ResponseResultType.ValidationError, expired.getResult());
		assertNull(expired.getCredentials());
		assertReported("Sec-0001", "Sec-0009");
	}

	@Test
	public void sessionTokenServesCallsUntilLogout() {
		TokenCredentials token = signedIn();
		GetBatchesResponse batches = client.getBatches(new GetBatchesRequest("r2", new Date(), token));
		assertEquals(ResponseResultType.Success, batches.getResult());
		assertEquals(token, batches.getCredentials());
		assertEquals(Collections.emptyList(), batches.getBatches());

		assertEquals(ResponseResultType.Success, client.logout(new LogoutRequest("r3", new Date(), batches.getCredentials())).getResult());
		GetBatchesResponse afterLogout = client.getBatches(new GetBatchesRequest("r4", new Date(), token));
		assertEquals(ResponseResultType.ValidationError, afterLogout.getResult());
		assertReported("Auth-5201");
		assertEquals("Your session has expired. Please sign in again.", listener.validationErrors.get(0).getMessage());
	}

	@Test
	public void mfaChallengeAnsweredRightGivesToken() {
		AuthenticateResponse challenged = signInAs("challenge", "Password1");
		assertEquals(ResponseResultType.Success, challenged.getResult());
		assertNull(challenged.getCredentials());
		MFADetail asked = challenged.getMfa();
		assertEquals(MFAStatus.Challenge, asked.getStatus());
		List<Integer> ids = new ArrayList<>();
		for (MFAQuestion q : asked.getQuestions()) ids.add(q.getId());
		assertEquals(new HashSet<>(Arrays.asList(86, 38)), new HashSet<>(ids));

		AuthenticateResponse answered = answer(asked, "carpenter ", "31");
		assertEquals(ResponseResultType.Success, answered.getResult());
		assertNull(answered.getMfa());
		TokenCredentials token = answered.getCredentials();
		assertEquals(ResponseResultType.Success, client.getBatches(new GetBatchesRequest("r2", new Date(), token)).getResult());
		assertReported();
	}

	@Test
	public void repeatedWrongAnswersBlockTheUser() {
		MFADetail asked = signInAs("challenge", "Password1").getMfa();
		for (int attempt = 1; attempt <= 2; attempt++) {
			AuthenticateResponse wrong = answer(asked, "Baker", "31");
			assertNull(wrong.getCredentials());
			assertEquals(MFAStatus.Challenge, wrong.getMfa().getStatus());
			asked = wrong.getMfa();
		}
		AuthenticateResponse blocked = answer(asked, "Baker", "31");
		assertEquals(ResponseResultType.Success, blocked.getResult());
		assertNull(blocked.getCredentials());
		assertEquals(MFAStatus.Blocked, blocked.getMfa().getStatus());

		AuthenticateResponse again = signInAs("challenge", "Password1");
		assertNull(again.getCredentials());
		assertEquals(MFAStatus.Blocked, again.getMfa().getStatus());
		assertReported();
	}

	@Test
	public void depositWithOneCheckIsClosed() {
		TokenCredentials token = signedIn();
		Batch opened = client.createBatch(new CreateBatchRequest("r2", new Date(), token, "Deposit 7", "L:4401")).getBatch();
		assertEquals("Deposit 7", opened.getBatchNumber());
		assertEquals("Open For Scanning", opened.getStatusDescription());
		assertEquals(0, BigDecimal.ZERO.compareTo(opened.getTotalAmount()));

		BigDecimal amount = new BigDecimal("123.45");
		AddItemResponse refused = client.addItem(check(token, opened, amount, ""));
		assertEquals(ResponseResultType.ValidationError, refused.getResult());
		assertReported("Val-0001");
		assertEquals("Use up to 12 letters, digits or dashes.", listener.validationErrors.get(0).getMessage());

		AddItemResponse added = client.addItem(check(token, opened, amount, "INV-1001"));
		assertEquals(ResponseResultType.Success, added.getResult());
		assertEquals(token, added.getCredentials());
		assertEquals(amount, added.getItem().getAmount());
		assertEquals("INV-1001", added.getItem().getDataFields().get(0).getValue());
		Batch listed = client.getBatches(new GetBatchesRequest("r5", new Date(), token)).getBatches().get(0);
		assertEquals(amount, listed.getTotalAmount());
		assertEquals(0, BigDecimal.ONE.compareTo(listed.getTotalCount()));

		Batch closed = client.updateBatch(new UpdateBatchRequest("r6", new Date(), token,
				new UpdateBatchCriteriaCloseBatch(opened.getBatchReference()))).getBatch();
		assertEquals("BatchStatus08", closed.getStatus());
		assertEquals("Submitted", closed.getStatusDescription());
		assertEquals(amount, closed.getTotalAmount());
		assertEquals(1, listener.validationErrors.size());
	}

	private static AddItemRequest check(TokenCredentials token, Batch batch, BigDecimal amount, String invoiceNumber) {
		DataField invoice = new DataField("InvoiceNumber", "Invoice Number", true, invoiceNumber, "", "", FieldType.Transaction);
		return new AddItemRequest("r3", new Date(), token, batch.getLocationReference(), amount, batch.getBatchReference(),
				"front", "rear", null, Collections.singletonList(invoice), null);
	}
}
