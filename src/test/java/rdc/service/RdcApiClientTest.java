/*
 * Checks that RdcApiClient answers each call the app makes: sign-in, deposit batches, check items
 * and images, customers, data fields, locations and settings. Most tests call the shared `mock`
 * client, which returns fixed data without a running service, and compare that data field by
 * field. Errors go to a RecordingListener instead of the screen, so each test can assert exactly
 * which messages were reported or that none were. The last test points a second client at a free
 * local port with nothing listening, to check how a failed connection is reported.
 */
package rdc.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.AddItemResponse;
import telvatra.eps.mobile.rdc.models.AuthTokenCredentials;
import telvatra.eps.mobile.rdc.models.AuthenticateRequest;
import telvatra.eps.mobile.rdc.models.AuthenticateResponse;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.CreateCustomerRequest;
import telvatra.eps.mobile.rdc.models.CustomerType;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.DeviceTracking;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName;
import telvatra.eps.mobile.rdc.models.GetCustomersRequest;
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetItemImagesRequest;
import telvatra.eps.mobile.rdc.models.GetItemsRequest;
import telvatra.eps.mobile.rdc.models.GetLocationsRequest;
import telvatra.eps.mobile.rdc.models.GetSettingsRequest;
import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.Image;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.MFACredentials;
import telvatra.eps.mobile.rdc.models.MFADetail;
import telvatra.eps.mobile.rdc.models.MFAStatus;
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest;
import telvatra.eps.mobile.rdc.models.Relationship;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;
import telvatra.eps.mobile.rdc.models.UpdateItemCriteriaDeleteItem;
import telvatra.eps.mobile.rdc.models.UpdateItemRequest;
import telvatra.eps.mobile.rdc.models.UserCredentials;
import telvatra.eps.mobile.rdc.models.ValidationResult;

public class RdcApiClientTest {

	/**
	 * Compared verbatim against the single error the client reports when it rejects an MFA answer
	 * whose status is Failed.
	 */
	private static final String INVALID_MOCK = "Invalid mock service AuthenticateRequest.";
	private static final Date NOW = new Date();
	/**
	 * Every request after authentication carries this token, so the fixed answers below do not
	 * depend on a token from an earlier sign-in call.
	 */
	private static final TokenCredentials TOKEN = new TokenCredentials("MyToken");
	private static final DeviceTracking DEVICE = new DeviceTracking("app", "1.0", "model", "Android", "15", "vendor");

	/**
	 * JUnit creates a new test instance for each test method, so this listener and its two lists
	 * start empty in every test.
	 */
	private final RecordingListener listener = new RecordingListener();
	/**
	 * The tests below get fixed answers from this client although its URL names port 1 on the
	 * local host, so with the last argument true the answers come from the client itself.
	 */
	private final RdcApiClient mock = new RdcApiClient("http://127.0.0.1:1/mobile/RDCWebService.svc", listener, 1000, true);

	/**
	 * Collects every message and validation result in call order, so a test can compare the whole
	 * list against what it expects.
	 */
	static final class RecordingListener implements ErrorListener {
		final List<String> errors = new ArrayList<>();
		final List<ValidationResult> validationErrors = new ArrayList<>();

		@Override
		public void showError(String message) {
			errors.add(message);
		}

		@Override
		public void showValidationError(ValidationResult result) {
			validationErrors.add(result);
		}
	}

	/**
	 * Wraps credentials of any of the accepted kinds (user, MFA or auth-token) in the same request
	 * id, time and device, so the tests vary only the credentials.
	 */
	private AuthenticateResponse signIn(Object credentials) {
		return mock.authenticate(new AuthenticateRequest("r1", NOW, DEVICE, credentials));
	}

	private AuthenticateResponse signInAs(String userName) {
		return signIn(new UserCredentials(userName, "bank", "secret", "phone"));
	}

