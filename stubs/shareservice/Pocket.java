/*
 * Stand-in for Pocket (getpocket.com), which can't be had: the three-step sign-in (a request token
 * for the app, the sign-in page that approves it, its exchange for an access token, form-encoded)
 * and /v3/add, which saves a URL with its title and tags to the user's list. Errors come as HTTP
 * statuses with an X-Error header, as Pocket gives them.
 */
package shareservice;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

final class Pocket {
	private static final String NAME = "pocket";
	/** Request tokens: the app and whether the user approved it (null: not yet). */
	private final Map<String, Object[]> requests = new HashMap<String, Object[]>();
	private int items;

	Pocket(final ShareService service) {
		service.page("/v3/oauth/request", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("consumer_key");
				if (service.app(NAME, client) == null) {
					return error(403, "Invalid consumer key.");
				}
				String code = service.code(NAME, client);
				requests.put(code, new Object[] { client, null });
				return "code=" + code;
			}
		});
		service.page("/auth/authorize", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				Object[] request = requests.get(call.param("request_token"));
				if (request == null) {
					return error(400, "Invalid request token.");
				}
				request[1] = service.consent;
				return ShareService.redirect(call.param("redirect_uri"));
			}
		});
		service.page("/v3/oauth/authorize", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String code = call.param("code");
				Object[] request = requests.remove(code);
				if (request == null || !request[0].equals(call.param("consumer_key")) || service.redeem(NAME, code) == null) {
					return error(400, "Invalid request token.");
				}
				if (!Boolean.TRUE.equals(request[1])) {
					return error(403, "User rejected code.");
				}
				return "access_token=" + service.issue(NAME, (String) request[0], 365L * 24 * 3600) + "&username="
						+ service.users(NAME).get(0)[1];
			}
		});
		service.page("/v3/add", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.param("access_token"));
				if (token == null || !token.client.equals(call.param("consumer_key"))) {
					return error(401, "Invalid access token.");
				}
				String url = call.param("url");
				if (url == null || new URI(url).getHost() == null) {
					return error(400, "Invalid URL.");
				}
				return ShareService.json("item", ShareService.json("item_id", String.valueOf(++items), "normal_url",
						url, "title", call.param("title"), "tags", call.param("tags")), "status", 1);
			}
		});
	}

	private static ShareService.Reply error(int status, String text) {
		ShareService.Reply reply = ShareService.status(status, "");
		reply.headers.put("X-Error", text);
		return reply;
	}
}
