/*
 * Connects the shared platform framework to one social network by driving a KaixinApi client.
 * Developer settings (app key and redirect address) are loaded first. doAuthorize runs the login
 * flow and stores the token, expiry and refresh token in db, while checkAuthorize replays a stored
 * token into the client before other actions run. Each action calls the client synchronously,
 * treats a null map or one containing an "error" key as failure, and reports to the shared
 * listener with an integer action code. The current user's profile is flattened into db keys, and
 * following lists are reshaped by filterFriendshipInfo into pages with a "count_true" or
 * "count_false" cursor string.
 */
package cn.sharesdk.kaixin;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 开心网平台 */
public class KaiXin extends Platform {
	/**
	 * One-character markers for parsing birthday text: afterChar marks a two-digit year that gets
	 * "19" prefixed, yearChar marks a full year, and monthChar separates month from day.
	 */
	private static final String afterChar = String.valueOf('后');
	private static final String yearChar = String.valueOf('年');
	private static final String monthChar = String.valueOf('月');

	public static final String NAME = KaiXin.class.getSimpleName();

	/**
	 * Obtained once per instance; doAuthorize and checkAuthorize set its client id, redirect
	 * address and token before any request depends on them.
	 */
	private KaixinApi apiClient;

	private String appKey;
	private String redirectUri;

	public KaiXin() {
		apiClient = KaixinApi.getInstance(this);
	}

	/**
	 * Reads the local developer settings; the parameter is not used.
	 */
	protected void initDevInfo(String sina) {
		appKey = getDevinfo("AppKey");
		redirectUri = getDevinfo("RedirectUri");
	}

	public String getName() {
		return NAME;
	}

	/**
	 * Overwrites the same two fields from network-supplied settings, passing the network key name
	 * and the local key name.
	 */
	protected void setNetworkDevinfo() {
		appKey = getNetworkDevinfo("api_key", "AppKey");
		redirectUri = getNetworkDevinfo("redirect_uri", "RedirectUri");
	}

	/**
	 * The client needs id, redirect address and scopes set before authorize, because the login
	 * request is built from them.
	 */
	protected void doAuthorize(String[] permissions) {
		apiClient.setClientId(appKey);
		apiClient.setRedirectAddress(redirectUri);
		apiClient.setScopes(permissions);
		apiClient.authorize(new AuthorizeListener() {
			public void onError(Throwable throwable) {
				if (listener != null) {
					listener.onError(KaiXin.this, 1, throwable);
				}
			}

			public void onComplete(Bundle values) {
				// The token is stored and also handed straight to the client, so later calls in
				// this session work without going through checkAuthorize.
				String token = values.getString("access_token");
				db.putToken(token);

				long expiresIn;
				try {
					// A missing or non-numeric expires_in (for example "abc") is caught here and
					// stored as 0 instead of failing the login.
					expiresIn = ResHelper.parseLong(values.getString("expires_in"));
				} catch (Throwable t) {
					expiresIn = 0;
				}
				db.putExpiresIn(expiresIn);

				String refreshToken = values.getString("refresh_token");
				db.put("refresh_token", refreshToken);

				apiClient.setAccessToken(token);
				// Runs only after token, expiry and refresh token are stored and the client holds
				// the token.
				afterRegister(1, null);
			}

			public void onCancel() {
				if (listener != null) {
					listener.onCancel(KaiXin.this, 1);
				}
			}
		});
	}