	/**
	 * Comparing against empty lists, rather than only checking size, makes a failing run print the
	 * unexpected messages.
	 */
	private void assertNothingReported() {
		assertEquals(Collections.emptyList(), listener.errors);
		assertEquals(Collections.emptyList(), listener.validationErrors);
	}

	@Test
	public void signInWithMfaAnswersOrAuthToken() {
		// The MFA detail returned for user "mfaChallenge" is sent straight back as MFACredentials,
		// so this checks that the client accepts its own challenge as answered.
		MFADetail answered = signInAs("mfaChallenge").getMfa();
		AuthenticateResponse afterMfa = signIn(new MFACredentials(answered, "phone"));
		assertEquals("MyToken:11485", afterMfa.getCredentials().getToken());
		assertEquals("O1", afterMfa.getOwnerId());

		// Auth-token credentials must reach the same token and owner result as the MFA path,
		// without a challenge in between.
		AuthenticateResponse withAuthToken = signIn(new AuthTokenCredentials("user", "bank", "device", "digest", "phone"));
		assertEquals("MyToken:11485", withAuthToken.getCredentials().getToken());
		assertEquals("newAuthToken", mock.registerForAuthToken(
				new RegisterForAuthTokenRequest("r2", NOW, TOKEN, "user", "bank", "device", "key")).getNewAuthToken());
		// Checked here, before the failing call below, so that call's single error is known to be
		// the only one.
		assertNothingReported();

		// An MFA detail with status Failed makes authenticate return null and report exactly one
		// error, INVALID_MOCK.
		MFADetail failed = new MFADetail("mySecurityToken", MFAStatus.Failed, Collections.emptyList());
		assertNull(signIn(new MFACredentials(failed, "phone")));
		assertEquals(Collections.singletonList(INVALID_MOCK), listener.errors);
	}

	@Test
	public void depositCallsAnswerWithBatches() {
		List<Batch> batches = mock.getBatches(new GetBatchesRequest("r1", NOW, TOKEN)).getBatches();
		// The first three batches are checked in order, so the fixed list must keep this order.
		assertEquals(Arrays.asList("Open For Scanning", "Partial Deposit", "Deleted"),
				Arrays.asList(batches.get(0).getStatusDescription(), batches.get(1).getStatusDescription(), batches.get(2).getStatusDescription()));

		// The created batch echoes the batch number and location reference from the request and
		// starts in status BatchStatus05.
		Batch created = mock.createBatch(new CreateBatchRequest("r2", NOW, TOKEN, "My Batch 7", "333333333")).getBatch();
		assertEquals("My Batch 7", created.getBatchNumber());
		assertEquals("333333333", created.getLocationReference());
		assertEquals("BatchStatus05", created.getStatus());

		// The same batch reference is closed and then deleted; each update returns the batch with
		// the status that criteria sets, not the state left by the earlier call.
		Batch closed = mock.updateBatch(new UpdateBatchRequest("r3", NOW, TOKEN, new UpdateBatchCriteriaCloseBatch("B:J9M2VC3"))).getBatch();
		assertEquals("BatchStatus08", closed.getStatus());
		assertEquals("Submitted", closed.getStatusDescription());

		Batch deleted = mock.updateBatch(new UpdateBatchRequest("r4", NOW, TOKEN, new UpdateBatchCriteriaDeleteBatch("B:J9M2VC3"))).getBatch();
		assertEquals("BatchStatus01", deleted.getStatus());
		assertEquals("Deleted", deleted.getStatusDescription());
		assertNothingReported();
	}

