/*
 * Stand-in for the outside services that the share plug-ins call, which can't be had: the API
 * hosts and sign-in pages of KaiXin, Foursquare, Pocket, Reddit, Renren, VK, Google (YouTube),
 * Account Kit and China Mobile's cmpassport. One HTTP server on 127.0.0.1 (an ephemeral port); the
 * SDK stand-in's setting sharesdk.api.host points every API host and sign-in page at it, so the
 * services are told apart by their paths (each service's file registers its own). State lives in
 * memory: the apps registered and the accounts (seed.properties beside this file), the codes and
 * tokens issued, and what was posted. A sign-in page answers at once as the service does once its
 * user is signed in: it redirects to the app's redirect URI with a code or a token, or with
 * error=access_denied while consent is false (the user declined).
 */
package shareservice;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONObject;

public final class ShareService {
	public static final String SEED = "stubs/shareservice/seed.properties";

	/** One request as a service reads it. */
	public static final class Call {
		public final String method;
		public final String path;
		/** Query, form and multipart fields. */
		public final Map<String, String> params = new HashMap<String, String>();
		/** Uploaded files by field name. */
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public byte[] body;
		final Headers headers;

		Call(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			headers = exchange.getRequestHeaders();
			form(exchange.getRequestURI().getRawQuery());
			body = exchange.getRequestBody().readAllBytes();
			String type = String.valueOf(headers.getFirst("Content-Type"));
			if (type.startsWith("application/x-www-form-urlencoded")) {
				form(new String(body, "UTF-8"));
			} else if (type.startsWith("multipart/form-data")) {
				multipart(type.substring(type.indexOf("boundary=") + 9));
			}
		}

		public String param(String name) {
			return params.get(name);
		}

		public String header(String name) {
			return headers.getFirst(name);
		}

		/** The token of an "Authorization: Bearer" header, else the parameter tokenParam. */
		public String token(String tokenParam) {
			String auth = header("Authorization");
			return auth != null && auth.toLowerCase().startsWith("bearer ") ? auth.substring(7) : param(tokenParam);
		}

