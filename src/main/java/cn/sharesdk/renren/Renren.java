/*
 * Connects the share framework to Renren. It loads the app key and secret from local or network
 * developer info and authorizes through RenrenApi. The returned token, expiry, user id and oauth
 * token are stored in db and applied to the RenrenApi instance that the share, profile,
 * friend-list and custom-request calls then use. Those calls report through listener, turning null
 * or empty results and maps carrying error keys into onError. Profile maps from getUserInfo and
 * from friend lists are flattened by the same field rules (avatar, gender, birthday, education,
 * work), either into db entries for the signed-in user or into one map per friend.
 */
package cn.sharesdk.renren;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人人网分享接口
 */
public class Renren extends Platform {
	/**
	 * One-character markers that birthday parsing splits on; because each is a single char, the
	 * parser can step past a marker with indexOf(marker) + 1.
	 */
	private static final String afterMarker = String.valueOf('\u540E');
	private static final String yearMarker = String.valueOf('\u5E74');
	private static final String monthMarker = String.valueOf('\u6708');
	
	/** 平台名称 */
	public static final String NAME = Renren.class.getSimpleName();

	/**
	 * Credentials pushed into RenrenApi before authorizing and again on each successful
	 * checkAuthorize; filled by initDevInfo or setNetworkDevinfo.
	 */
	private String apiKey;
	private String secretKey;

	/**
	 * Reads the credentials from local developer info under ApiKey and SecretKey; scopeName is not
	 * used.
	 */
	protected void initDevInfo(String scopeName) {
		apiKey = getDevinfo("ApiKey");
		secretKey = getDevinfo("SecretKey");
	}

	public String getName() {
		return NAME;
	}

	/**
	 * Reads the credentials from network-delivered developer info under app_key and secret_key,
	 * passing the local key names as the second argument.
	 */
	protected void setNetworkDevinfo() {
		apiKey = getNetworkDevinfo("app_key", "ApiKey");
		secretKey = getNetworkDevinfo("secret_key", "SecretKey");
	}

	/**
	 * Client validity here means only that RenrenApi reports the Renren app as installed.
	 */
	public boolean isClientValid() {
		RenrenApi api = RenrenApi.getInstance(this);
		return api.isRenrenInstalled();
	}
	
	public int getVersion() {
		return 2;
	}

	@Override
	public boolean hasShareCallback() {
		return true;
	}

	/**
	 * Sets credentials and the requested scopes on the RenrenApi instance before starting
	 * authorization; isSSODisable() is handed through so the api can choose between single sign-on
	 * and the web flow.
	 */
	protected void doAuthorize(String[] permissions) {
		final RenrenApi api = RenrenApi.getInstance(this);
		api.setAppKeys(apiKey, secretKey);
		api.setScopes(permissions);
		api.authorize(new AuthorizeListener() {
			public void onError(Throwable e) {
				if(listener != null) {
					listener.onError(Renren.this, Platform.ACTION_AUTHORIZING, e);
				}
			}

			// Stores the grant in db and sets the token on api before afterRegister, so the api
			// object is already authenticated when the pending action resumes.
			public void onComplete(Bundle data) {
				String accessToken = data.getString("access_token");
				db.putToken(accessToken);
				// A missing or unparsable expires_in is swallowed and stored as 0.
				long expires_in = 0;
				try {
					expires_in = ResHelper.parseLong(data.getString("expires_in"));
				} catch(Throwable t) {}
				db.putExpiresIn(expires_in);
				db.putUserId(data.getString("user_id"));
				String oauth_token = data.getString("oauth_token");
				db.put("oauth_token", oauth_token);
				api.setAccessToken(accessToken);

				afterRegister(Platform.ACTION_AUTHORIZING, null);
			}

			public void onCancel() {
				if(listener != null) {
					listener.onCancel(Renren.this, Platform.ACTION_AUTHORIZING);
				}
			}
		}, isSSODisable());
	}

	/**
	 * With valid stored auth, reapplies keys and the saved token to RenrenApi and returns true so
	 * the action may run; otherwise it starts authorization for the same action and extra and
	 * returns false.
	 */
	protected boolean checkAuthorize(int action, Object extra) {
		if(isAuthValid()) {
			RenrenApi api = RenrenApi.getInstance(this);
			api.setAppKeys(apiKey, secretKey);
			api.setAccessToken(db.getToken());
			return true;
		} else {
			innerAuthorize(action, extra);
		}

		return false;
	}

