/*
 * Part of the backend stand-in (see Backend): what the home screen and the message service ask
 * for beside the message feed, and the outside hosts that the app fetches at fixed addresses.
 * Commands: upred (a phone signs up for red packets), adtoken (a phone's push token), getqj (the
 * leave/overtime requests waiting for a phone, seeded as qj.<phone>=leave-overtime, with the
 * enterprise's replies). Pages: the map page that locates the device (http://map.baidu.com/, in
 * the seed's city), the newest build's package (http://updates.example/download/gzt.apk, the
 * file release.apk) and the update check that the Pgyer stand-in asks (/pgyer/check).
 * The fixed hosts reach this server through a SOCKS proxy on its own port (socks()), which relays
 * every connection here: the JVM's socksProxyHost/socksProxyPort settings point at it, and
 * jdk.net.hosts.file (the file hosts beside this one) gives map.baidu.com an address, as the app's
 * HTTP client looks the name up before it connects.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Home {
	private final Backend backend;
	private final ServerSocket socks;
	/** The push token of each phone (adtoken). */
	public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** The app version of each phone signed up for red packets (upred). */
	public final Map<String, String> redVersions = new ConcurrentHashMap<String, String>();
	private final Set<String> qjHandedOut = new HashSet<String>();

	Home(final Backend backend) throws IOException {
		this.backend = backend;
		backend.command("upred", new Backend.Command() {
			public String run(String phone, String version) {
				if (backend.seed.getProperty("user." + phone) == null) {
					return "ERROR|1";
				}
				redVersions.put(phone, version);
				return "OK";
			}
		});
		backend.command("adtoken", new Backend.Command() {
			public String run(String phone, String token) {
				if (phone.length() == 0 || token.length() == 0) {
					return "ERROR|1";
				}
				tokens.put(phone, token);
				return "OK";
			}
		});
		backend.command("getqj", new Backend.Command() {
			public String run(String phone, String unused) {
				// the waiting requests are handed out once
				String counts = qjHandedOut.add(phone) ? backend.seed.getProperty("qj." + phone, "0-0") : "0-0";
				return "OK|" + counts + "|" + backend.messages.takeRecalls(phone);
			}
		});
		backend.page("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (!"map.baidu.com".equals(exchange.getRequestHeaders().getFirst("Host"))) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				// the located city, in a JSON text inside the page's script: each character as \\uXXXX
				StringBuilder city = new StringBuilder();
				for (char c : backend.seed.getProperty("city").toCharArray()) {
					city.append(String.format("\\\\u%04x", (int) c));
				}
				Backend.reply(exchange, "var data = \"{\\\"city\\\":\\\"" + city + "\\\"}\";");
			}
		});
		backend.page("/download/gzt.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] apk = Files.readAllBytes(Paths.get(backend.seed.getProperty("release.apk")));
				exchange.sendResponseHeaders(200, apk.length);
				exchange.getResponseBody().write(apk);
				exchange.close();
			}
		});
		backend.page("/pgyer/check", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = String.valueOf(exchange.getRequestURI().getQuery());
				int sent = Integer.parseInt(query.replaceAll(".*versionCode=(\\d+).*", "$1"));
				String code = backend.seed.getProperty("release.versionCode");
				Backend.reply(exchange, "{\"buildHaveNewVersion\":" + (Integer.parseInt(code) > sent)
						+ ",\"versionCode\":\"" + code + "\",\"versionName\":\""
						+ backend.seed.getProperty("release.versionName") + "\",\"releaseNote\":\""
						+ backend.seed.getProperty("release.note") + "\",\"downloadURL\":\""
						+ backend.url("/download/gzt.apk") + "\"}");
			}
		});
		socks = new ServerSocket();
		socks.bind(new InetSocketAddress("127.0.0.1", 0));
		Thread accept = new Thread() {
			public void run() {
				try {
					while (true) {
						relay(socks.accept());
					}
				} catch (IOException closed) {
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	/** The port of the SOCKS proxy that relays connections to fixed hosts to this server. */
	public int socks() {
		return socks.getLocalPort();
	}

	void stop() {
		try {
			socks.close();
		} catch (IOException e) {
		}
	}

	/** SOCKS 5 without authentication: whatever the client asks to reach, it reaches this server. */
	private void relay(final Socket client) {
		Thread thread = new Thread() {
			public void run() {
				try {
					DataInputStream in = new DataInputStream(client.getInputStream());
					OutputStream out = client.getOutputStream();
					in.readUnsignedByte();
					in.skipBytes(in.readUnsignedByte());
					out.write(new byte[] { 5, 0 });
					int type = in.readInt() & 0xff;
					in.skipBytes((type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()) + 2);
					out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
					Socket server = new Socket(Proxy.NO_PROXY);
					server.connect(new InetSocketAddress("127.0.0.1", Integer.parseInt(
							backend.url("").replaceAll(".*:", ""))));
					pipe(server.getInputStream(), out);
					pipe(in, server.getOutputStream());
				} catch (IOException e) {
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private static void pipe(final InputStream from, final OutputStream to) {
		Thread thread = new Thread() {
			public void run() {
				byte[] buf = new byte[8192];
				try {
					for (int n; (n = from.read(buf)) > 0; ) {
						to.write(buf, 0, n);
						to.flush();
					}
					to.close();
				} catch (IOException e) {
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
