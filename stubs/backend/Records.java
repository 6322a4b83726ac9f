/*
 * Part of the backend stand-in (see Backend): what the app sends back about its messages
 * (confirmations, receipts, replies) is recorded per phone, and the files it uploads (the
 * bookkeeping database, signed-message images) are stored and served again under /gzFile/.
 */
package backend;

import cn.torverel.StringCodec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Records {
	/** "command phone payload" of every reply and receipt, in the order they came. */
	public final List<String> received = new ArrayList<String>();
	/** Uploaded files by their path under the server. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Records(final Backend backend) {
		for (final String name : new String[] { "reply", "receipt" }) {
			backend.command(name, new Backend.Command() {
				public String run(String phone, String payload) {
					if (phone.length() == 0 || payload.indexOf("$$") == -1) {
						return "ERROR|1";
					}
					received.add(name + " " + phone + " " + payload);
					return "OK";
				}
			});
		}
		backend.page("/upAllNeed/appsign.aspx", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, byte[]> form = multipart(exchange);
				String phone = form.containsKey("phone") ? new String(form.get("phone"), "UTF-8") : "";
				String type = form.containsKey("type") ? new String(form.get("type"), "UTF-8") : "";
				byte[] file = form.get("file");
				if (phone.length() == 0 || file == null) {
					Backend.reply(exchange, "ERROR|1");
					return;
				}
				String path = type.equals("plan") ? "/gzFile/" + StringCodec.encodeHex(phone) + ".db"
						: "/gzFile/" + phone + "/" + new String(form.get("filename"), "UTF-8");
				synchronized (files) {
					files.put(path, file);
				}
				Backend.reply(exchange, "OK|" + backend.url(path));
			}
		});
		backend.page("/gzFile/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] file;
				synchronized (files) {
					file = files.get(exchange.getRequestURI().getPath());
				}
				if (file == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(200, file.length);
				OutputStream out = exchange.getResponseBody();
				out.write(file);
				out.close();
			}
		});
	}

	/** The parts of a multipart/form-data body by name; a file part's name is also under "filename". */
	private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.indexOf("boundary=") == -1) {
			return parts;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
		for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head == -1 || name == -1 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			int file = part.indexOf("filename=\"");
			if (file != -1 && file < head) {
				parts.put("filename", part.substring(file + 10, part.indexOf('"', file + 10)).getBytes("ISO-8859-1"));
			}
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			parts.put(key, value.getBytes("ISO-8859-1"));
		}
		return parts;
	}
}
