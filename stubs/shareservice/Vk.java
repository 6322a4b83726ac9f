/*
 * Stand-in for VK (oauth.vk.com's sign-in page, api.vk.com's methods), which can't be had: the
 * implicit grant (token, lifetime and user id in the fragment), users.get, friends.get, wall.post
 * and the wall-photo upload (photos.getWallUploadServer, the upload server, photos.saveWallPhoto).
 * Errors come as {"error": {"error_code", "error_msg"}}.
 */
package shareservice;

import com.mob.tools.utils.Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Vk {
	private static final String NAME = "vk";
	private final ShareService service;
	private final List<JSONObject> wall = new ArrayList<JSONObject>();
	private final List<String> photos = new ArrayList<String>();

	Vk(final ShareService service) {
		this.service = service;
		service.page("/authorize", new ShareService.Page() {
			public Object answer(ShareService.Call call) {
				String client = call.param("client_id");
				return service.signIn(NAME, client, call.param("redirect_uri"), '#', "access_token="
						+ service.issue(NAME, client, 86400) + "&expires_in=" + service.life(86400) + "&user_id=" + service.users(NAME).get(0)[0]);
			}
		});
		service.page("/vk/upload", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				byte[] photo = call.files.get("photo");
				if (photo == null) {
					return ShareService.json("error", "no photo");
				}
				String url = service.store(photo);
				return ShareService.json("server", 1, "photo", url, "hash", Data.MD5(url));
			}
		});
		service.page("/method/", new ShareService.Page() {
			public Object answer(ShareService.Call call) throws Exception {
				ShareService.Token token = service.token(NAME, call.param("access_token"));
				if (token == null) {
					return error(5, "User authorization failed: invalid access_token.");
				}
				return method(call.path.substring(8), token, call);
			}
		});
	}

	private Object method(String method, ShareService.Token token, ShareService.Call call) throws Exception {
		JSONArray response = new JSONArray();
		if (method.equals("users.get") || method.equals("friends.get")) {
			String id = call.param(method.equals("users.get") ? "user_ids" : "user_id");
			for (String[] user : service.users(NAME)) {
				if (method.equals("users.get") == user[0].equals(id)) {
					String[] name = user[1].split(" ", 2);
					response.put(ShareService.json("uid", Long.parseLong(user[0]), "first_name", name[0], "last_name",
							name.length > 1 ? name[1] : "", "sex", 0));
				}
			}
			return response.length() == 0 ? error(113, "Invalid user id.") : ShareService.json("response", response);
		}
		if (method.equals("photos.getWallUploadServer")) {
			return ShareService.json("response", ShareService.json("upload_url", service.url("/vk/upload"), "user_id",
					Long.parseLong(token.user)));
		}
		if (method.equals("photos.saveWallPhoto")) {
			String photo = call.param("photo");
			if (!Data.MD5(photo).equals(call.param("hash"))) {
				return error(121, "Invalid hash.");
			}
			photos.add(photo);
			return ShareService.json("response", response.put(ShareService.json("id", photos.size(), "owner_id",
					Long.parseLong(token.user), "photo_604", photo)));
		}
		if (method.equals("wall.post")) {
			String message = call.param("message");
			if ((message == null || message.isEmpty()) && call.param("attachments") == null) {
				return error(100, "One of the parameters specified was missing or invalid: message is empty.");
			}
			wall.add(ShareService.json("owner_id", call.param("owner_id"), "text", message, "attachments",
					call.param("attachments")));
			return ShareService.json("response", ShareService.json("post_id", wall.size()));
		}
		return error(3, "Unknown method passed.");
	}

	private static Object error(int code, String message) throws Exception {
		return ShareService.json("error", ShareService.json("error_code", code, "error_msg", message));
	}
}
