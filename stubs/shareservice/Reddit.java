/*
 * Stand-in for reddit (www.reddit.com's sign-in and token endpoints, oauth.reddit.com's API),
 * which can't be had: the code grant (the token endpoint checks the app in the Basic
 * Authorization header against the code), /api/v1/me and /api/submit of link and self posts to
 * the seeded subreddits; a submit's errors come in the jquery form (".error.NAME.field-FIELD").
 */
package shareservice;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

final class Reddit {
	private static final String NAME = "reddit";
	private final List<String> posts = new ArrayList<String>();

	Reddit(final ShareService service) {
		service.page("/api/v1/authorize", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("client_id");
				return service.signIn(NAME, client, call.param("redirect_uri"), '?',
						"state=" + call.param("state") + "&code=" + service.code(NAME, client));
			}
		});
		service.page("/api/v1/access_token", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				String basic = String.valueOf(call.header("Authorization"));
				String client = new String(Base64.decode(basic.substring(basic.indexOf(' ') + 1), Base64.NO_WRAP), "UTF-8");
				client = client.substring(0, client.indexOf(':'));
				String given = service.redeem(NAME, call.param("code"));
				if (given == null || !given.equals(client)) {
					return ShareService.json("error", "invalid_grant");
				}
				return ShareService.json("access_token", service.issue(NAME, client, 3600), "token_type", "bearer",
						"expires_in", service.life(3600), "scope", "identity submit");
			}
		});
		service.page("/api/", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.token("access_token"));
				if (token == null) {
					return ShareService.status(401, "{\"message\": \"Unauthorized\", \"error\": 401}");
				}
				String[] user = service.user(NAME, token.user);
				if (call.path.equals("/api/v1/me")) {
					return ShareService.json("name", user[1], "id", user[0], "oauth_client_id", token.client);
				}
				String sr = call.param("sr");
				if (!Arrays.asList(service.seed.getProperty("reddit.subreddits").split(",")).contains(sr)) {
					return submitError("SUBREDDIT_NOEXIST", "sr");
				}
				String url = call.param("url");
				if ("link".equals(call.param("kind")) && posts.contains(sr + " " + url)) {
					return submitError("ALREADY_SUB", "url");
				}
				posts.add(sr + " " + url);
				String id = Integer.toString(posts.size(), 36);
				return ShareService.json("success", true, "jquery", new JSONArray().put(new JSONArray(Arrays.asList(0, 1,
						"call", new JSONArray().put("https://www.reddit.com/r/" + sr + "/comments/" + id + "/")))));
			}
		});
	}

	private static Object submitError(String name, String field) throws Exception {
		return ShareService.json("success", false, "jquery", new JSONArray().put(new JSONArray(
				Arrays.asList(0, 1, "call", new JSONArray().put(".error." + name + ".field-" + field)))));
	}
}
