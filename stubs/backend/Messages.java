/*
 * Part of the backend stand-in (see Backend): the salary messages each phone receives, seeded as
 * msg.<phone>.<n>=id^^time^^account^^detail^^text, and the enterprise's replies to them waiting
 * for the phone (recall.<phone>.<n>=time$$text$$message id).
 */
package backend;

import cn.torverel.StringCodec;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Messages {
	private final Backend backend;
	private final Set<String> delivered = new HashSet<String>();
	private final Set<String> recallsTaken = new HashSet<String>();

	Messages(Backend backend) {
		this.backend = backend;
		Backend.Command feed = new Backend.Command() {
			public String run(String phone, String lastTime) {
				return feed(phone, lastTime);
			}
		};
		backend.command("newgetmsgex", feed);
		backend.command("dznewgetmsgex", feed);
	}

	/** The seeded entries prefix.<phone>.1, .2, … in order. */
	private List<String> entries(String prefix, String phone) {
		List<String> list = new ArrayList<String>();
		for (int n = 1; backend.seed.getProperty(prefix + "." + phone + "." + n) != null; n++) {
			list.add(backend.seed.getProperty(prefix + "." + phone + "." + n));
		}
		return list;
	}

	/**
	 * newgetmsgex(phone, last time): "OK|rows|red|red info|more|red more|fd|rates|acc|account|list|
	 * account list|recall|replies|share|share url". Rows are the phone's messages newer than the
	 * last time the app holds (all of them when it holds none), newest first, as
	 * id^^encoded text^^time^^"0" (first delivery) or "1"^^account^^detail, ended by "~~".
	 * Messages the enterprise withdrew (delid.<phone>=id,id,) are no longer sent.
	 */
	String feed(String phone, String lastTime) {
		StringBuilder rows = new StringBuilder();
		List<String> msgs = entries("msg", phone);
		Date last = lastTime.indexOf(':') == -1 ? null : time(lastTime);
		String withdrawn = "," + backend.seed.getProperty("delid." + phone, "");
		for (int i = msgs.size() - 1; i >= 0; i--) {
			String[] f = msgs.get(i).split("\\^\\^", 5);
			if (withdrawn.indexOf("," + f[0] + ",") == -1 && (last == null || time(f[1]).after(last))) {
				rows.append(f[0]).append("^^").append(StringCodec.encodeCipher(f[4])).append("^^").append(f[1])
						.append("^^").append(delivered.add(phone + "/" + f[0]) ? "0" : "1").append("^^")
						.append(f[2]).append("^^").append(f[3]).append("~~");
			}
		}
		String account = backend.seed.getProperty("user." + phone, "^^").split("\\^\\^", -1)[0];
		return "OK|" + rows + "|red|" + backend.seed.getProperty("red.info") + "|more|"
				+ backend.seed.getProperty("red.more") + "|fd|" + backend.seed.getProperty("fd") + "|acc|" + account
				+ "|list|" + backend.seed.getProperty("acclist." + phone, account) + "|recall|" + takeRecalls(phone)
				+ "|share|" + backend.seed.getProperty("share.url");
	}

	/** A message time, "yyyy-M-d H:mm:ss" (null when it is not one). */
	private static Date time(String text) {
		return new SimpleDateFormat("yyyy-M-d H:mm:ss").parse(text, new ParsePosition(0));
	}

	/** The enterprise's replies the phone hasn't had yet, "time$$text$$message id" joined by "%%". */
	String takeRecalls(String phone) {
		StringBuilder out = new StringBuilder();
		List<String> recalls = entries("recall", phone);
		for (int n = 0; n < recalls.size(); n++) {
			if (recallsTaken.add(phone + "/" + n)) {
				out.append(out.length() > 0 ? "%%" : "").append(recalls.get(n));
			}
		}
		return out.toString();
	}
}
