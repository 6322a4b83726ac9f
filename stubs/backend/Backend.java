/*
 * Stand-in for the app's backend, which can't be had: the bootstrap host (GetApp_Ref.asp) and the
 * command pages (encryuniondealex4.asp, gzt_data.asp). A small HTTP server on 127.0.0.1 (an
 * ephemeral port) that the starter and the tests run in-process. Commands come as
 * con = StringCodec.encodeCipher("cmd-p1-p2") ("cmd|p1|p2" for the getmsg ones), by GET or by
 * POST form; replies go back through the same codec. State lives in memory, seeded from
 * seed.properties beside this file.
 */
package backend;

import cn.torverel.StringCodec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Backend {
	public static final String SEED = "stubs/backend/seed.properties";

	/** One command of the command pages: its two parameters in, its plain reply out. */
	public interface Command {
		String run(String p1, String p2);
	}

	private final HttpServer server;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	public final Properties seed = new Properties();
	final Messages messages;
	public final Records records;
	public final Feedback feedback;
	public final Login login;
	public final Home home;

	public Backend() throws IOException {
		InputStreamReader in = new InputStreamReader(new FileInputStream(SEED), "UTF-8");
		seed.load(in);
		in.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/GetApp_Ref.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, bootstrap());
			}
		});
		HttpHandler commands = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String con = param(exchange, "con");
				reply(exchange, StringCodec.encodeCipher(run(con == null ? "" : StringCodec.decodeCipher(con))));
			}
		};
		server.createContext("/encryuniondealex4.asp", commands);
		server.createContext("/gzt_data.asp", commands);
		command("chkadex3", new Command() {
			public String run(String phone, String version) {
				return status(phone, version);
			}
		});
		messages = new Messages(this);
		records = new Records(this);
		feedback = new Feedback(this);
		new Bookkeeping(this);
		login = new Login(this);
		home = new Home(this);
		server.start();
	}

	/** The URL of a page of this server, e.g. url("/GetApp_Ref.asp"). */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Adds a command of the command pages. */
	void command(String name, Command command) {
		commands.put(name, command);
	}

	/** Adds a page of this server. */
	void page(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	public void stop() {
		server.stop(0);
		home.stop();
	}

	/**
	 * The reply MainLoadThread parses: "sys$$port~~msgurl~~qmurl~~wzurl~~httpsflag~~opurl". The
	 * https flag "1" keeps the port in the image URLs the app loads.
	 */
	private String bootstrap() {
		return "http://127.0.0.1$$" + server.getAddress().getPort() + "~~" + url("/encryuniondealex4.asp")
				+ "~~" + url("/upAllNeed/appsign.aspx") + "~~" + url("/ml.asp") + "~~1~~" + url("/GetApp_Ref.asp");
	}

	/** Runs one decoded command, "cmd-p1-p2" or "cmd|p1|p2", and returns its plain reply. */
	synchronized String run(String line) {
		String cmd = line.replaceAll("[^a-z0-9].*", "");
		String[] p = line.split(cmd.indexOf("getmsg") != -1 ? "\\|" : "-", 3);
		String p1 = p.length > 1 ? p[1] : "";
		String p2 = p.length > 2 ? p[2] : "";
		Command command = commands.get(cmd);
		return command == null ? "ERROR|0" : command.run(p1, p2);
	}

	/**
	 * chkadex3(phone, version): "OK" + start flag ("1" when the app is older than the seed's
	 * version, so it shows the update prompt; else "0") + "$$" recommend title^^url^^contact
	 * name^^value… + "$$" account^^user name^^deleted ids^^^^vip^^ and an empty recall field. The
	 * deleted ids are the messages the enterprise withdrew, delid.<phone>=id,id, (none seeded). The
	 * app splits this whole reply on "$$", which would cut a recall ("time$$text$$id") apart, so
	 * the other side's replies go out with the message feed.
	 */
	private String status(String phone, String version) {
		String flag = version.compareTo(seed.getProperty("version")) < 0 ? "1" : "0";
		String contacts = seed.getProperty("tj.title") + "^^" + seed.getProperty("tj.url") + "^^"
				+ seed.getProperty("contacts");
		String account = seed.getProperty("user." + phone, "^^");
		return "OK" + flag + "$$" + contacts + "$$" + account + "^^" + seed.getProperty("delid." + phone, "") + "^^^^"
				+ seed.getProperty("vip." + phone, "0") + "^^";
	}

	static String param(HttpExchange exchange, String name) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String charset = "UTF-8";
		if ("POST".equals(exchange.getRequestMethod())) {
			query = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
			charset = "GB2312";
		}
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name)) {
					return URLDecoder.decode(pair.substring(eq + 1), charset);
				}
			}
		}
		return null;
	}

	static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
