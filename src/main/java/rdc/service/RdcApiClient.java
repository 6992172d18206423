package rdc.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import i1.l_2;
import i1.m_2;
import i1.s_2;

import j3.k_2;

import telvatra.eps.mobile.rdc.models.AddItemRequest;
import telvatra.eps.mobile.rdc.models.AddItemResponse;
import telvatra.eps.mobile.rdc.models.AuthTokenCredentials;
import telvatra.eps.mobile.rdc.models.AuthenticateRequest;
import telvatra.eps.mobile.rdc.models.AuthenticateResponse;
import telvatra.eps.mobile.rdc.models.ClearAuthTokenRequest;
import telvatra.eps.mobile.rdc.models.ClearAuthTokenResponse;
import telvatra.eps.mobile.rdc.models.DeviceTracking;
import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaAccountNumber;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName;
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerNumber;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.MFACredentials;
import telvatra.eps.mobile.rdc.models.MFADetail;
import telvatra.eps.mobile.rdc.models.MFAQuestion;
import telvatra.eps.mobile.rdc.models.MFAStatus;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch;
import telvatra.eps.mobile.rdc.models.UpdateItemCriteriaDeleteItem;
import telvatra.eps.mobile.rdc.models.UserCredentials;
import telvatra.eps.mobile.rdc.models.ValidationResult;
import java.util.Collection;
import java.util.Date;

import serialization.DateDeserializer;
import serialization.DateSerializer;

import y2.r_2;

public final class RdcApiClient {

	public static final Companion Companion = new Companion(null);

	/**
	 * This is shared by all instances and reassigned by each constructor call.
	 */
	private static String baseUrl = "";

	private final ErrorListener callback;
	private final int connectTimeout;
	private final boolean isMock;

	public RdcApiClient(String basePath, ErrorListener callback, int connectTimeout, boolean isMock) {
		k_2.e(basePath, "basePath");
		k_2.e(callback, "callback");
		this.callback = callback;
		this.connectTimeout = connectTimeout;
		this.isMock = isMock;
		// baseUrl is static, so each new client overwrites it for every instance, and the value in
		// effect is that of the most recently built client. The "{company}" placeholder is kept in
		// the text as is.
		RdcApiClient.baseUrl = v5.k_2.k0(basePath, '/', null, 2, null) + "/{company}/RDC/merchant.js";
		// This call gets basePath as given, not the derived baseUrl.
		m_2.s.a().p(basePath);
	}

	/**
	 * Bits in defaultsMask pick defaults: 1 for basePath, 4 for connectTimeout (240000) and 8 for
	 * isMock (false). Bit 2 has no effect, so callback is always the one passed. For example, a
	 * mask of 13 (1 + 4 + 8) uses all three defaults. marker is ignored.
	 */
	public /* synthetic */ RdcApiClient(String basePath, ErrorListener callback, int connectTimeout, boolean isMock, int defaultsMask, j3.g_2 marker) {
		this((defaultsMask & 1) != 0 ? "https://ws.rdc.example/mobile/RDCWebService.svc" : basePath, callback, (defaultsMask & 4) != 0 ? 240000 : connectTimeout, (defaultsMask & 8) != 0 ? false : isMock);
	}

	/**
	 * Sends an AddItem request to the service, or returns a fixed item when mocking is enabled.
	 */
	public AddItemResponse addItem(final AddItemRequest request) {
		k_2.e(request, "request");

		// Mock mode sends nothing and never calls the callback. batchReference and amount are
		// copied from the request, and both events are stamped with the current time.
		if (isMock) {
			ResponseResultType addResultType = ResponseResultType.Success;

			return new AddItemResponse(
					"",
					addResultType,
					"",
					"",
					new TokenCredentials("MyToken"),
					r_2.f(),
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
							r_2.i(new Event(new Date(), "Created"),
									new Event(new Date(), "Check Decision Performed")),
							r_2.f(),null));
		}
		// Each call builds its request on the "/AddItem" path with this client's connectTimeout.
		// The body is the request serialized by the shared gson.
		final s_2 message = h1.b_2.d("/AddItem", null, 1, null).n(connectTimeout);
		String message_body = gson.toJson(request);
		k_2.d(message_body, "gson.toJson(request)");
		final x2.s_2 parsed = k1.a_2.b(message,message_body,null,
				2, null).e(new AddItemResponse.Deserializer());

		final s_2 response = (s_2) parsed.a();
		final p1.a_2 result = (p1.a_2) parsed.c();
		System.out.println(response);

