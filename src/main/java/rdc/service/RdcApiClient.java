/*
 * Wraps the calls of a remote deposit web service in one blocking method per call, where each
 * method either returns a canned response when mocking is on or sends the request and parses the
 * reply. Every live call except getMerchantResources follows the same steps: a Fuel POST to a path
 * relative to the process-wide Fuel base path set in the constructor, a JSON body written by the
 * shared Gson instance, a per-response Deserializer, and a three-way branch on the library Result.
 * Transport failures and service-reported Error or ValidationError results go to the
 * ErrorListener, which setCallback can replace between calls. The base path, the merchant resource
 * URL template and the Gson instance are static, so every client in the process shares them, and
 * the most recent constructor call decides the first two.
 */
package rdc.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.github.kittinunf.fuel.FuelKt;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.FuelManager;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.extensions.JsonBodyKt;
import com.github.kittinunf.result.Result;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.AddItemResponse;
import telvatra.eps.mobile.rdc.models.AuthTokenCredentials;
import telvatra.eps.mobile.rdc.models.AuthenticateRequest;
import telvatra.eps.mobile.rdc.models.AuthenticateResponse;
import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.ClearAuthTokenRequest;
import telvatra.eps.mobile.rdc.models.ClearAuthTokenResponse;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.CreateBatchResponse;
import telvatra.eps.mobile.rdc.models.CreateCustomerRequest;
import telvatra.eps.mobile.rdc.models.CreateCustomerResponse;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.DeviceTracking;
import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.FieldType;
import telvatra.eps.mobile.rdc.models.GeoLocationAccess;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.GetBatchesResponse;
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsResponse;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaAccountNumber;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerNumber;
import telvatra.eps.mobile.rdc.models.GetCustomersRequest;
import telvatra.eps.mobile.rdc.models.GetCustomersResponse;
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetDataFieldsResponse;
import telvatra.eps.mobile.rdc.models.GetItemImagesRequest;
import telvatra.eps.mobile.rdc.models.GetItemImagesResponse;
import telvatra.eps.mobile.rdc.models.GetItemsRequest;
import telvatra.eps.mobile.rdc.models.GetItemsResponse;
import telvatra.eps.mobile.rdc.models.GetLocationsRequest;
import telvatra.eps.mobile.rdc.models.GetLocationsResponse;
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesRequest;
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse;
import telvatra.eps.mobile.rdc.models.GetSettingsRequest;
import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.Image;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.Location;
import telvatra.eps.mobile.rdc.models.LogoutRequest;
import telvatra.eps.mobile.rdc.models.LogoutResponse;
import telvatra.eps.mobile.rdc.models.MFACredentials;
import telvatra.eps.mobile.rdc.models.MFADetail;
import telvatra.eps.mobile.rdc.models.MFAQuestion;
import telvatra.eps.mobile.rdc.models.MFAStatus;
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest;
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;
import telvatra.eps.mobile.rdc.models.UpdateBatchResponse;
import telvatra.eps.mobile.rdc.models.UpdateCustomerRequest;
import telvatra.eps.mobile.rdc.models.UpdateCustomerResponse;
import telvatra.eps.mobile.rdc.models.UpdateItemCriteriaDeleteItem;
import telvatra.eps.mobile.rdc.models.UpdateItemRequest;
import telvatra.eps.mobile.rdc.models.UpdateItemResponse;
import telvatra.eps.mobile.rdc.models.UpdatePasswordRequest;
import telvatra.eps.mobile.rdc.models.UpdatePasswordResponse;
import telvatra.eps.mobile.rdc.models.UserCredentials;
import telvatra.eps.mobile.rdc.models.ValidationResult;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import serialization.DateDeserializer;
import serialization.DateSerializer;

/**
 * Each instance holds only the error listener, the timeout and the mock switch, while the URLs and
 * the Gson live in static state. Every service method runs on the calling thread and returns only
 * after a reply, a failure or the timeout. Callers get null after a transport failure and a
 * response object otherwise, so they must check both null and getResult().
 */
public final class RdcApiClient {

	/**
	 * Gives outside code the same Gson used for request bodies, so values it serializes pass
	 * through the same registered adapters.
	 */
	public static final Companion Companion = new Companion(null);

	/**
	 * Holds the merchant resource URL with a literal {company} placeholder that
	 * getMerchantResources fills in. Each constructor call overwrites it, so when two clients are
	 * built from different base paths, both use the later one. It is empty until the first client
	 * is constructed.
	 */
	private static String baseUrl = "";

	/**
	 * Receives the user-facing messages these calls produce, for both transport failures and
	 * service-reported errors. A view model's screen sets itself here again when it is recreated.
	 */
	private ErrorListener callback;
	/**
	 * Passed to Fuel's timeout on each POST built here, which Fuel reads as milliseconds. The
	 * generated default constructor supplies 240000, which is four minutes. The GET in
	 * getMerchantResources is built without it.
	 */
	private final int connectTimeout;
	/**
	 * Set once at construction. When true, each service method answers from built-in data and
	 * makes no network request. authenticate and updateBatch choose their canned answer from the
	 * request, and addItem and createBatch copy request fields into theirs.
	 */
	private final boolean isMock;

	/**
	 * Builds the merchant resource template from everything before the last slash of basePath. For
	 * a basePath of a/b/Svc.svc the template is a/b/{company}/RDC/merchant.js. A basePath with no
	 * slash is kept whole, so Svc gives Svc/{company}/RDC/merchant.js. The null checks throw
	 * before any static state is touched.
	 */
	public RdcApiClient(String basePath, ErrorListener callback, int connectTimeout, boolean isMock) {
		Intrinsics.checkNotNullParameter(basePath, "basePath");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.callback = callback;
		this.connectTimeout = connectTimeout;
		this.isMock = isMock;
		RdcApiClient.baseUrl = StringsKt.substringBeforeLast(basePath, '/', basePath) + "/{company}/RDC/merchant.js";
		// FuelManager.getInstance is a single process-wide manager, so this also changes the base
		// path of requests made through clients built earlier. Relative paths such as /AddItem
		// resolve against it.
		FuelManager.Companion.getInstance().setBasePath(basePath);
	}

	/**
	 * Fills defaults from the bit mask. Bit 1 supplies the default service path, bit 4 the 240000
	 * timeout and bit 8 a false mock flag. Bit 2, which would belong to callback, is never tested,
	 * so a listener must always be passed. For example, a mask of 12 keeps the given basePath but
	 * uses the default timeout and live mode.
	 */
	public /* synthetic */ RdcApiClient(String basePath, ErrorListener callback, int connectTimeout, boolean isMock, int defaultsMask, DefaultConstructorMarker marker) {
		this((defaultsMask & 1) != 0 ? "https://ws.rdc.example/mobile/RDCWebService.svc" : basePath, callback, (defaultsMask & 4) != 0 ? 240000 : connectTimeout, (defaultsMask & 8) != 0 ? false : isMock);
	}

	/**
	 * Replaces the listener that later calls report to. The null check throws before the
	 * assignment, so a rejected argument leaves the previous listener in place.
	 */
	public final void setCallback(ErrorListener callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.callback = callback;
	}

