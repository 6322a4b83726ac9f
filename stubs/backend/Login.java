/*
 * Stand-in for the sign-in part of the app's backend, which can't be had: the SMS code login
 * (getcode, chkcode), the quick verify by SMS (<SysUrl>/geneyzm.asp, <SysUrl>/validme.asp, and
 * the operator's SMS gateway that hands the backend an SMS sent to a service number), and the
 * enterprise codes (chkcomex) with their logo and background images (/order/<file>, from the
 * folder order/ beside this file). There is no SMS service: a code "sent" to a phone is printed
 * on System.out and kept for code(phone). State lives in memory; limits and enterprises come
 * from seed.properties.
 */
package backend;

import cn.torverel.StringCodec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Login {
	private final Backend backend;
	private final Random random = new Random();
	/** Per phone: the code of the last SMS, the codes sent so far, the wrong codes typed. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Integer> sent = new HashMap<String, Integer>();
	private final Map<String, Integer> wrong = new HashMap<String, Integer>();
	/** Quick verify: the code each phone must text in, and the phones whose SMS has come. */
	private final Map<String, String> quickCodes = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>();

	Login(Backend backend) {
		this.backend = backend;
		backend.command("getcode", new Backend.Command() {
			public String run(String phone, String app) {
				return sendCode(phone, true);
			}
		});
		backend.command("chkcode", new Backend.Command() {
			public String run(String phone, String codeAndOrder) {
				return checkCode(phone, codeAndOrder.split("\\$\\$", -1)[0]);
			}
		});
		backend.command("chkcomex", new Backend.Command() {
			public String run(String order, String phone) {
				return enterprise(order);
			}
		});
		backend.page("/geneyzm.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Backend.reply(exchange, StringCodec.encodeCipher(sendCode(Backend.param(exchange, "phone"), false)));
			}
		});
		backend.page("/validme.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Backend.reply(exchange, StringCodec.encodeCipher(validate(Backend.param(exchange, "phone"))));
			}
		});
		backend.page("/order/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(new File(Backend.SEED).getParentFile(), exchange.getRequestURI().getPath());
				byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
	}

	/** The code of the last SMS sent to the phone (what its user reads), or null. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	/**
	 * The operator's SMS gateway: the phone "from" sent "body" to the number "to". An SMS to one of
	 * the service numbers that carries "yc8" and the phone's quick-verify code verifies the phone.
	 */
	public synchronized void sms(String from, String to, String body) {
		System.out.println("[SMS from " + from + " to " + to + "] " + body);
		String code = quickCodes.get(from);
		if (code != null && body.equals("yc8" + code)
				&& Arrays.asList(backend.seed.getProperty("service.phones").split(",")).contains(to)) {
			verified.add(from);
		}
	}

	/**
	 * ERROR n for a phone, else null: 0 not eleven digits, 1 not a "1…" number, 2 not a mobile
	 * range (13x–19x), 3 the phone has had its codes, 4 the phone is locked by wrong codes.
	 */
	private String refusal(String phone) {
		int n = !phone.matches("[0-9]{11}") ? 0 : !phone.startsWith("1") ? 1 : phone.charAt(1) < '3' ? 2
				: count(wrong, phone) >= Integer.parseInt(backend.seed.getProperty("login.tries")) ? 4 : -1;
		return n < 0 ? null : "ERROR|" + n;
	}

	/**
	 * Makes a code for the phone: getcode texts it to the phone, geneyzm.asp hands it to the app for
	 * the quick-verify SMS.
	 */
	private synchronized String sendCode(String phone, boolean texted) {
		String refused = refusal(phone);
		if (refused == null && count(sent, phone) >= Integer.parseInt(backend.seed.getProperty("login.sends"))) {
			refused = "ERROR|3";
		}
		if (refused != null) {
			return refused;
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		sent.put(phone, count(sent, phone) + 1);
		if (!texted) {
			quickCodes.put(phone, code);
			return "OK|" + code;
		}
		codes.put(phone, code);
		System.out.println("[SMS to " + phone + "] 验证码 " + code);
		return "OK";
	}

	/** chkcode: 5 no code was sent, 6 a wrong code (counted towards the lock); OK uses the code. */
	private synchronized String checkCode(String phone, String code) {
		String refused = refusal(phone);
		if (refused != null) {
			return refused;
		}
		if (!codes.containsKey(phone)) {
			return "ERROR|5";
		}
		if (!codes.get(phone).equals(code)) {
			wrong.put(phone, count(wrong, phone) + 1);
			return "ERROR|6";
		}
		codes.remove(phone);
		wrong.remove(phone);
		return "OK";
	}

	/** validme.asp: OK once the gateway has had the phone's quick-verify SMS. */
	private synchronized String validate(String phone) {
		if (phone == null || !verified.remove(phone)) {
			return "ERROR|5";
		}
		quickCodes.remove(phone);
		return "OK";
	}

	/**
	 * chkcomex: "OK|url^^psw^^logo^^bg^^phone^^name^^name bg^^leave^^overtime" of a seeded
	 * enterprise (order.<code>), its image paths made this server's URLs; ERROR|1 for another code.
	 */
	private String enterprise(String order) {
		String info = backend.seed.getProperty("order." + order);
		return info == null ? "ERROR|1" : "OK|" + info.replace("/order/", backend.url("/order/"));
	}

	private static int count(Map<String, Integer> counts, String phone) {
		Integer n = counts.get(phone);
		return n == null ? 0 : n;
	}
}
