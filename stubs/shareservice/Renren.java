/*
 * Stand-in for Renren (graph.renren.com's sign-in page and session-key endpoint, api.renren.com's
 * v2 API), which can't be had: the implicit grant, the session key of a token, users and friend
 * lists, and posting a status, a link share, a feed or a photo. Errors come as
 * {"error": {"code", "message"}}.
 */
package shareservice;

import org.json.JSONArray;
import org.json.JSONObject;

final class Renren {
	private static final String NAME = "renren";
	private int posts;

	Renren(final ShareService service) {
		service.page("/oauth/v2/wap/authorize", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("client_id");
				return service.signIn(NAME, client, call.param("redirect_uri"), '#', "access_token="
						+ service.issue(NAME, client, 30L * 24 * 3600) + "&expires_in=" + service.life(30L * 24 * 3600) + "&scope=" + call.param("scope"));
			}
		});
		service.page("/renren_api/session_key", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				String value = call.param("oauth_token");
				ShareService.Token token = service.token(NAME, value);
				if (token == null) {
					return error("invalid_token", "invalid oauth_token");
				}
				return ShareService.json("oauth_token", value, "user", ShareService.json("id", Long.parseLong(token.user)),
						"renren_token", ShareService.json("expires_in", service.life(30L * 24 * 3600), "session_key", service.code(NAME, value),
								"session_secret", service.code(NAME, value)));
			}
		});
		ShareService.Page api = new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.token("access_token"));
				if (token == null) {
					return error("invalid_authorization.EXPIRED-TOKEN", "access_token is expired or invalid");
				}
				String path = call.path;
				if (path.equals("/v2/user/get")) {
					String[] user = service.user(NAME, call.param("userId"));
					return user == null ? error("invalid_request", "no such user") : ok(user(user));
				}
				if (path.equals("/v2/user/friend/list")) {
					JSONArray friends = new JSONArray();
					for (String[] user : service.users(NAME)) {
						if (!user[0].equals(call.param("userId"))) {
							friends.put(user(user));
						}
					}
					return ok(friends);
				}
				if (path.equals("/v2/status/put")) {
					String content = call.param("content");
					if (content == null || content.isEmpty() || content.length() > 240) {
						return error("invalid_request.INVALID_CONTENT", "content must be 1 to 240 characters");
					}
					return ok(ShareService.json("id", ++posts, "content", content));
				}
				if (path.equals("/v2/share/url/put") && call.param("url") != null) {
					return ok(ShareService.json("id", ++posts, "url", call.param("url"), "comment", call.param("comment")));
				}
				if (path.equals("/v2/feed/put") && call.param("targetUrl") != null) {
					return ok(++posts);
				}
				if (path.equals("/v2/photo/upload") && call.files.containsKey("file")) {
					return ok(ShareService.json("id", ++posts, "description", call.param("description"), "images",
							new JSONArray().put(ShareService.json("url", service.store(call.files.get("file"))))));
				}
				return error("invalid_request", "missing or unknown parameters of " + path);
			}
		};
		for (String path : new String[] { "/v2/user/", "/v2/status/", "/v2/share/", "/v2/feed/", "/v2/photo/" }) {
			service.page(path, api);
		}
	}

	private static JSONObject user(String[] user) throws Exception {
		return ShareService.json("id", Long.parseLong(user[0]), "name", user[1]);
	}

	private static Object ok(Object response) throws Exception {
		return ShareService.json("response", response);
	}

	private static Object error(String code, String message) throws Exception {
		return ShareService.json("error", ShareService.json("code", code, "message", message));
	}
}