		private void form(String text) throws IOException {
			if (text == null || text.isEmpty()) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		private void multipart(String boundary) throws IOException {
			String text = new String(body, "ISO-8859-1");
			for (String part : text.split("--" + boundary)) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head < 0 || name < 0 || name > head) {
					continue;
				}
				String field = part.substring(name + 6, part.indexOf('"', name + 6));
				byte[] value = part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1");
				if (part.substring(0, head).contains("filename=")) {
					files.put(field, value);
				} else {
					params.put(field, new String(value, "UTF-8"));
				}
			}
		}
	}

	/** What a service answers to a call: a body, or a reply built with redirect or status. */
	public interface Page {
		Object answer(Call call) throws Exception;
	}

	/** A reply other than "200 with this body". */
	public static final class Reply {
		final int status;
		final String body;
		final Map<String, String> headers = new HashMap<String, String>();

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** An issued access token: its service, account, app and end time. */
	public static final class Token {
		public final String service;
		public final String user;
		public final String client;
		final long end;

		Token(String service, String user, String client, long end) {
			this.service = service;
			this.user = user;
			this.client = client;
			this.end = end;
		}
	}

	private final HttpServer server;
	final Properties seed = new Properties();
	/** False: the signed-in user declines the sign-in pages' requests. */
	public boolean consent = true;
	/** When above 0, the lifetime in seconds of every token issued (a service may give short ones). */
	public long lifetime;
	private final Map<String, Token> tokens = new HashMap<String, Token>();
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final Map<String, byte[]> stored = new HashMap<String, byte[]>();
	public final Cmpassport cmpassport;

	public ShareService() throws IOException {
		InputStreamReader in = new InputStreamReader(new FileInputStream(SEED), "UTF-8");
		seed.load(in);
		in.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page("/files/", new Page() {
			public Object answer(Call call) {
				byte[] file = stored.get(call.path.substring(7));
				return file == null ? status(404, "") : file;
			}
		});
		new Kaixin(this);
		new Foursquare(this);
		new Pocket(this);
		new Reddit(this);
		new Renren(this);
		new Vk(this);
		new Google(this);
		new AccountKit(this);
		cmpassport = new Cmpassport(this);
		server.start();
	}

	/** The URL of a page of this server, e.g. url("/files/1"). */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds the pages under path. */
	void page(String path, final Page page) {
		server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Object answer;
				try {
					synchronized (ShareService.this) {
						answer = page.answer(new Call(exchange));
					}
				} catch (Exception e) {
					answer = status(500, String.valueOf(e));
				}
				Reply reply = answer instanceof Reply ? (Reply) answer : null;
				byte[] body = answer instanceof byte[] ? (byte[]) answer
						: String.valueOf(reply == null ? answer : reply.body).getBytes("UTF-8");
				if (reply != null) {
					for (Map.Entry<String, String> header : reply.headers.entrySet()) {
						exchange.getResponseHeaders().set(header.getKey(), header.getValue());
					}
				}
				exchange.sendResponseHeaders(reply == null ? 200 : reply.status, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	/** The seeded accounts of a service, id to name, the signed-in one first. */
	List<String[]> users(String service) {
		List<String[]> users = new ArrayList<String[]>();
		for (String entry : seed.getProperty(service + ".users").split(",")) {
			String[] user = entry.trim().split(" ", 2);
			users.add(user);
		}
		return users;
	}

	/** The seeded account of a service with this id, or null. */
	String[] user(String service, String id) {
		for (String[] user : users(service)) {
			if (user[0].equals(id)) {
				return user;
			}
		}
		return null;
	}

	/** The secret of a registered app, or null when the service has no app of this id. */
	String app(String service, String client) {
		return client == null ? null : seed.getProperty(service + ".app." + client);
	}

	/** A new access token of the service for its signed-in user, valid for seconds. */
	String issue(String service, String client, long seconds) {
		return issue(service, users(service).get(0)[0], client, seconds);
	}

	String issue(String service, String user, String client, long seconds) {
		String value = UUID.randomUUID().toString().replace("-", "");
		tokens.put(value, new Token(service, user, client, System.currentTimeMillis() + life(seconds) * 1000));
		return value;
	}

	/** The lifetime of a token that the service gives for seconds. */
	long life(long seconds) {
		return lifetime > 0 ? lifetime : seconds;
	}

	/** The live token of service with this value, or null when unknown or expired. */
	Token token(String service, String value) {
		Token token = tokens.get(value);
		return token == null || !token.service.equals(service) || token.end <= System.currentTimeMillis() ? null
				: token;
	}

	/** A one-use code for the signed-in user of service and the app client. */
	String code(String service, String client) {
		String value = UUID.randomUUID().toString().replace("-", "");
		codes.put(value, new String[] { service, client });
		return value;
	}

	/** The app a code was given to, once; null for an unknown or used code. */
	String redeem(String service, String code) {
		String[] given = code == null ? null : codes.remove(code);
		return given == null || !given[0].equals(service) ? null : given[1];
	}

	/** Keeps an uploaded file and returns its URL on this server. */
	String store(byte[] file) {
		String name = String.valueOf(stored.size() + 1);
		stored.put(name, file);
		return url("/files/" + name);
	}

	/**
	 * A sign-in page's answer: for a registered app, the redirect to redirectUri with the given
	 * answer (or error=access_denied without consent), in the query or, for "#", the fragment; for
	 * an unknown app, the service's error page.
	 */
	Object signIn(String service, String client, String redirectUri, char mark, String answer) {
		if (app(service, client) == null || redirectUri == null) {
			return status(400, "invalid_client: " + client);
		}
		return redirect(redirectUri + mark + (consent ? answer : "error=access_denied&error_description=declined"));
	}

	static Reply redirect(String location) {
		Reply reply = new Reply(302, "");
		reply.headers.put("Location", location);
		return reply;
	}

	static Reply status(int status, String body) {
		return new Reply(status, body);
	}

	/** A JSON object of the names and values given in turn. */
	static JSONObject json(Object... pairs) throws Exception {
		JSONObject json = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			json.put((String) pairs[i], pairs[i + 1]);
		}
		return json;
	}

}