	/**
	 * Empty or null text is rejected with error code 9 before any request is made.
	 */
	protected void doShare(ShareParams shareParams) {
		String content = shareParams.getText();
		if (TextUtils.isEmpty(content)) {
			if (listener != null) {
				Throwable throwable = new Throwable("Share text should not be empty or null!");
				listener.onError(this, 9, throwable);
			}
			return;
		}

		// 用短网址代替它内容中的所有Url
		content = getShortLintk(content, false);
		// Written back so the ShareParams later attached to the result carry the same shortened
		// text that was posted.
		shareParams.setText(content);

		// 发布记录
		String picPath = shareParams.getImagePath();
		String imageUrl = shareParams.getImageUrl();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> res = apiClient.addRecord(content, picPath, imageUrl);
		if (res == null) {
			if (listener != null) {
				Throwable t = new Throwable(" response is null");
				listener.onError(this, 9, t);
			}
			return;
		}
		// The whole error response is serialized by Hashon into the Throwable message, so the
		// listener sees the server's fields.
		if(res.containsKey("error")){
			if (listener != null) {
				String content2 = new Hashon().fromHashMap(res);
				Throwable t = new Throwable(content2);
				listener.onError(this, 9, t);
			}
			return;
		}

		// 操作成功
		res.put("ShareParams", shareParams);
		if (listener != null) {
			listener.onComplete(this, 9, res);
		}
	}

	@Override
	public boolean hasShareCallback() {
		return true;
	}

	/**
	 * With a valid session the client is reconfigured from stored settings and true lets the
	 * caller proceed; otherwise innerAuthorize starts login for this action and extra, and false
	 * stops the caller for now.
	 */
	protected boolean checkAuthorize(int action, Object extra) {
		if (isAuthValid()) {
			apiClient.setClientId(appKey);
			apiClient.setRedirectAddress(redirectUri);
			String token = db.getToken();
			apiClient.setAccessToken(token);

			return true;
		} else {
			innerAuthorize(action, extra);
		}

		return false;
	}