	/**
	 * Picks one Renren call from which share fields are filled, then maps the outcome to listener
	 * callbacks. Any exception, a null result or an error key ends in onError; success returns the
	 * result map with the params attached.
	 */
	protected void doShare(ShareParams shareParams) {
		RenrenApi api = RenrenApi.getInstance(this);
		HashMap<String, Object> rst = null;
		String imagePath = shareParams.getImagePath();
		String imageUrl = shareParams.getImageUrl();
		try {
			String text = shareParams.getText();
			// The text is run through getShortLintk and written back into shareParams, so the API
			// call and the params later attached to the result both carry the converted text.
			String shortLinkUrl = getShortLintk(text, false);
			text = shortLinkUrl;
			shareParams.setText(text);
			String comment = shareParams.getComment();
			String name = shareParams.getTitle();
			String url = shareParams.getTitleUrl();
			String urlTitle = shareParams.getUrl();
			// The full feed needs text, comment, title and titleUrl together; otherwise url, then
			// imageUrl, then imagePath, then plain status are tried in that order. Example: text
			// and url set but no title gives shareUrl(comment, url).
			if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(comment) && !TextUtils.isEmpty(name)
					&& !TextUtils.isEmpty(url)) {
				rst = api.publishFeed(comment, name, imageUrl, text, url);
			} else if(!TextUtils.isEmpty(urlTitle)) {
				rst = api.shareUrl(comment, urlTitle);
			} else if(!TextUtils.isEmpty(imageUrl)) {
				rst = api.shareUrl(comment, imageUrl);
			} else if(!TextUtils.isEmpty(imagePath)) {
				rst = api.uploadPhoto(text, imagePath);
			} else {
				rst = api.publishStatus(text);
			}
		} catch(Throwable t) {
			if(listener != null) {
				listener.onError(this, Platform.ACTION_SHARE, t);
			}
			return;
		}

		// A null result is reported as an error with an empty Throwable, since there is nothing to
		// describe.
		if(rst == null) {
			if(listener != null) {
				listener.onError(this, Platform.ACTION_SHARE, new Throwable());
			}
			return;
		}

