/*
 * Part of the backend stand-in (see Backend): the bank-SMS bookkeeping's settings page
 * <SysUrl>/jzsq.asp. type=read answers the bank markers and the keywords that come before an
 * amount, income and expense ("OK|banks|income keywords|expense keywords", each entry followed by
 * "###"), hex-encoded with the app's StringCodec.encodeHex as tallyActivity's SyncConfigThread
 * decodes it. The lists are seeded from seed.properties (jzsq.*) and kept in memory.
 */
package backend;

import cn.torverel.StringCodec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class Bookkeeping {
	String banks;
	String incomeKeywords;
	String expenseKeywords;

	Bookkeeping(Backend backend) {
		banks = backend.seed.getProperty("jzsq.banks");
		incomeKeywords = backend.seed.getProperty("jzsq.income");
		expenseKeywords = backend.seed.getProperty("jzsq.expense");
		backend.page("/jzsq.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String reply = "type=read".equals(query) ? "OK|" + banks + "|" + incomeKeywords + "|" + expenseKeywords
						: "ERROR|1";
				Backend.reply(exchange, StringCodec.encodeHex(reply));
			}
		});
	}
}
