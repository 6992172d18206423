// Stand-in for the sign-in part of the bank's RDC web service (RDCWebService.svc): Authenticate
// with a password, with answers to security questions (MFA challenge and question collection) or
// with a device's signed auth token, RegisterForAuthToken/ClearAuthToken for biometric sign-in,
// UpdatePassword and Logout.
package stubs.rdcservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.rdcservice.RdcServiceStub.Refusal;
import static stubs.rdcservice.RdcServiceStub.arr;
import static stubs.rdcservice.RdcServiceStub.obj;
import static stubs.rdcservice.RdcServiceStub.str;
import static stubs.rdcservice.RdcServiceStub.text;
import static stubs.rdcservice.RdcServiceStub.type;

final class SignIn {

	/** MFAStatus codes on the wire. */
	private static final String COLLECT = "4", CHALLENGE = "5", BLOCKED = "6";
	private static final int MAX_WRONG_ANSWERS = 3;

	/** A password sign-in waiting for the answers to its security questions. */
	private static final class PendingMfa {
		final Bank.User user;
		final String securityToken = RdcServiceStub.newToken();
		final String transactionId = "mfa." + RdcServiceStub.newToken();
		final boolean collect;
		final List<JsonObject> questions;

		PendingMfa(Bank.User user, boolean collect, List<JsonObject> questions) {
			this.user = user;
			this.collect = collect;
			this.questions = questions;
		}
	}

	/** A device registered for biometric sign-in: the token issued to it and its public key. */
	private static final class Device {
		final String authToken;
		final PublicKey key;

		Device(String authToken, PublicKey key) {
			this.authToken = authToken;
			this.key = key;
		}
	}

	private final RdcServiceStub service;
	private final Map<String, PendingMfa> pending = new HashMap<>();
	/** "<COMPANY>|<user name>|<DeviceId>" -> registration. */
	private final Map<String, Device> devices = new HashMap<>();

	SignIn(RdcServiceStub service) {
		this.service = service;
	}

	JsonObject authenticate(JsonObject request) {
		JsonObject credentials = obj(request, "Credentials");
		switch (type(credentials)) {
			case "UserCredentials": {
				Bank.User user = service.bank.user(str(credentials, "Company"), str(credentials, "UserName"));
				if (user == null || !user.password.equals(text(credentials, "Password"))) {
					throw new Refusal("Sec-0001", "The company, user name or password is incorrect.");
				}
				requireCurrentPassword(user);
				if (user.mfaBlocked) return mfaAnswer(user, BLOCKED, null);
				if (user.mfaPool != null) return startMfa(new PendingMfa(user, true, user.mfaPool));
				if (!user.mfaQuestions.isEmpty()) {
					List<JsonObject> asked = new ArrayList<>(user.mfaQuestions);
					Collections.shuffle(asked);
					return startMfa(new PendingMfa(user, false, asked.subList(0, Math.min(2, asked.size()))));
				}
				return signedIn(user);
			}
			case "MFACredentials":
				return answerMfa(obj(credentials, "MFA"));
			case "AuthTokenCredentials": {
				Bank.User user = service.bank.user(str(credentials, "Company"), str(credentials, "UserName"));
				Device device = user == null ? null : devices.get(deviceKey(user, str(credentials, "DeviceId")));
				if (device == null || !verify(device, text(credentials, "SignedDigestBase64"))) {
					throw new Refusal("Sec-0010", "Biometric sign-in is not set up for this device. Sign in with your password and turn it on again in Settings.");
				}
				requireCurrentPassword(user);
				if (user.mfaBlocked) return mfaAnswer(user, BLOCKED, null);
				return signedIn(user);
			}
			default:
				throw new Refusal("Sec-0002", "The sign-in request could not be read.");
		}
	}

	private static void requireCurrentPassword(Bank.User user) {
		if (user.passwordExpired) throw new Refusal("Sec-0009", "Your password has expired. Please choose a new one.");
	}

	private JsonObject signedIn(Bank.User user) {
		JsonObject answer = new JsonObject();
		answer.add("Credentials", RdcServiceStub.credentials(service.openSession(user)));
		answer.addProperty("PromptTermsAndConditions", false);
		answer.addProperty("OwnerId", user.ownerId);
		return answer;
	}

	private JsonObject startMfa(PendingMfa mfa) {
		pending.put(mfa.securityToken, mfa);
		return mfaAnswer(mfa.user, mfa.collect ? COLLECT : CHALLENGE, mfa);
	}

	/** Success without Credentials: the app opens its MFA screen on the "MFA" detail. */
	private static JsonObject mfaAnswer(Bank.User user, String status, PendingMfa mfa) {
		JsonObject detail = new JsonObject();
		detail.addProperty("SecurityToken", mfa == null ? "" : mfa.securityToken);
		detail.addProperty("Status", status);
		JsonArray questions = new JsonArray();
		if (mfa != null) {
			for (JsonObject q : mfa.questions) {
				JsonObject question = new JsonObject();
				question.addProperty("Id", q.get("Id").getAsInt());
				question.addProperty("Question", text(q, "Question"));
				question.addProperty("TransactionId", mfa.transactionId);
				questions.add(question);
			}
		}
		detail.add("Questions", questions);
		JsonObject answer = new JsonObject();
		answer.addProperty("PromptTermsAndConditions", false);
		answer.add("MFA", detail);
		answer.addProperty("OwnerId", user.ownerId);
		return answer;
	}

