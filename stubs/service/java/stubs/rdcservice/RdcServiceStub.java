// Stand-in for the bank's RDC web service (RDCWebService.svc), which can't be had here: the HTTP
// front of it. It answers the app's POST <base>/<Name> calls with the JSON envelope the client
// parses and GET <base up to its last '/'>/<company>/RDC/merchant.js, listening on 127.0.0.1 only.
// Sessions live here; sign-in is in SignIn, deposits, checks and customers in Bank.
package stubs.rdcservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RdcServiceStub {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A refusal the app shows: answered as Result "2" (ValidationError) with one ValidationResult. */
	static final class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One operation of the service. The session is null for the calls made before sign-in. */
	interface Operation {
		JsonObject run(JsonObject request, Bank.User session);
	}

	private final HttpServer server;
	private final String basePath;
	private final String merchantPath;
	final Bank bank;
	private final SignIn signIn;
	private final Map<String, Operation> operations = new HashMap<>();
	/** Session token -> signed-in user. A token stays the same for the whole session. */
	private final Map<String, Bank.User> sessions = new HashMap<>();

	private RdcServiceStub(URI base, Bank bank) throws IOException {
		this.bank = bank;
		this.signIn = new SignIn(this);
		String path = base.getPath() == null ? "" : base.getPath().replaceAll("/+$", "");
		this.basePath = path;
		this.merchantPath = path.substring(0, Math.max(0, path.lastIndexOf('/')));
		operations.put("Authenticate", (r, s) -> signIn.authenticate(r));
		operations.put("UpdatePassword", (r, s) -> signIn.updatePassword(r));
		operations.put("Logout", (r, s) -> signIn.logout(r));
		operations.put("RegisterForAuthToken", signIn::registerForAuthToken);
		operations.put("ClearAuthToken", signIn::clearAuthToken);
		operations.put("GetSettings", bank::getSettings);
		operations.put("GetLocations", bank::getLocations);
		operations.put("GetBatches", bank::getBatches);
		operations.put("CreateBatch", bank::createBatch);
		operations.put("UpdateBatch", bank::updateBatch);
		operations.put("GetItems", bank::getItems);
		operations.put("AddItem", bank::addItem);
		operations.put("UpdateItem", bank::updateItem);
		operations.put("GetItemImages", bank::getItemImages);
		operations.put("GetDataFields", bank::getDataFields);
		operations.put("GetCustomers", bank::getCustomers);
		operations.put("GetCustomerFields", bank::getCustomerFields);
		operations.put("CreateCustomer", bank::createCustomer);
		operations.put("UpdateCustomer", bank::updateCustomer);
		int port = base.getPort() != -1 ? base.getPort() : "https".equals(base.getScheme()) ? 443 : 80;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts the service at the port and path of baseUrl, seeded from the data file. */
	public static RdcServiceStub start(String baseUrl) {
		try {
			Path data = Path.of(System.getProperty("rdc.stub.data", "stubs/service/rdc-service.json"));
			JsonObject seed = JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
			RdcServiceStub stub = new RdcServiceStub(URI.create(baseUrl), new Bank(seed));
			stub.server.start();
			return stub;
		} catch (IOException e) {
			throw new IllegalStateException("RDC service stub could not start at " + baseUrl, e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** Serves at args[0], or at the app's R.string.web_service, until the process is ended. */
	public static void main(String[] args) throws Exception {
		String baseUrl = args.length > 0 ? args[0] : null;
		if (baseUrl == null) {
			String strings = Files.readString(Path.of("src/main/res/values/strings.xml"), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("<string name=\"web_service\">([^<]+)</string>").matcher(strings);
			if (!m.find()) throw new IllegalStateException("no web_service string in src/main/res/values/strings.xml");
			baseUrl = m.group(1).trim();
		}
		RdcServiceStub stub = start(baseUrl);
		Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
		System.out.println("RDC service stub listening at " + baseUrl);
		Thread.currentThread().join();
	}

	// ---- sessions

	String openSession(Bank.User user) {
		String token = newToken();
		sessions.put(token, user);
		return token;
	}

	void endSession(String token) {
		sessions.remove(token);
	}

	static String newToken() {
		byte[] bytes = new byte[24];
		RANDOM.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	static String sessionToken(JsonObject request) {
		JsonObject credentials = obj(request, "Credentials");
		return credentials == null ? null : str(credentials, "Token");
	}

	// ---- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath();
			String method = exchange.getRequestMethod();
			if (path.startsWith(basePath + "/") && operations.containsKey(path.substring(basePath.length() + 1))) {
				if (!"POST".equals(method)) {
					send(exchange, 405, "{}");
					return;
				}
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JsonObject answer;
				synchronized (this) {
					answer = call(path.substring(basePath.length() + 1), body);
				}
				send(exchange, 200, GSON.toJson(answer));
			} else if ("GET".equals(method) && path.startsWith(merchantPath + "/") && path.endsWith("/RDC/merchant.js")) {
				String company = path.substring(merchantPath.length() + 1, path.length() - "/RDC/merchant.js".length());
				JsonObject merchant;
				synchronized (this) {
					merchant = bank.merchant(company);
				}
				if (merchant == null) send(exchange, 404, "{}");
				else send(exchange, 200, GSON.toJson(merchant));
			} else {
				send(exchange, 404, "{}");
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs one operation and wraps its answer in the common response envelope. */
	JsonObject call(String name, String body) {
		JsonObject request;
		try {
			request = JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			return envelope(null, "0", "", "The request could not be read.", null);
		}
		String requestId = str(request, "RequestId");
		boolean open = name.equals("Authenticate") || name.equals("UpdatePassword") || name.equals("Logout");
		String token = sessionToken(request);
		Bank.User user = token == null ? null : sessions.get(token);
		if (!open && user == null) {
			return envelope(requestId, "2", "Auth-5201", "Your session has expired. Please sign in again.", null);
		}
		try {
			JsonObject result = operations.get(name).run(request, user);
			JsonObject answer = envelope(requestId, "1", "", "", open ? null : token);
			for (Map.Entry<String, JsonElement> e : result.entrySet()) answer.add(e.getKey(), e.getValue());
			return answer;
		} catch (Refusal r) {
			return envelope(requestId, "2", r.code, r.getMessage(), open ? null : token);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return envelope(requestId, "0", "", "The service could not complete the request.", open ? null : token);
		}
	}

	/** Result "1" Success, "2" ValidationError (then one ValidationResult with code and message), "0" Error. */
	private static JsonObject envelope(String requestId, String result, String code, String message, String token) {
		JsonObject answer = new JsonObject();
		answer.addProperty("RequestId", requestId == null ? "" : requestId);
		answer.addProperty("Result", result);
		answer.addProperty("ResultCode", code);
		answer.addProperty("ResultMessage", message);
		if (token != null) answer.add("Credentials", credentials(token));
		JsonArray results = new JsonArray();
		if (result.equals("2")) {
			JsonObject one = new JsonObject();
			one.addProperty("Code", code);
			one.addProperty("Message", message);
			results.add(one);
		}
		answer.add("ValidationResults", results);
		return answer;
	}

	static JsonObject credentials(String token) {
		JsonObject credentials = new JsonObject();
		credentials.addProperty("Token", token);
		return credentials;
	}

	// ---- JSON helpers shared by the other classes

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static String text(JsonObject o, String key) {
		String s = str(o, key);
		return s == null ? "" : s;
	}

	static JsonObject obj(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** The class name of a "__type" hint such as "UserCredentials:#TelvaTra.Eps.Mobile.RDC". */
	static String type(JsonObject o) {
		String t = text(o, "__type");
		int colon = t.indexOf(':');
		return colon < 0 ? t : t.substring(0, colon);
	}

	/** A copy of the given keys only, in that order (leaves out keys the wire shape doesn't have). */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject copy = new JsonObject();
		for (String key : keys) if (src.has(key)) copy.add(key, src.get(key).deepCopy());
		return copy;
	}

	/** The wire form of a date: "/Date(<ms since epoch>)/". */
	static String date(long millis) {
		return "/Date(" + millis + ")/";
	}
}