	@Test
	public void checkCallsAnswerWithItems() {
		// The fixed list for this batch holds four items, and the first one is rejected.
		List<Item> items = mock.getItems(new GetItemsRequest("r1", NOW, TOKEN, "B:6NKFSC3")).getItems();
		assertEquals(4, items.size());
		assertEquals("Rejected", items.get(0).getStatusDescription());

		BigDecimal amount = new BigDecimal("123.45");
		// The trailing three arguments are null; the client still returns Success with an item
		// carrying the amount and batch reference sent.
		AddItemResponse added = mock.addItem(new AddItemRequest("r2", NOW, TOKEN, "333333333", amount, "B:YMKFSC3",
				"front", "rear", null, null, null));
		assertEquals(ResponseResultType.Success, added.getResult());
		assertEquals(amount, added.getItem().getAmount());
		// The batch reference is read from the item serialized with the client's own Gson, so this
		// also fixes the JSON member name "BatchReference".
		assertEquals("B:YMKFSC3", RdcApiClient.Companion.getGson().toJsonTree(added.getItem()).getAsJsonObject().get("BatchReference").getAsString());
		assertEquals("ItemStatus04", added.getItem().getStatus());

		Item removed = mock.updateItem(new UpdateItemRequest("r3", NOW, TOKEN, new UpdateItemCriteriaDeleteItem("I:7PKFSC3"))).getItem();
		assertEquals("Deleted", removed.getStatusDescription());

		// Both images come back as Base64 text; only the first four decoded bytes are compared
		// with pngSignature.
		Image images = mock.getItemImages(new GetItemImagesRequest("r4", NOW, TOKEN, "I:7PKFSC3")).getImages();
		byte[] pngSignature = {(byte) 0x89, 'P', 'N', 'G'};
		assertArrayEquals(pngSignature, Arrays.copyOf(Base64.getDecoder().decode(images.getFrontImage()), 4));
		assertArrayEquals(pngSignature, Arrays.copyOf(Base64.getDecoder().decode(images.getBackImage()), 4));
		assertNothingReported();
	}

	@Test
	public void customerAndSettingsCallsAnswerWithFixedData() {
		// The name criterion "Jones" yields two fixed customers.
		assertEquals(2, mock.getCustomers(new GetCustomersRequest("r1", NOW, TOKEN, new GetCustomersCriteriaCustomerName("Jones"))).getCustomers().size());
		assertEquals("C:FSP6", mock.createCustomer(new CreateCustomerRequest("r2", NOW, TOKEN, "333333333",
				CustomerType.Individual, Relationship.Customer, Collections.emptyList())).getCustomer().getCustomerReference());

		// Only the first of the Business fields is required; the test depends on that order.
		List<DataField> customerFields = mock.getCustomerFields(new GetCustomerFieldsRequest("r3", NOW, TOKEN, "333333333", CustomerType.Business)).getCustomerFields();
		assertTrue(customerFields.get(0).isRequired());
		assertFalse(customerFields.get(1).isRequired());
		assertEquals(2, mock.getDataFields(new GetDataFieldsRequest("r4", NOW, TOKEN, "333333333")).getDataFields().size());
		assertEquals(2, mock.getLocations(new GetLocationsRequest("r5", NOW, TOKEN)).getLocations().size());

		GetSettingsResponse settings = mock.getSettings(new GetSettingsRequest("r6", NOW, TOKEN));
		assertEquals(ResponseResultType.Success, settings.getResult());
		assertTrue(settings.isAllowCreateCustomer());
		assertTrue(settings.isShowDataEntry());
		assertNothingReported();
	}

	@Test
	public void unreachableServiceReportsUnavailableAndReturnsNull() throws Exception {
		// Binding port 0 lets the system pick a free port; closing the socket before the client is
		// built leaves that port with nothing listening, so the connection is refused.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Built with the last argument false, unlike `mock`, and sharing the same listener, so the
		// connection failure is recorded there.
		RdcApiClient client = new RdcApiClient("http://127.0.0.1:" + port + "/mobile/RDCWebService.svc", listener, 5000, false);

		// A failed connection makes authenticate return null and report one fixed message, not the
		// exception text.
		assertNull(client.authenticate(new AuthenticateRequest("r1", NOW, DEVICE, new UserCredentials("success", "bank", "secret", "phone"))));
		assertEquals(Collections.singletonList("Service is unavailable. Check your connection and try again."), listener.errors);
	}
}