		// A b_2 result reports a fixed "Service is unavailable" message, whatever err_response
		// holds. This is the only path here that returns null.
		if (result instanceof p1.a_2.b_2) {

			final l_2 err_response = (l_2) ((p1.a_2.b_2) result).b();
			System.out.println(err_response);
			callback.onError("Service is unavailable. Check your connection and try again.");
			return null;
		} else if (!(result instanceof p1.a_2.c_2)) {
			// A result that is neither b_2 nor c_2 throws instead of returning.
			throw new x2.l_2();
		} else {
			final AddItemResponse add_response = (AddItemResponse) result.a();
			System.out.println(add_response);

			// Only Success returns without a callback. Error calls onError with the service's own
			// message, ValidationError calls onValidationErrors, and any other non-Success type
			// only prints a line. In all three cases the response is still returned, not null.
			if (add_response.getResult() == ResponseResultType.Success) {

				// This reads getItem() on every Success response. A null or empty data field
				// collection is replaced before returning, and a non-empty one is kept as is.
				Collection dataFields = add_response.getItem().getDataFields();
				if (dataFields == null || dataFields.isEmpty()) {
					add_response.getItem().setDataFields(r_2.f());
				}

				return add_response;
			} else {
				System.out.println("Failed to AddItem");
				if (add_response.getResult() == ResponseResultType.Error) {
					callback.onError(add_response.getResultMessage());
				}
				if (add_response.getResult() == ResponseResultType.ValidationError) {
					callback.onValidationErrors(
							r_2.L(add_response.getValidationResults()));
				}

				return add_response;
			}
		}
	}

	/**
	 * Sends the login credentials to the service and returns the result of the authentication attempt.
	 * The credentials may be a user name and password, an auth token, or answers to MFA questions.
	 */
	public AuthenticateResponse authenticate(final AuthenticateRequest request) {
		k_2.e(request, "request");

		// Mock mode makes no request and branches on the runtime type of the credentials. A type
		// other than the three checked calls onError and returns null.
		if (isMock) {
			if (request.getCredentials() instanceof UserCredentials) {

				// A switch on a String throws NullPointerException when the user name is null.
				// Only the four names below are recognised, and any other name calls onError and
				// returns null.
				switch (((UserCredentials) request.getCredentials()).getUserName()) {
					case "success":
						return new AuthenticateResponse(
								"",
								ResponseResultType.Success,
								null,
								null,
								new TokenCredentials("MyToken:11485"),
								r_2.f(),
								false,
								null,
								"O1");
					// Both MFA cases return Success without a token. In mock mode a token comes
					// back only once MFACredentials with a Challenge or Collect status are sent.
					case "mfaChallenge":
						return new AuthenticateResponse(
								"",
								ResponseResultType.Success,
								null,
								null,
								null,
								r_2.f(),
								false,
								new MFADetail(
										"mySecurityToken",
										MFAStatus.Challenge,
										r_2.i(new MFAQuestion(86, "What is your grandfather's profession?", null, "ejhnp.10144.962019101900390750416591009455"),
												new MFAQuestion(38, "How old was your father when you were born?", null, "ejhnp.10144.962019101900390750416591009455"))
								),
								"O1");
					case "mfaCollect":
						return new AuthenticateResponse(
								"",
								ResponseResultType.Success,
										null,
										null,
										null,
										r_2.f(),
										false,
										new MFADetail(
												"mySecurityToken",
												MFAStatus.Collect,
												r_2.i(new MFAQuestion(10, "What is the name of your elementary school?", null, "ejhnp.10144.952019092716521232684033059849"),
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
							// This case has the result type Success but carries a validation
							// result and no token, so callers can't rely on the result type alone
							// to detect an expired password.
							case "passwordExpired":
								return new AuthenticateResponse(
										"",
										ResponseResultType.Success,
										null,
										null,
										null,
										r_2.d(new ValidationResult("Sec-0009","Password has expired")),
										false,
										null,
										"O1");
						default:
							callback.onError("Invalid mock service AuthenticateRequest.");
							return null;
					}
				}
				else if (request.getCredentials() instanceof MFACredentials) {

					// Only the Challenge and Collect statuses give a token, and any other status
					// calls onError and returns null. A null status throws NullPointerException,
					// as any Java enum switch does.
					switch (((MFACredentials) request.getCredentials()).getMfa().getStatus()) {
						case Challenge:
						case Collect:
							return new AuthenticateResponse(
									"",
									ResponseResultType.Success,
									null,
									null,
									new TokenCredentials("MyToken:11485"),
									r_2.f(),
									false,
									null,
									"O1");
						default:
							callback.onError("Invalid mock service AuthenticateRequest.");
							return null;
					}

				} else if (request.getCredentials() instanceof AuthTokenCredentials) {
					return new AuthenticateResponse(
							"",
							ResponseResultType.Success,
							null,
							null,
							new TokenCredentials("MyToken:11485"),
							r_2.f(),
							false,
							null,
							"O1");
				} else {
					callback.onError("Invalid mock service AuthenticateRequest.");
					return null;
				}
		}
		final s_2 message = h1.b_2.d("/Authenticate", null, 1, null).n(connectTimeout);
		String message_body = gson.toJson(request);
		k_2.d(message_body, "gson.toJson(request)");
		final x2.s_2 parsed = k1.a_2.b(message,message_body,null,
				2, null).e(new AuthenticateResponse.Deserializer());

		final s_2 response = (s_2) parsed.a();
		final p1.a_2 result = (p1.a_2) parsed.c();
		System.out.println(response);

		// This is handled the same way as in addItem: null on b_2, a throw on any other unknown
		// result, and the response returned with a callback for Error or ValidationError.
		if (result instanceof p1.a_2.b_2) {

			final l_2 err_response = (l_2) ((p1.a_2.b_2) result).b();
			System.out.println(err_response);
			callback.onError("Service is unavailable. Check your connection and try again.");
			return null;
		} else if (!(result instanceof p1.a_2.c_2)) {
			throw new x2.l_2();
		} else {
			final AuthenticateResponse add_response = (AuthenticateResponse) result.a();
			System.out.println(add_response);

			// Unlike addItem, a Success response is returned without touching any of its fields.
			if (add_response.getResult() == ResponseResultType.Success) {

				return add_response;
			} else {
				System.out.println("Failed to Authenticate");
				if (add_response.getResult() == ResponseResultType.Error) {
					callback.onError(add_response.getResultMessage());
				}
				if (add_response.getResult() == ResponseResultType.ValidationError) {
					callback.onValidationErrors(
							r_2.L(add_response.getValidationResults()));
				}

				return add_response;
			}
		}
	}

	/**
	 * Sends a ClearAuthToken request to the service, or returns a fixed response when mocking is enabled.
	 */
	public ClearAuthTokenResponse clearAuthToken(final ClearAuthTokenRequest request) {
		k_2.e(request, "request");

		// Mock mode always returns Success without contacting the service.
		if (isMock) {
			ResponseResultType addResultType = ResponseResultType.Success;
			return new ClearAuthTokenResponse(
					"",
					addResultType,
					"",
					"",
					new TokenCredentials("MyToken"),
					r_2.f());
		}
		final s_2 message = h1.b_2.d("/ClearAuthToken", null, 1, null).n(connectTimeout);
		String message_body = gson.toJson(request);
		k_2.d(message_body, "gson.toJson(request)");
		final x2.s_2 parsed = k1.a_2.b(message,message_body,null,
				2, null).e(new ClearAuthTokenResponse.Deserializer());

		final s_2 response = (s_2) parsed.a();
		final p1.a_2 result = (p1.a_2) parsed.c();
		System.out.println(response);

		if (result instanceof p1.a_2.b_2) {

			final l_2 err_response = (l_2) ((p1.a_2.b_2) result).b();
			System.out.println(err_response);
			callback.onError("Service is unavailable. Check your connection and try again.");
			return null;
		} else if (!(result instanceof p1.a_2.c_2)) {
			throw new x2.l_2();
		} else {
			final ClearAuthTokenResponse add_response = (ClearAuthTokenResponse) result.a();
			System.out.println(add_response);

			if (add_response.getResult() == ResponseResultType.Success) {

				return add_response;
			} else {
				System.out.println("Failed to ClearAuthToken");
				if (add_response.getResult() == ResponseResultType.Error) {
					callback.onError(add_response.getResultMessage());
				}
				if (add_response.getResult() == ResponseResultType.ValidationError) {
					callback.onValidationErrors(
							r_2.L(add_response.getValidationResults()));
				}

				return add_response;
			}
		}
	}

	public static final class Companion {
		private Companion() {

		}

		public /* synthetic */ Companion(j3.g_2 marker) {
			this();
		}

		/**
		 * This returns the same instance used to build request bodies, so other code that uses it
		 * serializes with the same type adapters this client uses.
		 */
		public final Gson getGson() {
			return RdcApiClient.gson;
		}
	}

	/**
	 * There is one instance for the class, set once in the static block below and also exposed
	 * through Companion.getGson().
	 */
	private static final Gson gson;

	static {
		// Date is given both a DateSerializer and a DateDeserializer. The request, credential,
		// MFA, tracking and criteria models each get only their own Serializer.
		Gson gsonInstance = new GsonBuilder().c(Date.class, new DateSerializer()).c(Date.class, new DateDeserializer()).c(AuthenticateRequest.class, new AuthenticateRequest.Serializer())
				.c(UserCredentials.class, new UserCredentials.Serializer()).c(AuthTokenCredentials.class, new AuthTokenCredentials.Serializer()).c(MFACredentials.class, new MFACredentials.Serializer())
				.c(MFADetail.class, new MFADetail.Serializer()).c(MFAQuestion.class, new MFAQuestion.Serializer()).c(DeviceTracking.class, new DeviceTracking.Serializer()).c(UpdateBatchCriteriaCloseBatch.class, new UpdateBatchCriteriaCloseBatch.Serializer()).c(UpdateBatchCriteriaDeleteBatch.class, new UpdateBatchCriteriaDeleteBatch.Serializer()).c(UpdateItemCriteriaDeleteItem.class, new UpdateItemCriteriaDeleteItem.Serializer()).c(GetCustomersCriteriaAccountNumber.class, new GetCustomersCriteriaAccountNumber.Serializer()).c(GetCustomersCriteriaCustomerName.class, new GetCustomersCriteriaCustomerName.Serializer()).c(GetCustomersCriteriaCustomerNumber.class, new GetCustomersCriteriaCustomerNumber.Serializer()).create();
		k_2.d(gsonInstance, "GsonBuilder().\n         \u2026\n                create()");
		gson = gsonInstance;
	}
}
