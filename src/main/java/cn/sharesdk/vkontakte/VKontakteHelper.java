package cn.sharesdk.vkontakte;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.a.b;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.c;

import com.mob.MobSDK;
import com.mob.tools.network.KVPair;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * VK's OAuth (implicit flow, read by VKontakteAuthWebClient) and the API methods the platform
 * uses: users.get, friends.get and wall.post, with a picture uploaded to the wall first. Replies
 * are parsed JSON; one holding "error" is thrown as a Throwable carrying the JSON.
 */
public class VKontakteHelper extends c {
	private static final String API = "https://api.vk.com/method/";
	private static final String USER_FIELDS = "sex,bdate,photo_max_orig,status,verified,counters,universities,schools";
	private static VKontakteHelper instance;
	private final b network = b.a();
	private String appId;
	private String[] permissions;
	private String accessToken;

	private VKontakteHelper(Platform platform) {
		super(platform);
	}

	/** The first Platform passed wins; later arguments are ignored. */
	public static synchronized VKontakteHelper getInstance(Platform platform) {
		if (instance == null) {
			instance = new VKontakteHelper(platform);
		}
		return instance;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPermissions(String[] permissions) {
		this.permissions = permissions;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void authorize(AuthorizeListener listener) {
		b(listener);
	}

	@Override
	public String getAuthorizeUrl() {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("client_id", appId));
		params.add(new KVPair<String>("scope", permissions == null ? "wall,photos,friends,offline"
				: TextUtils.join(",", permissions)));
		params.add(new KVPair<String>("redirect_uri", getRedirectUri()));
		params.add(new KVPair<String>("display", "mobile"));
		params.add(new KVPair<String>("response_type", "token"));
		return "https://oauth.vk.com/authorize?" + ResHelper.encodeUrl(params);
	}

	@Override
	public String getRedirectUri() {
		return "https://oauth.vk.com/blank.html";
	}

	@Override
	public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(g activity) {
		return new VKontakteAuthWebClient(activity);
	}

	/** The profile of userId, or null when the reply has none. */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getUserInfo(String userId) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("user_ids", userId));
		params.add(new KVPair<String>("fields", USER_FIELDS));
		Object users = call("users.get", params).get("response");
		if (users instanceof ArrayList && ((ArrayList<?>) users).size() > 0) {
			return (HashMap<String, Object>) ((ArrayList<?>) users).get(0);
		}
		return null;
	}

	/** The reply to friends.get: the friends of userId under "response". */
	public HashMap<String, Object> getFriends(String userId, int count, int offset) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("user_id", userId));
		params.add(new KVPair<String>("count", String.valueOf(count)));
		params.add(new KVPair<String>("offset", String.valueOf(offset)));
		params.add(new KVPair<String>("fields", USER_FIELDS));
		return call("friends.get", params);
	}

	/**
	 * Posts text on the wall of userId, or of the group groupId when one is given, with the picture
	 * (local path first, else downloaded from imageUrl), the link and the place. The reply goes to
	 * listener as action 9.
	 */
	public void share(String userId, boolean friendsOnly, String text, String imagePath, String imageUrl,
			String groupId, String url, float latitude, float longitude, PlatformActionListener listener) {
		try {
			String ownerId = TextUtils.isEmpty(groupId) ? userId : "-" + groupId;
			if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)) {
				imagePath = BitmapHelper.downloadBitmap(MobSDK.getContext(), imageUrl);
			}
			ArrayList<String> attachments = new ArrayList<String>();
			if (!TextUtils.isEmpty(imagePath)) {
				attachments.add(uploadWallPhoto(imagePath, groupId));
			}
			if (!TextUtils.isEmpty(url)) {
				attachments.add(url);
			}
			ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
			params.add(new KVPair<String>("owner_id", ownerId));
			params.add(new KVPair<String>("friends_only", friendsOnly ? "1" : "0"));
			params.add(new KVPair<String>("message", text));
			if (attachments.size() > 0) {
				params.add(new KVPair<String>("attachments", TextUtils.join(",", attachments)));
			}
			if (latitude != 0 || longitude != 0) {
				params.add(new KVPair<String>("lat", String.valueOf(latitude)));
				params.add(new KVPair<String>("long", String.valueOf(longitude)));
			}
			HashMap<String, Object> res = call("wall.post", params);
			if (listener != null) {
				listener.onComplete(a_3, Platform.ACTION_SHARE, res);
			}
		} catch (Throwable t) {
			if (listener != null) {
				listener.onError(a_3, Platform.ACTION_SHARE, t);
			}
		}
	}

	/** Uploads a picture for a wall post; returns its attachment name, photo{owner}_{id}. */
	@SuppressWarnings("unchecked")
	private String uploadWallPhoto(String path, String groupId) throws Throwable {
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		if (!TextUtils.isEmpty(groupId)) {
			params.add(new KVPair<String>("group_id", groupId));
		}
		HashMap<String, Object> server = (HashMap<String, Object>) call("photos.getWallUploadServer", params)
				.get("response");
		String uploaded = network.a(String.valueOf(server.get("upload_url")), new ArrayList<KVPair<String>>(),
				new KVPair<String>("photo", path), null, null, 0);
		HashMap<String, Object> upload = new Hashon().fromJson(uploaded);
		params = new ArrayList<KVPair<String>>();
		if (!TextUtils.isEmpty(groupId)) {
			params.add(new KVPair<String>("group_id", groupId));
		}
		params.add(new KVPair<String>("server", String.valueOf(upload.get("server"))));
		params.add(new KVPair<String>("photo", String.valueOf(upload.get("photo"))));
		params.add(new KVPair<String>("hash", String.valueOf(upload.get("hash"))));
		ArrayList<HashMap<String, Object>> photos = (ArrayList<HashMap<String, Object>>) call(
				"photos.saveWallPhoto", params).get("response");
		HashMap<String, Object> photo = photos.get(0);
		return "photo" + photo.get("owner_id") + "_" + photo.get("id");
	}

	private HashMap<String, Object> call(String method, ArrayList<KVPair<String>> params) throws Throwable {
		params.add(new KVPair<String>("access_token", accessToken));
		String json = network.b(API + method, params, "/method/" + method, c());
		HashMap<String, Object> res = new Hashon().fromJson(json);
		if (res == null || res.containsKey("error")) {
			throw new Throwable(json);
		}
		return res;
	}
}