	/**
	 * Sends an AddItem request to the service, or returns a fixed item when mocking is enabled.
	 */
	public AddItemResponse addItem(final AddItemRequest request) {
		// A null request throws here, before the mock check and before any network work.
		Intrinsics.checkNotNullParameter(request, "request");

		// The canned item copies the request's batch reference and amount, so whatever was sent
		// comes back in the reply. Its two events are stamped with the current time on every call,
		// and its item reference is the one the getItemImages mock also uses.
		if (isMock) {
			return new AddItemResponse(
					"",
					ResponseResultType.Success,
					"",
					"",
					new TokenCredentials("MyToken"),
					CollectionsKt.emptyList(),
					new Item("I:7PKFSC3",
							request.getBatchReference(),
							"",
							"ItemStatus04",
							"Created",
							"",
							"",
							"CC Checking:XXXXXX3333",
							request.getAmount(),
							"Nothing",
							CollectionsKt.listOf(new Event(new Date(), "Created"),
									new Event(new Date(), "Check Decision Performed")),
							CollectionsKt.emptyList(),null));
		}
		// Null parameters add no query string. The timeout applies to this one request only and
		// does not change FuelManager's settings.
		final Request httpRequest = FuelKt.httpPost("/AddItem", null).timeout(connectTimeout);
		// Written with the shared Gson, so the custom serializers registered in the static block
		// apply to nested dates and criteria inside the request.
		String json = gson.toJson(request);
		Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(request)");
		// jsonBody puts the text into the body as UTF-8 with a JSON content type. Called without a
		// handler, responseObject runs the exchange synchronously and returns the request, the raw
		// response and the Result as one Triple.
		final Triple parsed = JsonBodyKt.jsonBody(httpRequest,json,
				Charsets.UTF_8).responseObject(new AddItemResponse.Deserializer());

		// The request element of the Triple is used only for the log line below. The Result
		// element alone decides what the method returns.
		final Request sentRequest = (Request) parsed.getFirst();
		final Result result = (Result) parsed.getThird();
		System.out.println(sentRequest);

		// A Failure result reports a fixed "Service is unavailable" message, whatever error
		// holds. This is the only path here that returns null.
		if (result instanceof Result.Failure) {

			// The cast expects the failure to hold a FuelError. Its details go only to standard
			// output, while the listener always receives the fixed message instead.
			final FuelError error = (FuelError) ((Result.Failure) result).getError();
			System.out.println(error);
			callback.showError("Service is unavailable. Check your connection and try again.");
			return null;
		} else if (!(result instanceof Result.Success)) {
			// A result that is neither Failure nor Success throws instead of returning.
			throw new NoWhenBranchMatchedException();
		} else {
			// On Success, get() returns the object built by AddItemResponse.Deserializer. The
			// result type inside that object is checked separately below, because a well-formed
			// reply can still report a service error.
			final AddItemResponse addItemResponse = (AddItemResponse) result.get();
			System.out.println(addItemResponse);

			// Only Success returns without a callback. Error calls showError with the service's own
			// message, ValidationError calls showValidationError, and any other non-Success type
			// only prints a line. In all three cases the response is still returned, not null.
			if (addItemResponse.getResult() == ResponseResultType.Success) {

				// getItem() is dereferenced without a check, so a Success reply must carry an
				// item. A null or empty list is replaced by an empty one, so callers can iterate
				// dataFields without their own null test.
				Collection dataFields = addItemResponse.getItem().getDataFields();
				if (dataFields == null || dataFields.isEmpty()) {
					addItemResponse.getItem().setDataFields(CollectionsKt.emptyList());
				}

				return addItemResponse;
			} else {
				System.out.println("Failed to AddItem");
				if (addItemResponse.getResult() == ResponseResultType.Error) {
					callback.showError(addItemResponse.getResultMessage());
				}
				if (addItemResponse.getResult() == ResponseResultType.ValidationError) {
					// first throws NoSuchElementException when the list is empty, so a
					// ValidationError reply must carry at least one result. Only that first result
					// reaches the listener, even when the service sends several.
					callback.showValidationError(
							CollectionsKt.first(addItemResponse.getValidationResults()));
				}

				return addItemResponse;
			}
		}
	}