		// Either error_code or error marks a failure; the whole map is serialized with Hashon so
		// the message carries the server's details.
		if(rst.containsKey("error_code") || rst.containsKey("error")) {
			if(listener != null) {
				String ret = new Hashon().fromHashMap(rst);
				Throwable t = new Throwable(ret);
				listener.onError(this, Platform.ACTION_SHARE, t);
			}
			return;
		}
		// The original params ride along in the success map so callbacks can see what was shared.
		rst.put("ShareParams", shareParams);
		if(listener != null) {
			listener.onComplete(this, Platform.ACTION_SHARE, rst);
		}
		return;
	}

	/**
	 * Following a user is not served on this platform; the request is answered with onCancel.
	 */
	protected void follow(String account) {
		if(listener != null) {
			listener.onCancel(this, Platform.ACTION_FOLLOWING_USER);
		}
	}

	protected void timeline(int count, int page, String account) {
		if(listener != null) {
			listener.onCancel(this, Platform.ACTION_TIMELINE);
		}
	}

	/**
	 * Fetches a profile and, only for the signed-in user, caches its fields in db. The raw
	 * response map goes to onComplete either way.
	 */
	protected void userInfor(String uid) {
		// Local flag that shadows the db field, which is why storage below goes through this.db.
		// It is true only when uid was empty and the stored user id was used.
		boolean db = false;
		if(TextUtils.isEmpty(uid)) {
			uid = this.db.getUserId();
			db = true;
		}
		if(uid == null || uid.length() <= 0) {
			if(listener != null) {
				listener.onError(this, Platform.ACTION_USER_INFOR, new RuntimeException("renren id is null"));
			}
			return;
		}

		final RenrenApi api = RenrenApi.getInstance(this);
		Throwable t = null;
		try {
			HashMap<String, Object> object = api.getUserInfo(uid);
			// Null or empty results count as failure before any key lookup.
			if(object == null || object.size() <= 0) {
				if (listener != null) {
					listener.onError(this, Platform.ACTION_USER_INFOR, new Throwable());
				}
				return;
			}

			// Only the error key is checked here, unlike doShare, which also checks error_code.
			if(object.containsKey("error")) {
				if (listener != null) {
					String ret = new Hashon().fromHashMap(object);
					listener.onError(this, Platform.ACTION_USER_INFOR, new Throwable(ret));
				}
				return;
			}
			
			// The profile sits under response; without that key userInfor stays null, nothing is
			// cached, and onComplete receives null.
			HashMap<String, Object> userInfor = null;
			if (object.containsKey("response")) {
				userInfor = (HashMap<String, Object>) object.get("response");
			}

			// Passing the signed-in user's own id explicitly does not cache anything, because the
			// flag is set only by the empty-uid fallback.
			if (db && userInfor != null) {
				this.db.put("nickname", String.valueOf(userInfor.get("name")));
				this.db.put("secretType", String.valueOf(userInfor.get("star")));
				// The first avatar entry whose size is LARGE supplies the icon; other sizes are
				// ignored.
				ArrayList<HashMap<String, Object>> icons = null;
				if (userInfor.containsKey("avatar")) {
					icons = (ArrayList<HashMap<String, Object>>) userInfor.get("avatar");
				}
				if (icons != null && icons.size() > 0) {
					try {
						for (HashMap<String, Object> icon : icons) {
							if ("LARGE".equals(String.valueOf(icon.get("size")))) {
								this.db.put("icon", String.valueOf(icon.get("url")));
								break;
							}
						}
					} catch (Throwable t1) {
						e.b().d(t1);
					}
				}

				HashMap<String, Object> basicInformation = (HashMap<String, Object>) userInfor
						.get("basicInformation");
				// Any sex value other than MALE, including a missing one, is stored as gender 1.
				if (basicInformation != null) {
					if ("MALE".equals(String.valueOf(basicInformation
							.get("sex")))) {
						this.db.put("gender", "0");
					} else {
						this.db.put("gender", "1");
					}
					try {
						String _birthday = String.valueOf(basicInformation
								.get("birthday"));
						// afterMarker form: the prefix gets 19 in front. For example, 80, then
						// afterMarker, 5, monthMarker, 12 and one trailing char gives 1980-5-12
						// 00:00:00. Too few parts throws, and the catch below skips storing a
						// birthday.
						if (_birthday.contains(afterMarker)) {
							long birthday = 0;
							String y = "";
							String m = "";
							String d = "";
							y = "19" + _birthday.substring(0, _birthday.indexOf(afterMarker));
							int dateIndex = _birthday.indexOf(afterMarker);
							String[] md = _birthday.substring(dateIndex + 1)
									.split(monthMarker);
							m = md[0];
							d = md[1]
									.substring(0, md[1].length() - 1);
							birthday = ResHelper.strToDate(y + "-" + m + "-"
									+ d + " 00:00:00");
							if (!TextUtils.isEmpty(_birthday)) {
								this.db.put("birthday", String.valueOf(birthday));
							}
						} else if (_birthday.contains(yearMarker)) {
							long birthday = 0;
							String y = "";
							String m = "";
							String d = "";
							// yearMarker form: the prefix is a full year, and the rest splits on
							// monthMarker with the day's last char dropped. For example, 1990,
							// yearMarker, 5, monthMarker, 12 and one trailing char becomes
							// 1990-5-12 00:00:00.
							y = _birthday.substring(0,
									_birthday.indexOf(yearMarker));
							String[] md = _birthday.substring(
									_birthday.indexOf(yearMarker) + 1)
									.split(monthMarker);
							m = md[0];
							d = md[1]
									.substring(0, md[1].length() - 1);
							birthday = ResHelper.strToDate(y + "-" + m + "-"
									+ d + " 00:00:00");
							if (!TextUtils.isEmpty(_birthday)) {
								this.db.put("birthday", String.valueOf(birthday));
							}
						} else {
							// Strings with neither marker go straight to ResHelper.dateStrToLong.
							long birthday = 0;
							if (!TextUtils.isEmpty(_birthday)) {
								birthday = ResHelper
										.dateStrToLong(_birthday);
							}
							if (!TextUtils.isEmpty(_birthday)) {
								this.db.put("birthday", String.valueOf(birthday));
							}
						}
					} catch (Throwable t2) {
						e.b().d(t2);
					}
				}

				// Profile URL built from the user's id.
				String snsUserUrl = "http://www.renren.com/" + userInfor.get("id");
				this.db.put("snsUserUrl", snsUserUrl);

				ArrayList<HashMap<String, Object>> details = null;
				details = (ArrayList<HashMap<String, Object>>) userInfor.get("education");
				// Each education entry becomes a JSON object with school_type fixed at 0, the
				// school name, the department and a numeric background and year.
				JSONArray jaEducationJSONArrayStr = new JSONArray();
				if(details != null) {
					for (int i = 0; i < details.size(); i++) {
						JSONObject joEducation = new JSONObject();
						try {
							joEducation.put("school_type", 0);
							joEducation.put("school", String.valueOf(details.get(i).get("name")));
							joEducation.put("classes", String.valueOf(details.get(i).get("department")));
							try {
								String _background = String.valueOf(details.get(i).get("educationBackground"));
								int background = 0;
								// Background codes: PRIMARY 1, JUNIOR 2, HIGHSCHOOL 3, COLLEGE 4,
								// anything else 0.
								if ("COLLEGE".equals(_background)) {
									background = 4;
								} else if ("PRIMARY".equals(_background)) {
									background = 1;
								} else if ("HIGHSCHOOL".equals(_background)) {
									background = 3;
								} else if ("JUNIOR".equals(_background)) {
									background = 2;
								}
								joEducation.put("background", background);
							} catch (Throwable t2) {
								e.b().d(t2);
								joEducation.put("background", 0);
							}
							try {
								// A year that fails to parse falls back to 0 rather than dropping
								// the entry.
								joEducation.put("year", ResHelper.parseInt(String.valueOf(details.get(i).get("year"))));
							} catch (Throwable t2) {
								e.b().d(t2);
								joEducation.put("year", 0);
							}
						} catch (JSONException ex) {
							e.b().d(ex);
						}
						jaEducationJSONArrayStr.put(joEducation);
					}
					// The array is stored only when the profile has an education list; an empty
					// list stores an empty array.
					this.db.put("educationJSONArrayStr", jaEducationJSONArrayStr.toString());
				}

				details = null;
				details = (ArrayList<HashMap<String, Object>>) userInfor.get("work");
				JSONArray jaEmploymentJSONArrayStr = new JSONArray();
				if(details != null) {
					for (int i = 0; i < details.size(); i++) {
						JSONObject joEmployment = new JSONObject();
						try {
							joEmployment.put("company", String.valueOf(details.get(i).get("name")));
							// dept is always empty because the work entries supply no department.
							joEmployment.put("dept", "");
							try {
								// time is scaled by 100, so 2015 becomes 201500; a parse failure
								// stores 0.
								joEmployment.put("start_date", ResHelper.parseInt(String.valueOf(details.get(i).get("time"))) * 100);
							} catch (Throwable t2) {
								e.b().d(t2);
								joEmployment.put("start_date", 0);
							}
							// Industry and position come from the user-level industry and job
							// maps, so every work entry gets the same values.
							if(userInfor.get("industry")!=null && ((HashMap<String, Object>)userInfor.get("industry")).containsKey("industryCategory")){
								joEmployment.put("industry", String.valueOf(((HashMap<String, Object>)userInfor.get("industry")).get("industryCategory")));
							}
							if(userInfor.get("job")!=null && ((HashMap<String, Object>)userInfor.get("job")).containsKey("jobCategory")){
								joEmployment.put("position", String.valueOf(((HashMap<String, Object>)userInfor.get("job")).get("jobCategory")));
							}
						} catch (JSONException ex) {
							e.b().d(ex);
						}
						jaEmploymentJSONArrayStr.put(joEmployment);
					}
					this.db.put("workJSONArrayStr", jaEmploymentJSONArrayStr.toString());
				}
			}
			if(listener != null) {
				listener.onComplete(this, Platform.ACTION_USER_INFOR, userInfor);
			}
			return;
		} catch(Throwable t1) {
			// Any exception during the fetch or parse is passed to onError.
			t = t1;
		}
		if(listener != null) {
			listener.onError(this, Platform.ACTION_USER_INFOR, t);
		}
	}

	/**
	 * Sends a caller-built request through RenrenApi. A non-empty result without error_code
	 * completes with the raw map; an empty or null result fails with an empty Throwable.
	 */
	protected void doCustomerProtocol(String url, String method, int action, 
			HashMap<String, Object> params, HashMap<String, String> headerValues) {
		final RenrenApi api = RenrenApi.getInstance(this);
		HashMap<String, Object> object = api.request(url, method, params, headerValues);

		if(object != null && object.size() > 0) {
			if(object.containsKey("error_code")) {
				if(listener != null) {
					String ret = new Hashon().fromHashMap(object);
					listener.onError(this, action, new Throwable(ret));
				}
				return;
			}
			if(listener != null) {
				listener.onComplete(this, action, object);
			}
			return;
		}
		if(listener != null) {
			listener.onError(this, action, new Throwable());
		}
	}

	/**
	 * Copies the share text, image URL, title URL and the result's post id into an f.a object,
	 * plus an ext map of the named share fields.
	 */
	protected f.a filterShareContent(ShareParams shareParams, HashMap<String, Object> rst) {
		f.a content = new f.a();

		// 编辑文本
		String text = shareParams.getText();
		content.b = text;

		// 图片地址
		String imageUrl = shareParams.getImageUrl();
		if (imageUrl != null) {
			content.d.add(imageUrl);
		}

		// 链接
		String url = shareParams.getTitleUrl();
		if (url != null) {
			content.c.add(url);
		}

		// 帖子id
		if(rst != null) {
			// If the result lacks post_id, String.valueOf stores the text null.
			content.a = String.valueOf(rst.get("post_id"));
		}

		// 设置其他参数
		HashMap<String, Object> ext = new HashMap<String, Object>();
		ext.put("name", shareParams.getTitle());
		ext.put("url", url);
		ext.put("message", shareParams.getComment());
		ext.put("description", text);
		ext.put("image", imageUrl);
		// caption is always null because no share field maps to it.
		ext.put("caption", null);
		content.g = ext;
		return content;
	}

	/**
	 * Lists friends for uid, or for the stored user id when uid is empty, reporting under action
	 * code 2. The zero-based page is sent one-based, so page 0 requests page 1.
	 */
	@Override
	protected void getFriendList(int count, int page, String uid) {
		if(TextUtils.isEmpty(uid)) {
			uid = db.getUserId();
		}
		if(TextUtils.isEmpty(uid)) {
			if(listener != null) {
				listener.onError(this, 2, new RuntimeException("Doban account id is null"));
			}
			return;
		}
		
		RenrenApi api = RenrenApi.getInstance(this);
		try {
			HashMap<String, Object> object = api.getFriendList(count, page + 1, uid);
			if(object != null && object.size() > 0) {
				if(object.containsKey("error_code")) {
					if(listener != null) {
						String ret = new Hashon().fromHashMap(object);
						listener.onError(this, 2, new Throwable(ret));
					}
					return;
				}
				if(listener != null) {
					listener.onComplete(this, 2, object);
				}
			} else {
				if(listener != null) {
					listener.onError(this, 2, new Throwable());
				}
			}
		} catch(Throwable t) {
			if(listener != null) {
				listener.onError(this, 2, t);
			}
		}
	}
	
	/**
	 * Same request as getFriendList, but it returns a normalized map instead of calling listener.
	 * Every failure, including exceptions, returns null.
	 */
	@SuppressWarnings("unchecked")
	protected HashMap<String, Object> getFollowings(int pageTotal, int currentPage, String uid) {
		if(TextUtils.isEmpty(uid)) {
			uid = db.getUserId();
		}
		if(TextUtils.isEmpty(uid)) {
			return null;
		}
		
		RenrenApi api = RenrenApi.getInstance(this);
		try {
			HashMap<String, Object> object = api.getFriendList(pageTotal, currentPage + 1, uid);
			if(object != null && object.size() > 0) {
				if(object.containsKey("error_code")) {
					return null;
				}
				// Records the requested page size and zero-based page so filterFriendshipInfo can
				// compute the next cursor.
				object.put("page_count", pageTotal);
				object.put("current_cursor", currentPage);
				return filterFriendshipInfo(2, object);
			}
		} catch(Throwable t) {}
		return null;
	}
	
	/**
	 * Turns a friend-list response into a FOLLOWING map with platform id, own uid, a list of
	 * per-user maps and nextCursor. Each friend is flattened by the same rules as userInfor.
	 */
	@SuppressWarnings("unchecked")
	protected HashMap<String, Object> filterFriendshipInfo(int action, HashMap<String, Object> json) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("type", "FOLLOWING");
		res.put("snsplat", this.getPlatformId());
		res.put("snsuid", db.getUserId());
		
		int total_number = -1;
		int pageTotalNum = -1;
		int nextCursor = -1;
		// Requires current_cursor and page_count as Integer values, which getFollowings supplies.
		// Despite its name, total_number holds the current page.
		total_number = (Integer) json.get("current_cursor");
		pageTotalNum = (Integer) json.get("page_count");
		Object _users = json.get("response");
		if(_users == null) {
			return null;
		}

		ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();

		// A missing response or an empty user list yields null rather than an empty page.
		if(((ArrayList<HashMap<String, Object>>) _users).size() <= 0) {
			return null;
		}

		for (HashMap<String, Object> user : ((ArrayList<HashMap<String, Object>>) _users)) {
			// Null entries are skipped; if all are skipped, the method returns null.
			if(user == null) {
				continue;
			}
			HashMap<String, Object> latitude = new HashMap<String, Object>();
			latitude.put("snsuid", String.valueOf(user.get("id")));
			latitude.put("nickname", String.valueOf(user.get("name")));
			latitude.put("secretType", String.valueOf(user.get("star")));
			ArrayList<HashMap<String, Object>> icons = null;
			if (user.containsKey("avatar")) {
				icons = (ArrayList<HashMap<String, Object>>) user.get("avatar");
			}
			if (icons != null && icons.size() > 0) {
				try {
					for (HashMap<String, Object> icon : icons) {
						if ("LARGE".equals(String.valueOf(icon.get("size")))) {
							latitude.put("icon", String.valueOf(icon.get("url")));
							break;
						}
					}
				} catch (Throwable t1) {
					e.b().d(t1);
				}
			}
			HashMap<String, Object> basicInformation = (HashMap<String, Object>) user.get("basicInformation");
			if (basicInformation != null) {
				if ("MALE".equals(String.valueOf(basicInformation
						.get("sex")))) {
					latitude.put("gender", "0");
				} else {
					latitude.put("gender", "1");
				}
				try {
					String _birthday = String.valueOf(basicInformation.get("birthday"));
					if (_birthday.contains(afterMarker)) {
						long birthday = 0;
						String y = "";
						String m = "";
						String d = "";
						y = "19" + _birthday.substring(0, _birthday.indexOf(afterMarker));
						int dateIndex = _birthday.indexOf(afterMarker);
						String[] md = _birthday.substring(dateIndex + 1)
								.split(monthMarker);
						m = md[0];
						d = md[1]
								.substring(0, md[1].length() - 1);
						birthday = ResHelper.strToDate(y + "-" + m + "-"
								+ d + " 00:00:00");
						if (!TextUtils.isEmpty(_birthday)) {
							latitude.put("birthday", String.valueOf(birthday));
						}
					} else if (_birthday.contains(yearMarker)) {
						long birthday = 0;
						String y = "";
						String m = "";
						String d = "";
						y = _birthday.substring(0,
								_birthday.indexOf(yearMarker));
						String[] md = _birthday.substring(
								_birthday.indexOf(yearMarker) + 1)
								.split(monthMarker);
						m = md[0];
						d = md[1]
								.substring(0, md[1].length() - 1);
						birthday = ResHelper.strToDate(y + "-" + m + "-"
								+ d + " 00:00:00");
						if (!TextUtils.isEmpty(_birthday)) {
							latitude.put("birthday", String.valueOf(birthday));
						}
					} else {
						long birthday = 0;
						if (!TextUtils.isEmpty(_birthday)) {
							birthday = ResHelper
									.dateStrToLong(_birthday);
						}
						if (!TextUtils.isEmpty(_birthday)) {
							latitude.put("birthday", String.valueOf(birthday));
						}
					}
				} catch (Throwable t2) {
					e.b().d(t2);
				}
			}

			String snsUserUrl = "http://www.renren.com/" + user.get("id");
			latitude.put("snsUserUrl", snsUserUrl);

			ArrayList<HashMap<String, Object>> details = null;
			details = (ArrayList<HashMap<String, Object>>) user.get("education");
			JSONArray jaEducationJSONArrayStr = new JSONArray();
			if(details != null) {
				for (int i = 0; i < details.size(); i++) {
					JSONObject joEducation = new JSONObject();
					try {
						joEducation.put("school_type", 0);
						joEducation.put("school", String.valueOf(details.get(i).get("name")));
						joEducation.put("classes", String.valueOf(details.get(i).get("department")));
						try {
							String _background = String.valueOf(details.get(i).get("educationBackground"));
							int background = 0;
							if ("COLLEGE".equals(_background)) {
								background = 4;
							} else if ("PRIMARY".equals(_background)) {
								background = 1;
							} else if ("HIGHSCHOOL".equals(_background)) {
								background = 3;
							} else if ("JUNIOR".equals(_background)) {
								background = 2;
							}
							joEducation.put("background", background);
						} catch (Throwable t2) {
							e.b().d(t2);
							joEducation.put("background", 0);
						}
						try {
							joEducation.put("year", ResHelper.parseInt(String.valueOf(details.get(i).get("year"))));
						} catch (Throwable t2) {
							e.b().d(t2);
							joEducation.put("year", 0);
						}
					} catch (JSONException ex) {
						e.b().d(ex);
					}
					jaEducationJSONArrayStr.put(joEducation);
				}
				latitude.put("educationJSONArrayStr", jaEducationJSONArrayStr.toString());
			}

			details = null;
			details = (ArrayList<HashMap<String, Object>>) user.get("work");
			JSONArray jaEmploymentJSONArrayStr = new JSONArray();
			if(details != null) {
				for (int i = 0; i < details.size(); i++) {
					JSONObject joEmployment = new JSONObject();
					try {
						joEmployment.put("company", String.valueOf(details.get(i).get("name")));
						joEmployment.put("dept", "");
						try {
							joEmployment.put("start_date", ResHelper.parseInt(String.valueOf(details.get(i).get("time"))) * 100);
						} catch (Throwable t2) {
							e.b().d(t2);
							joEmployment.put("start_date", 0);
						}
						if(user.get("industry")!=null && ((HashMap<String, Object>)user.get("industry")).containsKey("industryCategory")){
							joEmployment.put("industry", String.valueOf(((HashMap<String, Object>)user.get("industry")).get("industryCategory")));
						}
						if(user.get("job")!=null && ((HashMap<String, Object>)user.get("job")).containsKey("jobCategory")){
							joEmployment.put("position", String.valueOf(((HashMap<String, Object>)user.get("job")).get("jobCategory")));
						}
					} catch (JSONException ex) {
						e.b().d(ex);
					}
					jaEmploymentJSONArrayStr.put(joEmployment);
				}
				latitude.put("workJSONArrayStr", jaEmploymentJSONArrayStr.toString());
			}
			users.add(latitude);
		}
		if(users.size() <= 0) {
			return null;
		}
		// With page_count 20 and current page 3, a page of 15 users or of exactly 20 users gives
		// 3_true. A page of 25 users gives 4_false.
		if(pageTotalNum >= users.size()) {
			nextCursor = total_number;
			res.put("nextCursor", nextCursor + "_true");
		} else {
			nextCursor = total_number + 1;
			res.put("nextCursor", nextCursor + "_false");
		}
		res.put("list", users);
		return res;
	}

	/**
	 * Mutual-follow listing is not served on this platform and always returns null.
	 */
	protected HashMap<String, Object> getBilaterals(int pageTotal, int currentPage, String uid) {
		return null;
	}
	
	protected HashMap<String, Object> getFollowers(int pageTotal, int currentPage, String uid) {
		return null;
	}

	/**
	 * Fixed numeric id for this platform; filterFriendshipInfo also reports it as snsplat.
	 */
	@Override
	public int getPlatformId() {
		return 7;
	}
}
