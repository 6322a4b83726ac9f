/*
 * Stand-in for KaiXin's open platform (api.kaixin001.com), which can't be had: the sign-in page
 * (implicit grant: the token in the redirect's fragment), the signed-in user, other users, the
 * friend list and the records (posts) with their pictures. Records live in memory.
 */
package shareservice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Kaixin {
	private static final String NAME = "kaixin";
	private final ShareService service;
	private final List<JSONObject> records = new ArrayList<JSONObject>();

	Kaixin(final ShareService service) {
		this.service = service;
		service.page("/oauth2/authorize", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("client_id");
				return service.signIn(NAME, client, call.param("redirect_uri"), '#', "access_token="
						+ service.issue(NAME, client, 3600) + "&expires_in=" + service.life(3600));
			}
		});
		service.page("/users/", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.param("access_token"));
				if (token == null) {
					return invalidToken();
				}
				if (call.path.endsWith("/me.json")) {
					return user(service.user(NAME, token.user));
				}
				JSONArray users = new JSONArray();
				for (String uid : call.param("uids").split(",")) {
					String[] user = service.user(NAME, uid);
					if (user != null) {
						users.put(user(user));
					}
				}
				return ShareService.json("users", users);
			}
		});
		service.page("/friends/me.json", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.param("access_token"));
				if (token == null) {
					return invalidToken();
				}
				JSONArray friends = new JSONArray();
				for (String[] user : service.users(NAME)) {
					if (!user[0].equals(token.user)) {
						friends.put(user(user));
					}
				}
				int start = Integer.parseInt(call.param("start"));
				int num = Integer.parseInt(call.param("num"));
				JSONArray page = new JSONArray();
				for (int i = start; i < Math.min(friends.length(), start + num); i++) {
					page.put(friends.get(i));
				}
				return ShareService.json("users", page, "total", friends.length());
			}
		});
		service.page("/records/", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.param("access_token"));
				if (token == null) {
					return invalidToken();
				}
				return call.path.endsWith("/add.json") ? add(token, call) : mine(token, call);
			}
		});
	}

	private Object add(ShareService.Token token, ShareService.Call call) throws Exception {
		String content = call.param("content");
		if (content == null || content.isEmpty()) {
			return ShareService.json("error_code", 40001, "error", "content is empty");
		}
		JSONArray pics = new JSONArray();
		if (call.files.containsKey("pic")) {
			pics.put(ShareService.json("src", service.store(call.files.get("pic"))));
		} else if (call.param("picurl") != null) {
			pics.put(ShareService.json("src", call.param("picurl")));
		}
		String rid = String.valueOf(records.size() + 1);
		records.add(ShareService.json("rid", rid, "uid", token.user, "main",
				ShareService.json("content", content, "pics", pics)));
		return ShareService.json("rid", rid);
	}

	/** The user's newest records, num of them. */
	private Object mine(ShareService.Token token, ShareService.Call call) throws Exception {
		JSONArray data = new JSONArray();
		int num = call.param("num") == null ? 20 : Integer.parseInt(call.param("num"));
		for (int i = records.size() - 1; i >= 0 && data.length() < num; i--) {
			if (records.get(i).getString("uid").equals(token.user)) {
				data.put(records.get(i));
			}
		}
		return ShareService.json("data", data, "total", data.length());
	}

	private static Object invalidToken() throws Exception {
		return ShareService.json("error_code", 40113, "error", "invalid access_token");
	}

	private static JSONObject user(String[] user) throws Exception {
		return ShareService.json("uid", Long.parseLong(user[0]), "name", user[1]);
	}
}