	/**
	 * Sends the login credentials to the service and returns the result of the authentication attempt.
	 * The credentials may be a user name and password, an auth token, or answers to MFA questions.
	 */
	public AuthenticateResponse authenticate(final AuthenticateRequest request) {
		// The null check runs first, so a null request throws in mock mode as well as in live
		// mode.
		Intrinsics.checkNotNullParameter(request, "request");

		// Mock mode makes no request and branches on the runtime type of the credentials. A type
		// other than the three checked calls showError and returns null.
		if (isMock) {
			// For user credentials the mock reads only the user name. No password or other field
			// changes which canned reply is chosen.
			if (request.getCredentials() instanceof UserCredentials) {

				// A switch on a String throws NullPointerException when the user name is null.
				// Only the four names below are recognised, and any other name calls showError and
				// returns null.
				switch (((UserCredentials) request.getCredentials()).getUserName()) {
					// Gives the shape of a completed login: a token, an empty validation list and
					// no MFA detail.
					case "success":
						return new AuthenticateResponse(
								"",
								ResponseResultType.Success,
								null,
								null,
								new TokenCredentials("MyToken:11485"),
								CollectionsKt.emptyList(),
								false,
								null,
								"O1");
					// This reply carries no token. Its MFADetail holds a security token, Challenge
					// status and two questions. A second authenticate call made with
					// MFACredentials in Challenge status reaches the branch below and gets the
					// token.
					case "mfaChallenge":
						return new AuthenticateResponse(
								"",
								ResponseResultType.Success,
								null,
								null,
								null,
								CollectionsKt.emptyList(),
								false,
								new MFADetail(
										"mySecurityToken",
										MFAStatus.Challenge,
										CollectionsKt.listOf(new MFAQuestion(86, "What is your grandfather's profession?", null, "ejhnp.10144.962019101900390750416591009455"),
												new MFAQuestion(38, "How old was your father when you were born?", null, "ejhnp.10144.962019101900390750416591009455"))
								),
								"O1");
					// Same shape as mfaChallenge but with Collect status and thirty questions. As
					// with Challenge, a follow-up call with MFACredentials in Collect status
					// yields the token.
					case "mfaCollect":
						return new AuthenticateResponse(
								"",
								ResponseResultType.Success,
										null,
										null,
										null,
										CollectionsKt.emptyList(),
										false,
										new MFADetail(
												"mySecurityToken",
												MFAStatus.Collect,
												CollectionsKt.listOf(new MFAQuestion(10, "What is the name of your elementary school?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(58, "Who is your favorite person from history?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(23, "Which was the first foreign country you visited?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(28, "What was your high school mascot?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(37, "What is the name of the college your spouse attended?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(25, "Which city were you in at the turn of the millennium?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(36, "What is the first name of the youngeset of your siblings?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(55, "What is the first name of your mother's youngest sibling?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(11, "What is the first name of your grandmother (your mother's mother)?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(8, "What is the first name of your spouse's mother?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(26, "What is the name of the hospital in which you were born?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(39, "What is the first name of your eldest nephew/niece?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(56, "What is the first name of your father's youngest sibling?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(1, "What was the name of your first pet?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(77, "When is your mother's birthday (MM/DD)?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(54, "What were your wedding colors?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(61, "What is the middle name of your eldest sibling?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(51, "What was your favorite college year?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(32, "What was the name of your first roommate during college?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(87, "What is the name of hospital your oldest child was born in?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(3, "In which city was your spouse born?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(83, "When is your oldest sibling's birthday (MM/DD)?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(76, "In which city was your grandfather born (father's father)?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(5, "Which high school did your spouse attend?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(9, "What is the last name of your first boyfriend or girlfriend?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(79, "When is your spouse's birthday (MM/DD)?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(62, "What was the last name of your first grade teacher?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(29, "What is the first name of your eldest child?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(71, "In which city did your parents get married?", null, "ejhnp.10144.952019092716521232684033059849"),
														new MFAQuestion(66, "What is your youngest child's middle name?", null, "ejhnp.10144.952019092716521232684033059849"))
										),
										"O1");
							// Answered as the service answers an expired password: a
							// ValidationError with code Sec-0009, reported to the callback.
							case "passwordExpired":
								callback.showValidationError(new ValidationResult("Sec-0009","Password has expired"));
								// The same validation code is both sent to the listener and
								// carried in the reply, so mock callers see what a live
								// ValidationError reply would produce.
								return new AuthenticateResponse(
										"",
										ResponseResultType.ValidationError,
										null,
										null,
										null,
										CollectionsKt.listOf(new ValidationResult("Sec-0009","Password has expired")),
										false,
										null,
										"O1");
						default:
							callback.showError("Invalid mock service AuthenticateRequest.");
							return null;
					}
				}
				else if (request.getCredentials() instanceof MFACredentials) {

					// Only the Challenge and Collect statuses give a token, and any other status
					// calls showError and returns null. A null status throws NullPointerException,
					// as any Java enum switch does.
					switch (((MFACredentials) request.getCredentials()).getMfa().getStatus()) {
						// Both statuses fall through to one token reply, so the mock never
						// inspects the answers themselves.
						case Challenge:
						case Collect:
							return new AuthenticateResponse(
									"",
									ResponseResultType.Success,
									null,
									null,
									new TokenCredentials("MyToken:11485"),
									CollectionsKt.emptyList(),
									false,
									null,
									"O1");
						default:
							callback.showError("Invalid mock service AuthenticateRequest.");
							return null;
					}

				} else if (request.getCredentials() instanceof AuthTokenCredentials) {
					// Any auth token credential logs in here, with the same token string as the
					// success user name.
					return new AuthenticateResponse(
							"",
							ResponseResultType.Success,
							null,
							null,
							new TokenCredentials("MyToken:11485"),
							CollectionsKt.emptyList(),
							false,
							null,
							"O1");
				} else {
					// Also reached when the credentials are null, because instanceof is false for
					// null, and when they are some other credentials subclass.
					callback.showError("Invalid mock service AuthenticateRequest.");
					return null;
				}
		}
		// The body is written by the AuthenticateRequest serializer registered on the shared Gson,
		// which can in turn use the serializers registered for each credential type and for MFA
		// details.
		final Request httpRequest = FuelKt.httpPost("/Authenticate", null).timeout(connectTimeout);
		String json = gson.toJson(request);
		Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(request)");
		final Triple parsed = JsonBodyKt.jsonBody(httpRequest,json,
				Charsets.UTF_8).responseObject(new AuthenticateResponse.Deserializer());

		final Request sentRequest = (Request) parsed.getFirst();
		final Result result = (Result) parsed.getThird();
		System.out.println(sentRequest);

		// This is handled the same way as in addItem: null on Failure, a throw on any other unknown
		// result, and the response returned with a callback for Error or ValidationError.
		if (result instanceof Result.Failure) {

			// As in addItem, the FuelError is only logged, and the listener always gets the fixed
			// unavailable message.
			final FuelError error = (FuelError) ((Result.Failure) result).getError();
			System.out.println(error);
			callback.showError("Service is unavailable. Check your connection and try again.");
			return null;
		} else if (!(result instanceof Result.Success)) {
			throw new NoWhenBranchMatchedException();
		} else {
			final AuthenticateResponse authenticateResponse = (AuthenticateResponse) result.get();
			System.out.println(authenticateResponse);

			// A Success reply is returned whatever it holds. Whether it carries a token or an
			// MFADetail that needs another round is left to the caller, as in the mock cases
			// above.
			if (authenticateResponse.getResult() == ResponseResultType.Success) {

				return authenticateResponse;
			} else {
				System.out.println("Failed to Authenticate");
				if (authenticateResponse.getResult() == ResponseResultType.Error) {
					callback.showError(authenticateResponse.getResultMessage());
				}
				if (authenticateResponse.getResult() == ResponseResultType.ValidationError) {
					callback.showValidationError(
							CollectionsKt.first(authenticateResponse.getValidationResults()));
				}

				return authenticateResponse;
			}
		}
	}

	/**
	 * Sends a ClearAuthToken request to the service, or returns a fixed response when mocking is enabled.
	 */
	public ClearAuthTokenResponse clearAuthToken(final ClearAuthTokenRequest request) {
		// A null request throws before the mock check.
		Intrinsics.checkNotNullParameter(request, "request");

		if (isMock) {
			// The mock ignores the request entirely and always reports Success with an empty
			// validation list.
			return new ClearAuthTokenResponse(
					"",
					ResponseResultType.Success,
					"",
					"",
					new TokenCredentials("MyToken"),
					CollectionsKt.emptyList());
		}
		// Follows the same steps as addItem (POST, serialize, parse synchronously, then branch)
		// against /ClearAuthToken.
		final Request httpRequest = FuelKt.httpPost("/ClearAuthToken", null).timeout(connectTimeout);
		String json = gson.toJson(request);
		Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(request)");
		final Triple parsed = JsonBodyKt.jsonBody(httpRequest,json,
				Charsets.UTF_8).responseObject(new ClearAuthTokenResponse.Deserializer());

		final Request sentRequest = (Request) parsed.getFirst();
		final Result result = (Result) parsed.getThird();
		System.out.println(sentRequest);

		if (result instanceof Result.Failure) {

			final FuelError error = (FuelError) ((Result.Failure) result).getError();
			System.out.println(error);
			callback.showError("Service is unavailable. Check your connection and try again.");
			return null;
		} else if (!(result instanceof Result.Success)) {
			throw new NoWhenBranchMatchedException();
		} else {
			// Nothing is normalized on this path. The reply's fields reach the caller exactly as
			// the deserializer built them.
			final ClearAuthTokenResponse clearAuthTokenResponse = (ClearAuthTokenResponse) result.get();
			System.out.println(clearAuthTokenResponse);

			if (clearAuthTokenResponse.getResult() == ResponseResultType.Success) {

				return clearAuthTokenResponse;
			} else {
				System.out.println("Failed to ClearAuthToken");
				if (clearAuthTokenResponse.getResult() == ResponseResultType.Error) {
					callback.showError(clearAuthTokenResponse.getResultMessage());
				}
				if (clearAuthTokenResponse.getResult() == ResponseResultType.ValidationError) {
					callback.showValidationError(
							CollectionsKt.first(clearAuthTokenResponse.getValidationResults()));
				}

				return clearAuthTokenResponse;
			}
		}
	}

  /**
   * Unlike the methods above, this one has no null check on request. In mock mode a null request
   * throws NullPointerException at getLocationReference, and in live mode Gson writes it as the
   * JSON text null.
   */
  public CreateBatchResponse createBatch(CreateBatchRequest request) {
    // In mock mode a canned response is returned without calling the service
    if (this.isMock)
    {
      // The canned batch takes its location reference and batch number from the request. It starts
      // with two zero amounts and a single event stamped at call time.
      return new CreateBatchResponse(
              "cf5087e2-a2dc-0cd1-6e29-dc39f50b7fe4",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionsKt.emptyList(),
              new Batch("mRDC Location 1", request.getLocationReference(), request.getBatchNumber(), "B:YMKFSC3", "BatchStatus05", "Open For Scanning", BigDecimal.ZERO, BigDecimal.ZERO, CollectionsKt.listOf(new Event(new Date(), "Open for Scanning")))
      );
    }
    // Same relative path handling and per-call timeout as the other POST methods.
    Request httpRequest = FuelKt.httpPost("/CreateBatch", null).timeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    // The call blocks until the service replies or the timeout passes. The Triple holds the
    // request, the raw response and the Result.
    Triple parsed = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new CreateBatchResponse.Deserializer());
    Request sentRequest = (Request)parsed.getFirst();
    Result result = (Result)parsed.getThird();
    System.out.println(sentRequest);
    // The checks run Failure first, then Success, and anything else falls through to the throw at
    // the end. The outcome is the same as the if/else chains in the methods above, written in a
    // flatter form.
    if (result instanceof Result.Failure) {
      FuelError error = (FuelError)((Result.Failure)result).getError();
      System.out.println(error);
      this.callback.showError("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof Result.Success) {
      CreateBatchResponse response = (CreateBatchResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      // Every non-Success result prints this line. Only Error and ValidationError also notify the
      // listener, and the response is returned in all cases.
      System.out.println("Failed to CreateBatch");
      if (response.getResult() == ResponseResultType.Error)
        this.callback.showError(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.callback.showValidationError(CollectionsKt.first(response.getValidationResults()));
      return response;
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * There is no null check. In mock mode the request is never read, and the reply is one fixed
   * customer built fresh on each call.
   */
  public CreateCustomerResponse createCustomer(CreateCustomerRequest request) {
    if (this.isMock)
    {
      return new CreateCustomerResponse(
              "A451D80C-9165-4683-B845-93A776F0FF75",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("mysecurityToken"),
              CollectionsKt.emptyList(),
              new Customer("A451D80C-9165-4683-B845-93A776F0FF75", "James", "Jones", "133 Main Street", "133", "Allen", "TX", "78945", "USA", "tester@mail.example", "C:FSP6", "", "", "", "", "", "", "", "", "", "", "", false, "972345")
      );
    }
    // Posts to /CreateCustomer through the shared steps. On Success the customer is returned
    // without any normalization of its fields.
    Request httpRequest = FuelKt.httpPost("/CreateCustomer", null).timeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    Triple parsed = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new CreateCustomerResponse.Deserializer());
    Request sentRequest = (Request)parsed.getFirst();
    Result result = (Result)parsed.getThird();
    System.out.println(sentRequest);
    if (result instanceof Result.Failure) {
      FuelError error = (FuelError)((Result.Failure)result).getError();
      System.out.println(error);
      this.callback.showError("Service is unavailable. Check your connection and try again.");
      // null here means only that the exchange itself failed. A service-side rejection comes back
      // as a non-null response whose result is not Success.
      return null;
    }
    if (result instanceof Result.Success) {
      CreateCustomerResponse response = (CreateCustomerResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to CreateCustomer");
      if (response.getResult() == ResponseResultType.Error)
        this.callback.showError(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.callback.showValidationError(CollectionsKt.first(response.getValidationResults()));
      return response;
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * There is no null check. The mock ignores the request and lists the same batches whatever
   * filter was asked for.
   */
  public GetBatchesResponse getBatches(GetBatchesRequest request) {
    if (this.isMock)
    {
      // The three batches are open, partially deposited and deleted. The partial batch's reference
      // is the batch of every mock item from getItems, and the location values also appear among
      // the mock locations.
      return new GetBatchesResponse(
              "5493C4AB-7E58-43A9-8156-65A824408DD4",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionsKt.emptyList(),
              CollectionsKt.listOf(
                      new Batch[] {
                              new Batch("mRDC Location 1", "333333333", "Custom Batch Num", "B:GNKFSC3", "BatchStatus05", "Open For Scanning", new BigDecimal(1000.0), new BigDecimal(5), CollectionsKt.listOf(new Event(new Date(), "Opened"))),
                              new Batch("mRDC Location 1", "333333333", "604DBA12-02E4-4C20-93AA-76D13F13B232", "B:6NKFSC3", "BatchStatus06", "Partial Deposit", new BigDecimal(32), new BigDecimal(1), CollectionsKt.listOf(new Event[] { new Event(new Date(), "Opened"), new Event(new Date(), "Updated"), new Event(new Date(), "Closed"), new Event(new Date(), "Needs no Attention"), new Event(new Date(), "Needs no Rescan"), new Event(new Date(), "Ready for Processing"), new Event(new Date(), "Rejected items in batch") })),
                              new Batch("mRDC Location 2", "972345", "02E507F8-13D5-4E1A-BB89-4A62399613C7", "B:2NKFSC3", "BatchStatus01", "Deleted", BigDecimal.ZERO, BigDecimal.ZERO, CollectionsKt.listOf(new Event[] { new Event(new Date(), "Opened"), new Event(new Date(), "Deleted") }))
                      })
      );
    }
    // Posts to /GetBatches, and the returned list is passed on as parsed, with no empty-list
    // normalization of its entries.
    Request httpRequest = FuelKt.httpPost("/GetBatches", null).timeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    Triple parsed = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new GetBatchesResponse.Deserializer());
    Request sentRequest = (Request)parsed.getFirst();
    Result result = (Result)parsed.getThird();
    System.out.println(sentRequest);
    if (result instanceof Result.Failure) {
      FuelError error = (FuelError)((Result.Failure)result).getError();
      System.out.println(error);
      this.callback.showError("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof Result.Success) {
      GetBatchesResponse response = (GetBatchesResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetBatches");
      if (response.getResult() == ResponseResultType.Error)
        this.callback.showError(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.callback.showValidationError(CollectionsKt.first(response.getValidationResults()));
      return response;
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * There is no null check. The mock returns the same two customer fields whatever the request
   * holds.
   */
  public GetCustomerFieldsResponse getCustomerFields(GetCustomerFieldsRequest request) {
    if (this.isMock)
    {
      // The first field sets its boolean flag and the pattern ^[0-9a-zA-Z]+$, which matches one or
      // more ASCII letters or digits: AB12 passes, while an empty value or A-1 fails. The second
      // field clears the flag and leaves the pattern and message empty.
      return new GetCustomerFieldsResponse(
              "2F35B91E-88DD-4B41-B852-AE3F82E70FEB",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionsKt.emptyList(),
              CollectionsKt.listOf(new DataField[] { new DataField("TransactionId", "Transaction Number", true, "", "^[0-9a-zA-Z]+$", "Format error - Alpha, Numeric, Space only", FieldType.Customer), new DataField("TransactionId2", "Memo", false, "", "", "", FieldType.Customer) })
      );
    }
    // Posts to /GetCustomerFields through the same serialize, parse and branch steps.
    Request httpRequest = FuelKt.httpPost("/GetCustomerFields", null).timeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    Triple parsed = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new GetCustomerFieldsResponse.Deserializer());
    Request sentRequest = (Request)parsed.getFirst();
    Result result = (Result)parsed.getThird();
    System.out.println(sentRequest);
    if (result instanceof Result.Failure) {
      FuelError error = (FuelError)((Result.Failure)result).getError();
      System.out.println(error);
      this.callback.showError("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof Result.Success) {
      GetCustomerFieldsResponse response = (GetCustomerFieldsResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetCustomerFields");
      if (response.getResult() == ResponseResultType.Error)
        this.callback.showError(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.callback.showValidationError(CollectionsKt.first(response.getValidationResults()));
      return response;
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * There is no null check. The mock always returns two customers with different references and
   * addresses but the same last value.
   */
  public GetCustomersResponse getCustomers(GetCustomersRequest request) {
    if (this.isMock)
    {
      // The second customer's reference carries the prefix _AG: ahead of the value that
      // createCustomer's mock uses as its reference.
      return new GetCustomersResponse(
              "A451D80C-9165-4683-B845-93A776F0FF75",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("mysecurityToken"),
              CollectionsKt.emptyList(), CollectionsKt.listOf(new Customer[] {
                      new Customer("Customer Number", "James", "Jones", "133 Main Street", "133", "Allen", "TX", "78945", "USA", "tester@mail.example", "C:FSP6", "", "", "", "", "", "", "", "", "", "", "", false, "972345"),
                      new Customer("_AG:A451D80C-9165-4683-B845-93A776F0FF75", "James", "Jones", "500 Sample Road", "", "Frisco", "TX", "79704", "USA", "qa@mail.example", "C:3C96", "", "", "", "", "", "", "", "", "", "", "", false, "972345") })

      );
    }
    // Posts to /GetCustomers. The search criteria inside the request are written by the criteria
    // serializers registered on the shared Gson.
    Request httpRequest = FuelKt.httpPost("/GetCustomers", null).timeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    Triple parsed = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new GetCustomersResponse.Deserializer());
    Request sentRequest = (Request)parsed.getFirst();
    Result result = (Result)parsed.getThird();
    System.out.println(sentRequest);
    if (result instanceof Result.Failure) {
      FuelError error = (FuelError)((Result.Failure)result).getError();
      System.out.println(error);
      this.callback.showError("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof Result.Success) {
      GetCustomersResponse response = (GetCustomersResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetCustomers");
      if (response.getResult() == ResponseResultType.Error)
        this.callback.showError(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.callback.showValidationError(CollectionsKt.first(response.getValidationResults()));
      return response;
    }
    throw new NoWhenBranchMatchedException();
  }

  /**
   * There is no null check. The mock matches getCustomerFields field for field, except that both
   * fields are typed FieldType.Transaction instead of Customer.
   */
  public GetDataFieldsResponse getDataFields(GetDataFieldsRequest request) {
    if (this.isMock)
    {
      return new GetDataFieldsResponse(
              "2F35B91E-88DD-4B41-B852-AE3F82E70FEB",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionsKt.emptyList(),
              CollectionsKt.listOf(new DataField[] { new DataField("TransactionId", "Transaction Number", true, "", "^[0-9a-zA-Z]+$", "Format error - Alpha, Numeric, Space only", FieldType.Transaction), new DataField("TransactionId2", "Memo", false, "", "", "", FieldType.Transaction) })
      );
    }
    // Posts to /GetDataFields. On Success the list is returned exactly as the deserializer built
    // it.
    Request httpRequest = FuelKt.httpPost("/GetDataFields", null).timeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    Triple parsed = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new GetDataFieldsResponse.Deserializer());
    Request sentRequest = (Request)parsed.getFirst();
    Result result = (Result)parsed.getThird();
    System.out.println(sentRequest);
    if (result instanceof Result.Failure) {
      FuelError error = (FuelError)((Result.Failure)result).getError();
      System.out.println(error);
      this.callback.showError("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof Result.Success) {
      GetDataFieldsResponse response = (GetDataFieldsResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetDataFields");
      if (response.getResult() == ResponseResultType.Error)
        this.callback.showError(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.callback.showValidationError(CollectionsKt.first(response.getValidationResults()));
      return response;
    }
    throw new NoWhenBranchMatchedException();
  }

	/**
	 * Sends a GetItemImages request to the service, or returns a fixed image pair when mocking is enabled.
	 */
	public GetItemImagesResponse getItemImages(final GetItemImagesRequest request) {
		// A null request throws before the mock check.
		Intrinsics.checkNotNullParameter(request, "request");

		// Mock mode returns the same 1x1 PNG, base64 encoded, for both sides.
		if (isMock) {
			String image = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AAAAwgDBUl5XUQAAAABJRU5ErkJggg==";
			// The same string is passed for both image arguments, and the item reference is the
			// one addItem's mock item carries.
			return new GetItemImagesResponse(
					"",
					ResponseResultType.Success,
					"",
					"",
					new TokenCredentials("MyToken"),
					CollectionsKt.emptyList(),
					new Image(image, image, "I:7PKFSC3"));
		}
		// Posts to /GetItemImages. The image text comes back inside the parsed model, with no
		// decoding on this path.
		final Request httpRequest = FuelKt.httpPost("/GetItemImages", null).timeout(connectTimeout);
		String json = gson.toJson(request);
		Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(request)");
		final Triple parsed = JsonBodyKt.jsonBody(httpRequest,json,
				Charsets.UTF_8).responseObject(new GetItemImagesResponse.Deserializer());

		final Request sentRequest = (Request) parsed.getFirst();
		final Result result = (Result) parsed.getThird();
		System.out.println(sentRequest);

		if (result instanceof Result.Failure) {

			final FuelError error = (FuelError) ((Result.Failure) result).getError();
			System.out.println(error);
			callback.showError("Service is unavailable. Check your connection and try again.");
			return null;
		} else if (!(result instanceof Result.Success)) {
			throw new NoWhenBranchMatchedException();
		} else {
			// Any non-Success result still returns this object, so callers must check getResult()
			// before reading the image.
			final GetItemImagesResponse itemImagesResponse = (GetItemImagesResponse) result.get();
			System.out.println(itemImagesResponse);

			if (itemImagesResponse.getResult() == ResponseResultType.Success) {

				return itemImagesResponse;
			} else {
				System.out.println("Failed to GetItemImages");
				if (itemImagesResponse.getResult() == ResponseResultType.Error) {
					callback.showError(itemImagesResponse.getResultMessage());
				}
				if (itemImagesResponse.getResult() == ResponseResultType.ValidationError) {
					callback.showValidationError(
							CollectionsKt.first(itemImagesResponse.getValidationResults()));
				}

				return itemImagesResponse;
			}
		}
	}

    /**
     * There is no null check. The mock ignores the request and always returns four items.
     */
    public GetItemsResponse getItems(GetItemsRequest request) {
        if(isMock) {
            // All four items sit in batch B:6NKFSC3, the partially deposited mock batch. The last
            // three share one item reference and differ only in their status code, and each item's
            // events are stamped at call time.
            return new GetItemsResponse(
                    "0DEE827A-89EA-4DEC-BD03-07565F2EB3EE",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionsKt.emptyList(),
                    CollectionsKt.listOf(new Item[]{
                            new Item("I:MKKFSC3",
                                    "B:6NKFSC3",
                                    "",
                                    "ItemStatus09",
                                    "Rejected",
                                    "",
                                    "",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionsKt.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Rejected")
                                    }),
                                    CollectionsKt.emptyList(), null

                            ),
                            new Item("I:RKKFSC3",
                                    "B:6NKFSC3",
                                    "T:TXTS9J6KA1",
                                    "ItemStatus13",
                                    "Sent to Processing",
                                    "",
                                    "Approved",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionsKt.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Sent to Processing")
                                    }),
                                    CollectionsKt.emptyList(), null

                            ),
                            new Item("I:RKKFSC3",
                                    "B:6NKFSC3",
                                    "T:TXTS9J6KA1",
                                    "ItemStatus04",
                                    "Sent to Processing",
                                    "",
                                    "Approved",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionsKt.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Sent to Processing")
                                    }),
                                    CollectionsKt.emptyList(), null

                            ),
                            new Item("I:RKKFSC3",
                                    "B:6NKFSC3",
                                    "T:TXTS9J6KA1",
                                    "ItemStatus02",
                                    "Sent to Processing",
                                    "",
                                    "Approved",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionsKt.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Sent to Processing")
                                    }),
                                    CollectionsKt.emptyList(), null

                            ),
                    })
            );
        } else {
            // noEntries is reset for each item in the loop below and carries nothing from one item
            // to the next.
            boolean noEntries;

            /**
             * Build the request.
             */
            Request httpRequest = FuelKt.httpPost("/GetItems", null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link Triple} object, which holds the
             * request and a {@link Result} that is either a success or a failure with error details.
             */
            Triple parsedResponse = JsonBodyKt.jsonBody(httpRequest, gson.toJson(request), Charsets.UTF_8).responseObject(new GetItemsResponse.Deserializer());

            Request sentRequest = (Request) parsedResponse.getFirst();
            Result responseResult = (Result) parsedResponse.getThird();

            System.out.println(sentRequest);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            GetItemsResponse responseModel;
            if (responseResult instanceof Result.Failure) {
                // The failure's error is cast to FuelError; an error of any other type throws
                // ClassCastException here.
                FuelError httpError = ((FuelError) ((Result.Failure) responseResult).getError());

                System.out.println(httpError);

                this.callback.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof Result.Success)) {

                throw new NoWhenBranchMatchedException();
            } else {
                // The local is assigned only here, because the other two branches either return or
                // throw.
                responseModel = (GetItemsResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResult() == ResponseResultType.Success) {

                // Items without entries get an empty list instead of null.
                for (final Item item : responseModel.getItems()) {
                    // getItems() is iterated without a check, so a Success reply must carry a
                    // list. An empty list is also swapped for a fresh empty one, which has the
                    // same effect for callers as keeping it.
                    Collection entries = item.getDataFields();

                    if (entries != null && !entries.isEmpty()) {
                        noEntries = false;
                    } else {
                        noEntries = true;
                    }

                    if (noEntries) {
                        item.setDataFields(CollectionsKt.emptyList());
                    }
                }

                return responseModel;
            } else {
                System.out.println("Failed to GetItems");

                if (responseModel.getResult() == ResponseResultType.Error) {
                    this.callback.showError(responseModel.getResultMessage());
                }

                if (responseModel.getResult() == ResponseResultType.ValidationError) {
                    // As elsewhere, only the first validation result is reported, and an empty
                    // list makes first throw.
                    this.callback.showValidationError(CollectionsKt.first(responseModel.getValidationResults()));
                }

                return responseModel;
            }
        }
    }

    /**
     * There is no null check. The mock ignores the request and always lists two locations.
     */
    public GetLocationsResponse getLocations(GetLocationsRequest request) {
        if(this.isMock) {
            // Both locations set the boolean flag. Their first values, 333333333 and 972345, also
            // appear in the mock batches and customers.
            return new GetLocationsResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionsKt.emptyList(),
                    CollectionsKt.listOf(new Location[]{
                            new Location("333333333", "Location 1", true, "123456"),
                            new Location("972345", "Location 2", true, "123456789"),
                    })
            );
        } else {

            /**
             * Build the request.
             */
            Request httpRequest = FuelKt.httpPost("/GetLocations", null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link Triple} object, which holds the
             * request and a {@link Result} that is either a success or a failure with error details.
             */
            Triple parsedResponse = JsonBodyKt.jsonBody(httpRequest, gson.toJson(request), Charsets.UTF_8).responseObject(new GetLocationsResponse.Deserializer());

            Request sentRequest = (Request) parsedResponse.getFirst();
            Result responseResult = (Result) parsedResponse.getThird();

            System.out.println(sentRequest);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            GetLocationsResponse responseModel;
            if (responseResult instanceof Result.Failure) {
                FuelError httpError = ((FuelError) ((Result.Failure) responseResult).getError());

                System.out.println(httpError);

                this.callback.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof Result.Success)) {

                throw new NoWhenBranchMatchedException();
            } else {
                responseModel = (GetLocationsResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResult() == ResponseResultType.Success) {
                // The list is returned as parsed, with no normalization like the one getItems
                // applies.
                return responseModel;
            } else {
                System.out.println("Failed to GetLocations");

                if (responseModel.getResult() == ResponseResultType.Error) {
                    this.callback.showError(responseModel.getResultMessage());
                }

                if (responseModel.getResult() == ResponseResultType.ValidationError) {
                    this.callback.showValidationError(CollectionsKt.first(responseModel.getValidationResults()));
                }

                return responseModel;
            }
        }
    }

    /**
     * Unlike the other methods, this one never inspects a result type. A parsed reply goes
     * straight back without Error or ValidationError reporting, and only a transport failure
     * reaches the listener.
     */
    public GetMerchantResourcesResponse getMerchantResources(GetMerchantResourcesRequest request) {
        if(this.isMock) {
            // The mock is built from three HTML fragments alone, with no result fields. The second
            // fragment contains a literal [VERSION_INFO] token that nothing here replaces.
            return new GetMerchantResourcesResponse(

                    "Taking high-quality photos of the check is the best way to make " +
                            "Mobile Deposit quick and easy.  Here are some hints to keep in mind: " +
                            "<br/><br/>•  Good lighting.<br/>•  Dark background.<br/>•  Only check " +
                            "visible, no other objects or edges.<br/>•  Check needs to be entirely in " +
                            "the frame.<br/>•  Focus is important! Being too close can make image " +
                            "blurry.",

                    "Mobile Deposit<br/>" +
                            "[VERSION_INFO]<br/>" +
                            "<br/>" +
                            "With Mobile Deposit you can deposit a check into your bank account " +
                            "simply by taking pictures of the front and back and uploading them " +
                            "from your phone.<br/>" +
                            "<br/>" +
                            "Portions of Mobile Deposit software " +
                            "&#169;2008-2019 by Mitek Systems, Inc. All rights " +
                            "reserved.",

                    "Mobile Application Privacy Policy" +
                            "<br/><br/>The primary licensor for this financial institution&#39;s " +
                            "remote deposit service is Acme Deposit Systems, LLC (the &quot;" +
                            "Provider&quot;). Provider may access personal information while you " +
                            "use its mobile application. If you grant permission to use the camera, " +
                            "Provider will use it when taking a picture to add an image to a " +
                            "transaction or to capture images of a check that is being deposited " +
                            "with the mobile application. Provider may collect and store the " +
                            "following information: application version, device system name, device " +
                            "system version and device model for the purpose of internal reporting, " +
                            "troubleshooting and tracking application usage per individual " +
                            "applications and version.<br/><br/>In addition to this Mobile " +
                            "Application Privacy Policy, your financial institution maintains a " +
                            "privacy policy covering the personal and financial information related " +
                            "to your use of the financial institution&#39;s services and products. " +
                            "A copy of that privacy policy is available from your financial institution."
            );
        } else {
            // Replaces {company} with request.getCompany(), matching case. With the template
            // a/b/{company}/RDC/merchant.js and company X, the GET goes to a/b/X/RDC/merchant.js.
            // No body is sent and no timeout is set. A null request throws here, because
            // getCompany is called on it.
            Triple parsedResponse = FuelKt.httpGet(StringsKt.replace(baseUrl, "{company}", request.getCompany(), false), null)
                    .responseObject(new GetMerchantResourcesResponse.Deserializer());
            Request sentRequest = (Request) parsedResponse.getFirst();
            Result responseResult = (Result) parsedResponse.getThird();

            System.out.println(sentRequest);

            GetMerchantResourcesResponse responseModel;
            // Same failure handling as the POST methods: the error is logged, the fixed message
            // goes to the listener and the method returns null.
            if (responseResult instanceof Result.Failure) {
                FuelError httpError = ((FuelError) ((Result.Failure) responseResult).getError());
                System.out.println(httpError);
                this.callback.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof Result.Success)) {
                throw new NoWhenBranchMatchedException();
            } else {
                // On Success the model is returned as soon as it is logged.
                responseModel = (GetMerchantResourcesResponse) responseResult.get();
                System.out.println(responseModel);
                return responseModel;
            }
        }
    }

    /**
     * There is no null check. The mock ignores the request.
     */
    public GetSettingsResponse getSettings(GetSettingsRequest request) {
        if(this.isMock) {
            // All six boolean arguments are true, and geolocation access is Disabled.
            return new GetSettingsResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionsKt.emptyList(),
                    true,
                    true,
                    true,
                    true,
                    GeoLocationAccess.Disabled,
                    true,
                    true
            );
        } else {

            /**
             * Build the request.
             */
            Request httpRequest = FuelKt.httpPost("/GetSettings", null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link Triple} object, which holds the
             * request and a {@link Result} that is either a success or a failure with error details.
             */
            Triple parsedResponse = JsonBodyKt.jsonBody(httpRequest, gson.toJson(request), Charsets.UTF_8).responseObject(new GetSettingsResponse.Deserializer());

            Request sentRequest = (Request) parsedResponse.getFirst();
            Result responseResult = (Result) parsedResponse.getThird();

            System.out.println(sentRequest);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            GetSettingsResponse responseModel;
            if (responseResult instanceof Result.Failure) {
                FuelError httpError = ((FuelError) ((Result.Failure) responseResult).getError());

                System.out.println(httpError);

                this.callback.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof Result.Success)) {

                throw new NoWhenBranchMatchedException();
            } else {
                responseModel = (GetSettingsResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResult() == ResponseResultType.Success) {
                // A Success reply is returned without any defaults being applied to its settings.
                return responseModel;
            } else {
                System.out.println("Failed to GetSettings");

                if (responseModel.getResult() == ResponseResultType.Error) {
                    this.callback.showError(responseModel.getResultMessage());
                }

                if (responseModel.getResult() == ResponseResultType.ValidationError) {
                    this.callback.showValidationError(CollectionsKt.first(responseModel.getValidationResults()));
                }

                return responseModel;
            }
        }
    }

    /**
     * There is no null check. The mock reports Success without reading the request.
     */
    public LogoutResponse logout(LogoutRequest request) {
        if(this.isMock) {
            return new LogoutResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionsKt.emptyList()
            );
        } else {

            /**
             * Build the request.
             */
            Request httpRequest = FuelKt.httpPost("/Logout", null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link Triple} object, which holds the
             * request and a {@link Result} that is either a success or a failure with error details.
             */
            Triple parsedResponse = JsonBodyKt.jsonBody(httpRequest, gson.toJson(request), Charsets.UTF_8).responseObject(new LogoutResponse.Deserializer());

            Request sentRequest = (Request) parsedResponse.getFirst();
            Result responseResult = (Result) parsedResponse.getThird();

            System.out.println(sentRequest);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            LogoutResponse responseModel;
            if (responseResult instanceof Result.Failure) {
                FuelError httpError = ((FuelError) ((Result.Failure) responseResult).getError());

                System.out.println(httpError);

                this.callback.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof Result.Success)) {

                throw new NoWhenBranchMatchedException();
            } else {
                responseModel = (LogoutResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResult() == ResponseResultType.Success) {
                // This client keeps no token or session of its own, so a successful logout changes
                // nothing here. The reply is simply returned.
                return responseModel;
            } else {
                System.out.println("Failed to Logout");

                if (responseModel.getResult() == ResponseResultType.Error) {
                    this.callback.showError(responseModel.getResultMessage());
                }

                if (responseModel.getResult() == ResponseResultType.ValidationError) {
                    this.callback.showValidationError(CollectionsKt.first(responseModel.getValidationResults()));
                }

                return responseModel;
            }
        }
    }

    /**
     * There is no null check. The mock ignores the request.
     */
    public RegisterForAuthTokenResponse registerForAuthToken(RegisterForAuthTokenRequest request) {
        if(this.isMock) {
            // The last argument, newAuthToken, is a separate value from the MyToken held in the
            // reply's TokenCredentials.
            return new RegisterForAuthTokenResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionsKt.emptyList(),
                    "newAuthToken"
            );
        } else {

            /**
             * Build the request.
             */
            Request httpRequest = FuelKt.httpPost("/RegisterForAuthToken", null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link Triple} object, which holds the
             * request and a {@link Result} that is either a success or a failure with error details.
             */
            Triple parsedResponse = JsonBodyKt.jsonBody(httpRequest, gson.toJson(request), Charsets.UTF_8).responseObject(new RegisterForAuthTokenResponse.Deserializer());

            Request sentRequest = (Request) parsedResponse.getFirst();
            Result responseResult = (Result) parsedResponse.getThird();

            System.out.println(sentRequest);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            RegisterForAuthTokenResponse responseModel;
            if (responseResult instanceof Result.Failure) {
                FuelError httpError = ((FuelError) ((Result.Failure) responseResult).getError());

                System.out.println(httpError);

                this.callback.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof Result.Success)) {

                throw new NoWhenBranchMatchedException();
            } else {
                responseModel = (RegisterForAuthTokenResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResult() == ResponseResultType.Success) {
                return responseModel;
            } else {
                System.out.println("Failed to RegisterForAuthToken");

                if (responseModel.getResult() == ResponseResultType.Error) {
                    this.callback.showError(responseModel.getResultMessage());
                }

                if (responseModel.getResult() == ResponseResultType.ValidationError) {
                    this.callback.showValidationError(CollectionsKt.first(responseModel.getValidationResults()));
                }

                // A non-Success reply is still returned after the listener calls, so callers must
                // not treat non-null as success.
                return responseModel;
            }
        }
    }

    /**
     * Returns null only when the call itself fails, after the fixed "Service is unavailable"
     * message has gone to the error handler. A reply whose result type is not Success is still
     * returned, so callers must check getResult() as well as null.
     */
    public UpdateBatchResponse updateBatch(UpdateBatchRequest request) {
        // This local is assigned only on the live Success branch. The mock path returns before it
        // is used.
        UpdateBatchResponse updateBatchResponse;
        // In mock mode canned data is returned without calling the service.
        if (this.isMock) {
            String status;
            String statusDescription;
            // A CloseBatch criteria gives BatchStatus08 with Submitted, and a DeleteBatch criteria
            // gives BatchStatus01 with Deleted. Any other object, including null, leaves both
            // strings empty.
            Object criteria = request.getCriteria();
            if (criteria instanceof UpdateBatchCriteriaCloseBatch) {
                status = "BatchStatus08";
                statusDescription = "Submitted";
            } else if (criteria instanceof UpdateBatchCriteriaDeleteBatch) {
                status = "BatchStatus01";
                statusDescription = "Deleted";
            } else {
                status = "";
                statusDescription = "";
            }
            // Only the status pair follows the request. Every other batch field is fixed, and the
            // events are always Opened then Deleted, stamped at call time.
            return new UpdateBatchResponse("C809C6D7-B92E-464C-8241-C0E06B8BACDD", ResponseResultType.Success, "", "", new TokenCredentials("MyToken"), CollectionsKt.emptyList(),
                    new Batch("Mobile Micro Business Capture", "333333333", "3b00c6f1-c9ab-4e9c-8869-03d4f108d9da",
                            "B:J9M2VC3", status, statusDescription, BigDecimal.ZERO, BigDecimal.ZERO,
                            CollectionsKt.listOf(new Event[]{new Event(new Date(), "Opened"), new Event(new Date(), "Deleted")})
                    )
            );
        }

        // Posts to /UpdateBatch. The criteria inside the request are written by the CloseBatch or
        // DeleteBatch serializer registered on the shared Gson.
        Request httpRequest = FuelKt.httpPost("/UpdateBatch", null).timeout(this.connectTimeout);
        String json = gson.toJson(request);
        Triple responseParts = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new UpdateBatchResponse.Deserializer());
        Request sentRequest = (Request) responseParts.getFirst();
        Result result = (Result) responseParts.getThird();
        System.out.println(sentRequest);
        if (result instanceof Result.Failure) {
            FuelError error = (FuelError) ((Result.Failure) result).getError();
            System.out.println(error);
            this.callback.showError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof Result.Success) {
            updateBatchResponse = (UpdateBatchResponse) result.get();
        } else {
            // Reached only for a Result that is neither Failure nor Success, so the method throws
            // instead of returning.
            throw new NoWhenBranchMatchedException();
        }
        System.out.println(updateBatchResponse);
        // Error sends the server's message to showError, and ValidationError sends the validation
        // results to showValidationError. Any other non-Success type is only logged, with no
        // handler call, and is still returned.
        if (updateBatchResponse.getResult() == ResponseResultType.Success) {
            return updateBatchResponse;
        } else {
            System.out.println("Failed to UpdateBatch");
            if (updateBatchResponse.getResult() == ResponseResultType.Error)
                this.callback.showError(updateBatchResponse.getResultMessage());
            if (updateBatchResponse.getResult() == ResponseResultType.ValidationError)
                this.callback.showValidationError(CollectionsKt.first(updateBatchResponse.getValidationResults()));
            return updateBatchResponse;
        }
    }

    /**
     * There is no null check. The mock ignores the request and returns one fixed customer,
     * unrelated to the customers in the other mocks.
     */
    public UpdateCustomerResponse updateCustomer(UpdateCustomerRequest request) {
        UpdateCustomerResponse updateCustomerResponse;
        if (this.isMock) {
            return new UpdateCustomerResponse("A451D80C-9165-4683-B845-93A776F0FF75", ResponseResultType.Success, "", "", new TokenCredentials("mysecurityToken"), CollectionsKt.emptyList(),
                    new Customer("99900099901", "Alex", "Sample", "100 Example Street",
                            "100", "Allen", "TX", "78945", "USA", "sample.user@mail.example",
                            "C:FSP6", "", "", "", "", "", "", "", "", "", "", "", false,
                            "555010")
            );
        }
        // Posts to /UpdateCustomer. On Success the customer comes back without normalization.
        Request httpRequest = FuelKt.httpPost("/UpdateCustomer", null).timeout(this.connectTimeout);
        String json = gson.toJson(request);
        Triple responseParts = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new UpdateCustomerResponse.Deserializer());
        Request sentRequest = (Request) responseParts.getFirst();
        Result result = (Result) responseParts.getThird();
        System.out.println(sentRequest);
        if (result instanceof Result.Failure) {
            FuelError error = (FuelError) ((Result.Failure) result).getError();
            System.out.println(error);
            this.callback.showError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof Result.Success) {
            updateCustomerResponse = (UpdateCustomerResponse) result.get();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        System.out.println(updateCustomerResponse);
        if (updateCustomerResponse.getResult() == ResponseResultType.Success) {
            return updateCustomerResponse;
        } else {
            System.out.println("Failed to UpdateCustomer");
            if (updateCustomerResponse.getResult() == ResponseResultType.Error)
                this.callback.showError(updateCustomerResponse.getResultMessage());
            if (updateCustomerResponse.getResult() == ResponseResultType.ValidationError)
                this.callback.showValidationError(CollectionsKt.first(updateCustomerResponse.getValidationResults()));
            return updateCustomerResponse;
        }
    }

    /**
     * There is no null check. The mock always answers with a deleted item, status ItemStatus05,
     * whatever update was requested.
     */
    public UpdateItemResponse updateItem(UpdateItemRequest request) {
        UpdateItemResponse updateItemResponse;
        if (this.isMock) {
            return new UpdateItemResponse("", ResponseResultType.Success, "", "", new TokenCredentials("MyToken"), CollectionsKt.emptyList(),
                    new Item("I:7PKFSC3", "B:YMKFSC3", "",
                            "ItemStatus05",
                            "Deleted", "", "", "CC Checking:XXXXXX3333", new BigDecimal(32), "Nothing", CollectionsKt.listOf(
                                    new Event[]{new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Deleted")}), CollectionsKt.emptyList(), null)
            );
        }
        // Posts to /UpdateItem. The delete criteria type has its own serializer on the shared
        // Gson.
        Request httpRequest = FuelKt.httpPost("/UpdateItem", null).timeout(this.connectTimeout);
        String json = gson.toJson(request);
        Triple responseParts = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new UpdateItemResponse.Deserializer());
        Request sentRequest = (Request) responseParts.getFirst();
        Result result = (Result) responseParts.getThird();
        System.out.println(sentRequest);
        if (result instanceof Result.Failure) {
            FuelError error = (FuelError) ((Result.Failure) result).getError();
            System.out.println(error);
            this.callback.showError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof Result.Success) {
            updateItemResponse = (UpdateItemResponse) result.get();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        System.out.println(updateItemResponse);

        if (updateItemResponse.getResult() == ResponseResultType.Success) {
            // As in addItem, a Success reply must carry an item. isEmpty starts true, and only a
            // non-null, non-empty list clears it.
            Collection collection = updateItemResponse.getItem().getDataFields();
            boolean isEmpty = true;
            if (collection != null && (!collection.isEmpty())) {
                isEmpty = false;
            }

            // A missing list is replaced by an empty one.
            if (isEmpty) {
                updateItemResponse.getItem().setDataFields(CollectionsKt.emptyList());
            }

            return updateItemResponse;
        } else {
            System.out.println("Failed to UpdateItem");
            if (updateItemResponse.getResult() == ResponseResultType.Error)
                this.callback.showError(updateItemResponse.getResultMessage());
            if (updateItemResponse.getResult() == ResponseResultType.ValidationError)
                this.callback.showValidationError(CollectionsKt.first(updateItemResponse.getValidationResults()));
            return updateItemResponse;
        }
    }

    /**
     * There is no null check. The mock reports Success without reading the request, so no password
     * rule is applied in mock mode.
     */
    public UpdatePasswordResponse updatePassword(UpdatePasswordRequest request) {
        UpdatePasswordResponse updatePasswordResponse;
        if (this.isMock) {
            return new UpdatePasswordResponse("", ResponseResultType.Success, "", "", new TokenCredentials("MyToken"),
                    CollectionsKt.emptyList()
            );
        }

        // Posts to /UpdatePassword through the same serialize, parse and branch steps.
        Request httpRequest = FuelKt.httpPost("/UpdatePassword", null).timeout(this.connectTimeout);
        String json = gson.toJson(request);
        Triple responseParts = JsonBodyKt.jsonBody(httpRequest, json, Charsets.UTF_8).responseObject(new UpdatePasswordResponse.Deserializer());
        Request sentRequest = (Request) responseParts.getFirst();
        Result result = (Result) responseParts.getThird();
        System.out.println(sentRequest);
        if (result instanceof Result.Failure) {
            FuelError error = (FuelError) ((Result.Failure) result).getError();
            System.out.println(error);
            this.callback.showError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof Result.Success) {
            updatePasswordResponse = (UpdatePasswordResponse) result.get();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        System.out.println(updatePasswordResponse);
        if (updatePasswordResponse.getResult() == ResponseResultType.Success) {
            return updatePasswordResponse;
        } else {
            System.out.println("Failed to UpdatePassword");
            if (updatePasswordResponse.getResult() == ResponseResultType.Error)
                this.callback.showError(updatePasswordResponse.getResultMessage());
            if (updatePasswordResponse.getResult() == ResponseResultType.ValidationError)
                this.callback.showValidationError(CollectionsKt.first(updatePasswordResponse.getValidationResults()));
            // Returned even on Error or ValidationError, after the listener has been told, so
            // callers decide from getResult().
            return updatePasswordResponse;
        }
    }

	/**
	 * Holds no state of its own. It only forwards to the private static Gson, so every caller of
	 * getGson gets the same instance.
	 */
	public static final class Companion {
		private Companion() {

		}

		/**
		 * Used only for the static Companion field, and it takes a null marker.
		 */
		public /* synthetic */ Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Reads the static field at call time. The static initializer has run before any outside
		 * code can call this, so the value is never null here.
		 */
		public final Gson getGson() {
			return RdcApiClient.gson;
		}
	}

	/**
	 * Writes every request body and is shared by all clients. Responses are parsed by each
	 * response type's own Deserializer passed to responseObject, not by this instance directly.
	 */
	private static final Gson gson;

	static {
		// Registers the date serializer and deserializer from the serialization package, plus the
		// custom serializers for the authenticate request, each credential type, MFA details and
		// questions, device tracking, and the batch, item and customer criteria types. Any other
		// type is written by Gson's default reflection.
		Gson gsonInstance = new GsonBuilder().registerTypeAdapter(Date.class, new DateSerializer()).registerTypeAdapter(Date.class, new DateDeserializer()).registerTypeAdapter(AuthenticateRequest.class, new AuthenticateRequest.Serializer())
				.registerTypeAdapter(UserCredentials.class, new UserCredentials.Serializer()).registerTypeAdapter(AuthTokenCredentials.class, new AuthTokenCredentials.Serializer()).registerTypeAdapter(MFACredentials.class, new MFACredentials.Serializer())
				.registerTypeAdapter(MFADetail.class, new MFADetail.Serializer()).registerTypeAdapter(MFAQuestion.class, new MFAQuestion.Serializer()).registerTypeAdapter(DeviceTracking.class, new DeviceTracking.Serializer()).registerTypeAdapter(UpdateBatchCriteriaCloseBatch.class, new UpdateBatchCriteriaCloseBatch.Serializer()).registerTypeAdapter(UpdateBatchCriteriaDeleteBatch.class, new UpdateBatchCriteriaDeleteBatch.Serializer()).registerTypeAdapter(UpdateItemCriteriaDeleteItem.class, new UpdateItemCriteriaDeleteItem.Serializer()).registerTypeAdapter(GetCustomersCriteriaAccountNumber.class, new GetCustomersCriteriaAccountNumber.Serializer()).registerTypeAdapter(GetCustomersCriteriaCustomerName.class, new GetCustomersCriteriaCustomerName.Serializer()).registerTypeAdapter(GetCustomersCriteriaCustomerNumber.class, new GetCustomersCriteriaCustomerNumber.Serializer()).create();
		// The message is only the text reported if create() ever returned null.
		Intrinsics.checkNotNullExpressionValue(gsonInstance, "GsonBuilder().\n         \u2026\n                create()");
		gson = gsonInstance;
	}
}