	@Override
	protected void userInfor(final String userId) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> res = null;
		if (userId == null) {
			res = (HashMap<String, Object>) apiClient.getCurrentUser();
		}else{
			res = (HashMap<String, Object>) apiClient.getUserInfo(userId);
		}
		if (res == null) {
			if (listener != null) {
				Throwable t = new Throwable(" response is null");
				listener.onError(this, 8, t);
			}
			return;
		}
		if(res.containsKey("error")){
			if (listener != null) {
				String content = new Hashon().fromHashMap(res);
				Throwable t = new Throwable(content);
				listener.onError(this, 8, t);
			}
			return;
		}
		e.b().i("%s get user infor response %s", NAME, res);
		if (userId == null) {
			db.putUserId(String.valueOf(res.get("uid")));
			db.put("nickname", String.valueOf(res.get("name")));
			db.put("icon", String.valueOf(res.get("logo120")));
			db.put("gender", String.valueOf(res.get("gender")));
			String url = "http://www.kaixin001.com/home/?uid=" + res.get("uid");
			db.put("snsUserUrl", url);
			db.put("resume", String.valueOf(res.get("intro")));
			try {
				// Example: "1990年5月12日" splits at yearChar into "1990" and "5月12日", then at
				// monthChar into "5" and "12日"; dropping the last character gives "1990-5-12
				// 00:00:00". "85后5月12日" becomes "1985-5-12 00:00:00". Text with neither marker
				// stores birthday 0, while a parse exception skips storing it.
				String birthday = String.valueOf(res.get("birthday"));
				long birth = 0;
				if (birthday.contains(afterChar)) {
					String dateStr = "19" + birthday.substring(0, birthday.indexOf(afterChar));
					String rest = birthday.substring(birthday.indexOf(afterChar) + 1);
					String[] arr = rest.split(monthChar);
					dateStr += "-" + arr[0] + "-" + arr[1].substring(0, arr[1].length() - 1) + " 00:00:00";
					birth = ResHelper.strToDate(dateStr);
				} else if (birthday.contains(yearChar)) {
					String dateStr = birthday.substring(0, birthday.indexOf(yearChar));
					String rest = birthday.substring(birthday.indexOf(yearChar) + 1);
					String[] arr = rest.split(monthChar);
					dateStr += "-" + arr[0] + "-" + arr[1].substring(0, arr[1].length() - 1) + " 00:00:00";
					birth = ResHelper.strToDate(dateStr);
				}
				db.put("birthday", String.valueOf(birth));
			} catch (Throwable t) {
				e.b().d(t);
			}

			// Each education entry gets a fixed shape with school_type and background always 0; a
			// non-numeric year becomes 0, and the key is written only when at least one entry
			// exists.
			try {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> educations = (ArrayList<HashMap<String, Object>>) res.get("education");
				JSONArray jsonArr = new JSONArray();
				if (educations != null) {

					for (int i = 0; i < educations.size(); i++) {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("school_type", 0);
						jsonObj.put("school", String.valueOf(educations.get(i).get("school")));
						jsonObj.put("classes", String.valueOf(educations.get(i).get("class")));
						jsonObj.put("background", 0);
						try {
							jsonObj.put("year", Integer.parseInt(String.valueOf(educations.get(i).get("year"))));
						} catch (Throwable t2) {
							jsonObj.put("year", 0);
						}
						jsonArr.put(jsonObj);
					}
					if (jsonArr.length() > 0) {
						db.put("educationJSONArrayStr", jsonArr.toString());
					}
				}
			} catch (Throwable t) {
				e.b().d(t);
			}

			try {
				JSONArray jsonArr = new JSONArray();
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> works = (ArrayList<HashMap<String, Object>>) res.get("career");
				if (works != null) {
					for (int i = 0; i < works.size(); i++) {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("company", String.valueOf(works.get(i).get("company")));
						jsonObj.put("dept", String.valueOf(works.get(i).get("dept")));
						// Dates are year followed by month as one integer, e.g. beginyear 2008
						// with beginmonth "09" gives "200809" and start_date 200809; an empty
						// month becomes "00", and any parse failure stores 0.
						String beginStr = String.valueOf(works.get(i).get("beginmonth"));
						if (TextUtils.isEmpty(beginStr)) {
							beginStr = "00";
						}
						beginStr = works.get(i).get("beginyear") + beginStr;
						try {
							jsonObj.put("start_date", ResHelper.parseInt(beginStr));
						} catch (Throwable t2) {
							jsonObj.put("start_date", 0);
						}

						String endStr = String.valueOf(works.get(i).get("endmonth"));
						if (TextUtils.isEmpty(endStr)) {
							endStr = "00";
						}
						endStr = works.get(i).get("endyear") + endStr;
						try {
							jsonObj.put("end_date", ResHelper.parseInt(endStr));
						} catch (Throwable t2) {
							jsonObj.put("end_date", 0);
						}
						jsonArr.put(jsonObj);
					}
					if (jsonArr.length() > 0) {
						db.put("workJSONArrayStr", jsonArr.toString());
					}
				}
			} catch (Throwable t) {
				e.b().d(t);
			}
		}
		// The listener receives the raw response whether or not anything was persisted.
		if (listener != null) {
			listener.onComplete(this, 8, res);
		}
	}

	@Override
	protected void follow(String account) {
		if (listener != null) {
			listener.onCancel(this, 6);
		}
	}

	protected void timeline(int count, int page, String account) {
		if (listener != null) {
			listener.onCancel(this, 7);
		}
	}

	/**
	 * The page number is turned into an offset, e.g. count 20 and page 2 request offset 40; any
	 * exception is reported as error 2.
	 */
	protected void getFriendList(int count, int page, String cursor) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) apiClient.getFriends(count, page * count, cursor);
			if (res == null) {
				if (listener != null) {
					Throwable t = new Throwable(" response is null");
					listener.onError(this, 2, t);
				}
				return;
			}
			if(res.containsKey("error")){
				if (listener != null) {
					String content = new Hashon().fromHashMap(res);
					Throwable t = new Throwable(content);
					listener.onError(this, 2, t);
				}
				return;
			}
			if (listener != null) {
				listener.onComplete(this, 2, res);
			}
		} catch (Throwable t) {
			if (listener != null) {
				listener.onError(this, 2, t);
			}
		}
	}

	@Override
	protected HashMap<String, Object> getFollowings(int count, int cursor, String lid) {
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) apiClient.getFriends(count, cursor, lid);
			if (res == null) {
				return null;
			}
			if(res.containsKey("error")){
				return null;
			}
			res.put("current_cursor", cursor);
			return filterFriendshipInfo(2, res);
		} catch (Throwable t) {
			e.b().d(t);
		}
		return null;
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int count, int cursor, String lid) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowers(int count, int cursor, String lid) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected HashMap<String, Object> filterFriendshipInfo(int actionType, HashMap<String, Object> res) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", "FOLLOWING");
		data.put("snsplat", getPlatformId());
		data.put("snsuid", db.getUserId());

		int currentCursor = (Integer) res.get("current_cursor");
		int total = Integer.parseInt(String.valueOf(res.get("total")));
		if(total == 0){
			return null;
		}
		Object obj = res.get("users");
		if(obj == null){
			return null;
		}
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String,Object>>();
		ArrayList<HashMap<String, Object>> users = (ArrayList<HashMap<String, Object>>)obj;
		if (users.size() > 0) {
			for (HashMap<String, Object> u : users) {
				if (u == null) {
					continue;
				}

				HashMap<String, Object> cursor = new HashMap<String, Object>();
				cursor.put("snsuid", String.valueOf(u.get("uid")));
				cursor.put("nickname", String.valueOf(u.get("name")));
				cursor.put("icon", String.valueOf(u.get("logo120")));
				cursor.put("gender", String.valueOf(u.get("gender")));
				String url = "http://www.kaixin001.com/home/?uid=" + u.get("uid");
				cursor.put("snsUserUrl", url);
				cursor.put("resume", String.valueOf(u.get("intro")));
				try {
					String birthday = String.valueOf(u.get("birthday"));
					long birth = 0;
					if (birthday.contains(afterChar)) {
						String dateStr = "19" + birthday.substring(0, birthday.indexOf(afterChar));
						String rest = birthday.substring(birthday.indexOf(afterChar) + 1);
						String[] arr = rest.split(monthChar);
						dateStr += "-" + arr[0] + "-" + arr[1].substring(0, arr[1].length() - 1) + " 00:00:00";
						birth = ResHelper.strToDate(dateStr);
					} else if (birthday.contains(yearChar)) {
						String dateStr = birthday.substring(0, birthday.indexOf(yearChar));
						String rest = birthday.substring(birthday.indexOf(yearChar) + 1);
						String[] arr = rest.split(monthChar);
						dateStr += "-" + arr[0] + "-" + arr[1].substring(0, arr[1].length() - 1) + " 00:00:00";
						birth = ResHelper.strToDate(dateStr);
					}
					// Unlike userInfor, birthday is written only when the text is non-empty.
					if (!TextUtils.isEmpty(birthday)) {
						cursor.put("birthday", String.valueOf(birth));
					}
				} catch (Throwable t) {
					e.b().d(t);
				}

				try {
					ArrayList<HashMap<String, Object>> educations = (ArrayList<HashMap<String, Object>>) u.get("education");
					JSONArray jsonArr = new JSONArray();
					if (educations != null) {

						for (int i = 0; i < educations.size(); i++) {
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("school_type", 0);
							jsonObj.put("school", String.valueOf(educations.get(i).get("school")));
							jsonObj.put("classes", String.valueOf(educations.get(i).get("class")));
							jsonObj.put("background", 0);
							try {
								// Here year must already be an Integer; a string value throws
								// ClassCastException, which is caught and stored as 0, whereas
								// userInfor parses the text.
								jsonObj.put("year", (Integer) educations.get(i).get("year"));
							} catch (Throwable t2) {
								jsonObj.put("year", 0);
							}
							jsonArr.put(jsonObj);
						}
						if (jsonArr.length() > 0) {
							cursor.put("educationJSONArrayStr", jsonArr.toString());
						}
					}
				} catch (Throwable t) {
					e.b().d(t);
				}

				try {
					JSONArray jsonArr = new JSONArray();
					ArrayList<HashMap<String, Object>> works = (ArrayList<HashMap<String, Object>>) u.get("career");
					if (works != null) {
						for (int i = 0; i < works.size(); i++) {
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("company", String.valueOf(works.get(i).get("company")));
							jsonObj.put("dept", String.valueOf(works.get(i).get("dept")));
							String beginStr = String.valueOf(works.get(i).get("beginmonth"));
							if (TextUtils.isEmpty(beginStr)) {
								beginStr = "00";
							}
							beginStr = works.get(i).get("beginyear") + beginStr;
							try {
								jsonObj.put("start_date", ResHelper.parseInt(beginStr));
							} catch (Throwable t2) {
								jsonObj.put("start_date", 0);
							}

							String endStr = String.valueOf(works.get(i).get("endmonth"));
							if (TextUtils.isEmpty(endStr)) {
								endStr = "00";
							}
							endStr = works.get(i).get("endyear") + endStr;
							try {
								jsonObj.put("end_date", ResHelper.parseInt(endStr));
							} catch (Throwable t2) {
								jsonObj.put("end_date", 0);
							}
							jsonArr.put(jsonObj);
						}
						if (jsonArr.length() > 0) {
							cursor.put("workJSONArrayStr", jsonArr.toString());
						}
					}
				} catch (Throwable t) {
					e.b().d(t);
				}
				list.add(cursor);
			}
			
			if (list.size() <= 0) {
				return null;
			}
			
			// Only non-null users count. Example: cursor 20 plus 15 users gives 35; with total 35
			// the cursor is "35_true" (no more pages), with total 100 it is "35_false".
			currentCursor += list.size();
			if (currentCursor >= total) {
				data.put("nextCursor", total + "_true");
			} else {
				data.put("nextCursor", currentCursor + "_false");
			}
			data.put("list", list);
			return data;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected f.a filterShareContent(ShareParams sp, HashMap<String, Object> res) {
		f.a content = new f.a();
		content.b = sp.getText();

		if (res != null) {
			ArrayList<HashMap<String, Object>> dataArr = (ArrayList<HashMap<String, Object>>) res.get("data");
			if (dataArr != null) {
				content.a = String.valueOf(dataArr.get(0).get("rid"));
				HashMap<String, Object> mian = (HashMap<String, Object>) dataArr.get(0).get("main");
				ArrayList<HashMap<String, Object>> pics = (ArrayList<HashMap<String, Object>>) mian.get("pics");
				if (pics.size() > 0) {
					if (pics.get(0) != null && pics.get(0).get("src") != null) {
						content.d.add(String.valueOf(pics.get(0).get("src")));
					}
				}
				content.g = dataArr.get(0);
			}
		}
		return content;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doCustomerProtocol(String url, String method, int customerId, HashMap<String, Object> querys, HashMap<String, String> formList) {
		HashMap<String, Object> res = (HashMap<String, Object>)apiClient.requestApi(url, method, querys, formList);
		if(res != null && res.size() > 0){
			if(res.containsKey("error") || res.containsKey("error_code")){
				String content = new Hashon().fromHashMap(res);
				if (listener != null) {
					listener.onError(this, customerId, new Throwable(content));
				}
				return;
			}
			if (listener != null) {
				listener.onComplete(this, customerId, res);
			}
			return;
		}
		if (listener != null) {
			listener.onError(this, customerId, new Throwable("response is null"));
		}
	}

	@Override
	public int getPlatformId() {
		// Also written as snsplat in each page built by filterFriendshipInfo.
		return 8;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