	private JsonObject answerMfa(JsonObject detail) {
		PendingMfa mfa = pending.get(text(detail, "SecurityToken"));
		if (mfa == null) throw new Refusal("Auth-5201", "Your session has expired. Please sign in again.");
		Map<Integer, String> answers = new HashMap<>();
		for (JsonElement q : arr(detail, "Questions")) {
			JsonObject question = q.getAsJsonObject();
			if (question.has("Id") && !text(question, "Answer").isBlank()) answers.put(question.get("Id").getAsInt(), text(question, "Answer").trim());
		}
		Bank.User user = mfa.user;
		if (mfa.collect) {
			List<JsonObject> chosen = new ArrayList<>();
			for (JsonObject q : mfa.questions) {
				String answer = answers.get(q.get("Id").getAsInt());
				if (answer == null) continue;
				JsonObject kept = q.deepCopy();
				kept.addProperty("Answer", answer);
				chosen.add(kept);
			}
			if (chosen.size() != 3) throw new Refusal("Val-0004", "Choose three questions and answer each of them.");
			user.mfaQuestions = chosen;
			user.mfaPool = null;
		} else {
			boolean right = true;
			for (JsonObject q : mfa.questions) {
				String answer = answers.get(q.get("Id").getAsInt());
				right &= answer != null && normalize(answer).equals(normalize(text(q, "Answer")));
			}
			if (!right) {
				if (++user.mfaFailures < MAX_WRONG_ANSWERS) return mfaAnswer(user, CHALLENGE, mfa);
				user.mfaBlocked = true;
				pending.remove(mfa.securityToken);
				return mfaAnswer(user, BLOCKED, null);
			}
		}
		user.mfaFailures = 0;
		pending.remove(mfa.securityToken);
		return signedIn(user);
	}

	private static String normalize(String answer) {
		return answer.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
	}

	JsonObject registerForAuthToken(JsonObject request, Bank.User user) {
		PublicKey key;
		try {
			key = publicKey(text(request, "PublicKeyBase64"));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new Refusal("Sec-0011", "The device key could not be read.");
		}
		String authToken = RdcServiceStub.newToken();
		devices.put(deviceKey(user, str(request, "DeviceId")), new Device(authToken, key));
		JsonObject answer = new JsonObject();
		answer.addProperty("NewAuthToken", authToken);
		return answer;
	}

	JsonObject clearAuthToken(JsonObject request, Bank.User user) {
		devices.remove(deviceKey(user, str(request, "DeviceId")));
		return new JsonObject();
	}

	JsonObject updatePassword(JsonObject request) {
		Bank.User user = service.bank.user(str(request, "Company"), str(request, "UserName"));
		if (user == null || !user.password.equals(text(request, "Password"))) {
			throw new Refusal("Sec-0001", "The current password is incorrect.");
		}
		user.password = text(request, "NewPassword");
		user.passwordExpired = false;
		JsonObject answer = new JsonObject();
		answer.add("Credentials", RdcServiceStub.credentials(service.openSession(user)));
		return answer;
	}

	JsonObject logout(JsonObject request) {
		String token = RdcServiceStub.sessionToken(request);
		if (token != null) service.endSession(token);
		return new JsonObject();
	}

	private static String deviceKey(Bank.User user, String deviceId) {
		return user.company.name.toUpperCase(Locale.ROOT) + "|" + user.userName + "|" + deviceId;
	}

	/**
	 * The app sends its P-256 key as Base64 of the last 64 bytes of the X.509 encoding, the point's
	 * X and Y (app/keystore/KeystoreCipherStorage.getPublicKeyBase64); a full X.509 encoding is read too.
	 */
	static PublicKey publicKey(String base64) throws GeneralSecurityException {
		byte[] bytes = Base64.getMimeDecoder().decode(base64);
		KeyFactory factory = KeyFactory.getInstance("EC");
		if (bytes.length == 65 && bytes[0] == 4) bytes = Arrays.copyOfRange(bytes, 1, 65);
		if (bytes.length != 64) return factory.generatePublic(new X509EncodedKeySpec(bytes));
		AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
		parameters.init(new ECGenParameterSpec("secp256r1"));
		ECPoint point = new ECPoint(new BigInteger(1, Arrays.copyOfRange(bytes, 0, 32)), new BigInteger(1, Arrays.copyOfRange(bytes, 32, 64)));
		return factory.generatePublic(new ECPublicKeySpec(point, parameters.getParameterSpec(ECParameterSpec.class)));
	}

	/**
	 * The app signs the UTF-8 bytes of the auth token it was issued with SHA256withECDSA (or, as its
	 * fallback, NONEwithECDSA over their SHA-256 digest, which verifies the same) and sends the
	 * signature Base64-encoded (KeystoreCipherStorage.signAuthToken). A DER signature is what
	 * java.security.Signature gives; a 64-byte r||s one is read too.
	 */
	private static boolean verify(Device device, String signedDigestBase64) {
		try {
			byte[] signature = Base64.getMimeDecoder().decode(signedDigestBase64);
			Signature verifier = Signature.getInstance(signature.length == 64 ? "SHA256withECDSAinP1363Format" : "SHA256withECDSA");
			verifier.initVerify(device.key);
			verifier.update(device.authToken.getBytes(StandardCharsets.UTF_8));
			return verifier.verify(signature);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}
}
