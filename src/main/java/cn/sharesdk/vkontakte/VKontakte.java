/*
 * Connects VK to the shared Platform flow. The app id comes from local or network developer info,
 * authorization runs through the VKontakteHelper instance, and the returned token, expiry and user
 * id are stored in db. Sharing, profile lookup and mutual-friend paging reuse that helper, and VK
 * profile fields are mapped into common keys such as nickname, gender, birthday and
 * educationJSONArrayStr. doShare and userInfor never set the helper's app id or token themselves,
 * so they rely on doAuthorize or checkAuthorize having done it first. Friend lists, follow,
 * timeline and custom protocol calls are answered at once with a cancel.
 */
package cn.sharesdk.vkontakte;

import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.b.b.f;
import cn.sharesdk.framework.utils.e;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;

/** VK 登录平台*/
public class VKontakte extends Platform {
    
    /**
     * Evaluates to "VKontakte" and is what getName returns.
     */
    public static final String NAME = VKontakte.class.getSimpleName();

    /**
     * Filled by initDevInfo or setNetworkDevinfo, whichever ran last, and copied into the helper
     * before authorizing and when checkAuthorize finds a valid session.
     */
    private String appId;

    /** 读取开发者信息 */
    @Override
    protected void initDevInfo(String platName) {
        appId = getDevinfo("ApplicationId");
    }

    /** 平台的唯一标识  **/
    @Override
    protected int getPlatformId() {
        // The same id is written as snsplat into the friend results built by filterFriendshipInfo.
        return 36;
    }

    /** 平台名称 **/
    @Override
    public String getName() {
        return NAME;
    }

    /** 从服务器配置读取 ApplicationId */
    @Override
    protected void setNetworkDevinfo() {
        appId = getNetworkDevinfo("application_id", "ApplicationId");
    }

    /** 授权 */
    @Override
    protected void doAuthorize(String[] permissions) {
        // The app id and permissions must be set on the helper before authorize is called, since
        // the helper starts the login with them.
        final VKontakteHelper api = VKontakteHelper.getInstance(this);
        api.setAppId(appId);
        api.setPermissions(permissions);
        api.authorize(new AuthorizeListener() {
        	@Override
        	public void onError(Throwable t) {
                if(listener != null) {
                    listener.onError(VKontakte.this, 1, t);
                }
        	}

			@Override
			public void onComplete(Bundle values) {
                String token = values.getString("access_token");
				String expires = values.getString("expires_in");
                String userID = values.getString("user_id");
                
                db.putToken(token);
				// Blanked so that no secret from an earlier session stays next to the new token.
				db.putTokenSecret("");
				// A missing or non-numeric expires_in only skips the expiry; the token and user id
				// are still stored.
				try {
    				long duration = ResHelper.parseLong(expires);
					db.putExpiresIn(duration);
				} catch (Throwable t) {
					e.b().d(t);
				}
				db.putUserId(userID);
				// The helper keeps the token for the later share, profile and friend calls, which
				// do not set it again.
				api.setAccessToken(token);
				
				afterRegister(1, null);
			}

			@Override
			public void onCancel() {
                if(listener != null) {
                    listener.onCancel(VKontakte.this, 1);
                }
			}
        });
    }

    /** 检查授权是否有效，无效时发起授权 */
    @Override
    protected boolean checkAuthorize(int action, Object extra) {
        // With a valid session the helper is refilled from db, so later calls carry the stored
        // token rather than whatever the helper last held.
        if (isAuthValid()) {
            VKontakteHelper api = VKontakteHelper.getInstance(this);
            api.setAppId(appId);
            api.setAccessToken(db.getToken());
            return true;
        }
        // Starts authorization instead; false tells the caller not to run the requested action
        // now.
        innerAuthorize(action, extra);
        return false;
    }

    /** 分享 */
    @Override
    protected void doShare(final ShareParams params) {
        try {
            VKontakteHelper api = VKontakteHelper.getInstance(this);
            String userId = db.getUserId();
            // The text is passed through getShortLintk and written back into params, so the
            // ShareParams attached to the result hold the text that was sent.
            String text = getShortLintk(params.getText(), false);
            params.setText(text);
            api.share(userId, params.isFriend(), text, params.getImagePath(), params.getImageUrl(),
                    params.getGroupId(), params.getUrl(), params.getLatitude(), params.getLongitude(),
                    new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    if (listener != null) {
                        listener.onError(platform, action, t);
                    }
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    // A null or empty response goes through this listener's own onError, so the
                    // outer listener gets an error instead of a completion.
                    if (res != null && res.size() > 0) {
                        res.put("ShareParams", params);
                        if (listener != null) {
                            listener.onComplete(platform, action, res);
                        }
                    } else {
                        onError(platform, action, new Throwable("response is empty"));
                    }
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    if (listener != null) {
                        listener.onCancel(platform, action);
                    }
                }
            });
        } catch (Throwable t) {
            if (listener != null) {
                // Only failures thrown while starting the share land here, reported with action 9;
                // errors after the request come through the callback above.
                listener.onError(this, 9, t);
            }
        }
    }

    /** 执行用户信息的获取操作 */
    @Override
    protected void userInfor(String userID) {
    	// An empty or null userID means the logged-in user, and only that case caches profile
    	// fields in db.
    	boolean isGetMyself = false;
    	if (userID == null || userID.length() <= 0) {
			isGetMyself = true;
			userID = db.getUserId();
		}
    	// Reached again when db holds no user id either, which ends with an error before any
    	// request.
    	if (userID == null || userID.length() <= 0) {
    		if (listener != null) {
				listener.onError(this, 8,
						new RuntimeException("VK account is null"));
			}
			return;
		}
		
		try {
			VKontakteHelper api = VKontakteHelper.getInstance(this);
			HashMap<String, Object> userInfo = api.getUserInfo(userID);
			if (userInfo != null && userInfo.size() > 0) {
				if (isGetMyself) {
					String first_name = String.valueOf(userInfo.get("first_name"));
					String last_name = String.valueOf(userInfo.get("last_name"));
					// String.valueOf turns missing names into the text "null", for example "null
					// null".
					db.put("nickname", first_name + " " + last_name);
					db.put("icon", String.valueOf(userInfo.get("photo_max_orig")));
					
					// Mapping: 2 gives "0", 1 gives "1", anything else, such as 0, gives "2"; a
					// missing sex fails on unboxing and is reported by the outer catch as an error
					// with action 8.
					int sex = (Integer) userInfo.get("sex");
					db.put("gender", sex == 2 ? "0" 
							: (sex == 1 ? "1" : "2"));
					
					db.put("snsUserUrl", "http://vk.com/id" + userInfo.get("uid"));
					db.put("resume", String.valueOf(userInfo.get("status")));
					db.put("snsUserLevel", String.valueOf(userInfo.get("verified")));
					try {
						String bdate = String.valueOf(userInfo.get("bdate"));
						// Reorders a dotted day-month-year date, for example "21.3.1990" becomes
						// "1990-3-21"; a date without a year has no d[2], throws, and birthday is
						// then not stored.
						String[] d = bdate.split("[.]");
						bdate = d[2] + "-" + d[1] + "-" + d[0];
						long birthday = ResHelper.dateStrToLong(bdate);
						db.put("birthday", String.valueOf(birthday));
					} catch(Throwable t) {
						e.b().d(t);
					}
					
					// Counters may be absent; the follower count is stored only when they are
					// present.
					HashMap<String, Object> counts = (HashMap<String, Object>) userInfo.get("counters");
					if(counts != null) {
						db.put("followerCount", String.valueOf(counts.get("followers")));
					}
					
					// Universities come first with school_type 4 and the chair name as classes,
					// then schools with school_type 0; with neither, nothing is stored.
					ArrayList<HashMap<String, Object>> educationList = null;
					try {
						ArrayList<HashMap<String, Object>> universities 
							= (ArrayList<HashMap<String, Object>>) userInfo.get("universities");
						if (universities != null && universities.size() > 0) {
							educationList = new ArrayList<HashMap<String,Object>>();
							for (HashMap<String, Object> univer : universities) {
								HashMap<String, Object> education = new HashMap<String, Object>();
								education.put("school_type", 4);
								education.put("school", univer.get("name"));
								education.put("classes", univer.get("chair_name"));
								education.put("background", 0);
								educationList.add(education);
							}
						}
						
						ArrayList<HashMap<String, Object>> schools 
							= (ArrayList<HashMap<String, Object>>) userInfo.get("schools");
						if (schools != null && schools.size() > 0) {
							if (educationList == null) {
								educationList = new ArrayList<HashMap<String,Object>>();
							}
							for (HashMap<String, Object> school : schools) {
								HashMap<String, Object> education = new HashMap<String, Object>();
								education.put("school_type", 0);
								education.put("school", school.get("name"));
								education.put("background", 0);
								educationList.add(education);
							}
						}

						if (educationList != null) {
							HashMap<String, Object> educations = new HashMap<String, Object>();
							educations.put("list", educationList);
							String educationStr = new Hashon().fromHashMap(educations);
							// Cuts the first 8 characters and the last one, which for a compact
							// {"list":[...]} leaves only the array text.
							educationStr = educationStr.substring(8, educationStr.length() - 1);
							db.put("educationJSONArrayStr", educationStr);
						}
					} catch (Throwable t) {
						e.b().d(t);
					}
				}
				
				// The raw profile map is passed on unchanged, for the logged-in user and for
				// others alike.
				if (listener != null) {
					listener.onComplete(this, 8, userInfo);
				}
			} else {
				if (listener != null) {
    				// A null or empty profile is reported as an error with no message.
    				listener.onError(this, 8, new Throwable());
    			}
			}
		} catch (Throwable t) {
			if (listener != null) {
				listener.onError(this, 8, t);
			}
		}
    }

    /** 获取关注列表操作 */
	@Override
	protected void getFriendList(int count, int cursor, String account) {
		// Friend list, follow and timeline are not supported here and answer with a cancel using
		// codes 2, 6 and 7.
		if(listener != null){
		    listener.onCancel(this, 2);
		}
	}

	/** 关注用户操作 */
	@Override
	protected void follow(String account) {
		if(listener != null){
		    listener.onCancel(this, 6);
		}
	}

	/** 执行时间线获取操作 */
	@Override
	protected void timeline(int count, int page, String account) {
		if(listener != null){
		    listener.onCancel(this, 7);
		}
	}
	
	@Override
	protected void doCustomerProtocol(String url, String method, int customerAction, HashMap<String, Object> values,
			HashMap<String,String> filePathes) {
		// No request is sent; the caller's own action code comes back with the cancel.
		if(listener != null){
		    listener.onCancel(this, customerAction);
		}
	}

	@Override
	protected f.a filterShareContent(ShareParams sp,
			HashMap<String, Object> reqData) {
		f.a shareParamsMap = new f.a();
		shareParamsMap.b = sp.getText();
		String imageUrl = sp.getImageUrl();
		String imagePath = sp.getImagePath();
		// A local image path wins; the URL is used only when no path is set, so at most one image
		// is recorded.
		if (!TextUtils.isEmpty(imagePath)) {
			shareParamsMap.e.add(imagePath);
		} else if(!TextUtils.isEmpty(imageUrl)){
			shareParamsMap.d.add(imageUrl);
		}
		if (reqData != null) {
			// The post id is read from the response map; a missing post_id becomes the text
			// "null".
			HashMap<String, Object> res = (HashMap<String, Object>) reqData.get("response");
			if (res != null) {
				shareParamsMap.a = String.valueOf(res.get("post_id"));
			}
		}
		shareParamsMap.g = reqData;
		return shareParamsMap;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int count, int offset,
			String account) {
		// Fallback order: the given account, then the stored user id, then the stored user name;
		// with none of them the result is null.
		String userId = account;
		if (TextUtils.isEmpty(account)) {
			userId = db.getUserId();
		}
		if (TextUtils.isEmpty(userId)) {
            userId = db.getUserName();
        }
		if (TextUtils.isEmpty(userId)) {
            return null;
        }
		
		try {
			VKontakteHelper api = VKontakteHelper.getInstance(this); 
			HashMap<String, Object> friend = api.getFriends(userId, count, offset);
			if (friend != null && friend.size() > 0) {
				// Count and offset are added so filterFriendshipInfo can build the next cursor.
				friend.put("current_count", count);
				friend.put("current_offset", offset);
				return filterFriendshipInfo(10, friend);
			}
		} catch (Throwable t) {
			// Any failure, including a bad friend entry, ends as null, the same as an empty reply.
			e.b().d(t);
		}
		return null;
	}

	@Override
	protected HashMap<String, Object> filterFriendshipInfo(int action,
			HashMap<String, Object> res) {
		HashMap<String, Object> r = new HashMap<String, Object>();
		r.put("type", "FRIENDS");
		r.put("snsplat", getPlatformId());
		r.put("snsuid", db.getUserId());
		
		// Expects the values put in by getBilaterals; without them parseInt throws.
		int current_count = Integer.parseInt(String.valueOf(res.get("current_count")));
		int current_offset = Integer.parseInt(String.valueOf(res.get("current_offset")));
		
		Object usersObj = res.get("response");
		if (usersObj != null) {
			ArrayList<HashMap<String, Object>> users = 
					new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> usersTmp = 
					(ArrayList<HashMap<String, Object>>) usersObj;
			// Null entries are skipped and take no part in the cursor count.
			if (usersTmp.size() > 0) {
				for (HashMap<String, Object> u : usersTmp) {
					if (u == null) {
						continue;
					}
					
					HashMap<String, Object> friend = new HashMap<String, Object>();
					friend.put("snsuid", String.valueOf(u.get("uid")));
					
					String nickName = u.get("first_name") + " " + u.get("last_name");
					friend.put("nickname", nickName);
					friend.put("icon", String.valueOf(u.get("photo_max_orig")));
					// Same gender mapping as userInfor, but outside any try here, so a missing sex
					// throws out of this method to the caller.
					int sex = (Integer) u.get("sex");
					friend.put("gender", sex == 2 ? "0" 
							: (sex == 1 ? "1" : "2"));
					
					friend.put("snsUserUrl", "http://vk.com/id" + u.get("uid"));
					friend.put("resume", String.valueOf(u.get("status")));
					
					try {
						// Only entries with bdate get a birthday; a date without a year throws
						// inside the try and just leaves birthday out.
						if (u.containsKey("bdate")) {
							String bdate = String.valueOf(u.get("bdate"));
							String[] d = bdate.split("[.]");
							bdate = d[2] + "-" + d[1] + "-" + d[0];
							long birthday = ResHelper.dateStrToLong(bdate);
							friend.put("birthday", String.valueOf(birthday));
						}
					} catch (Throwable t) {
						e.b().d(t);
					}
					
					try {
						ArrayList<HashMap<String,Object>> universities
							= (ArrayList<HashMap<String,Object>>) u.get("universities");
						ArrayList<HashMap<String, Object>> educationList = null;
						if (universities != null && universities.size() > 0) {
							educationList = new ArrayList<HashMap<String,Object>>();
							for (HashMap<String, Object> university : universities) {
								HashMap<String, Object> education = new HashMap<String, Object>();
								education.put("school_type", 4);
								education.put("school", university.get("name"));
								education.put("classes", university.get("chair_name"));
								education.put("background", 0);
								educationList.add(education);
							}
						}
						
						ArrayList<HashMap<String, Object>> schools 
							= (ArrayList<HashMap<String, Object>>) u.get("schools");
						if (schools != null && schools.size() > 0) {
							if (educationList == null) {
								educationList = new ArrayList<HashMap<String,Object>>();
							}
							for (HashMap<String, Object> school : schools) {
								HashMap<String, Object> education = new HashMap<String, Object>();
								education.put("school_type", 0);
								education.put("school", school.get("name"));
								education.put("background", 0);
								educationList.add(education);
							}
						}
						
						if (educationList != null) {
							HashMap<String, Object> educations = new HashMap<String, Object>();
							educations.put("list", educationList);
							String educationStr = new Hashon().fromHashMap(educations);
							educationStr = educationStr.substring(8, educationStr.length() - 1);
							friend.put("educationJSONArrayStr", educationStr);
						}
					} catch (Throwable t) {
						e.b().d(t);
					}
					
					users.add(friend);
				}
				
				// If every entry was null, no page is returned.
				if (users.size() <= 0) {
					return null;
				}
				
				int cursor =  current_offset + users.size();
				// Example: offset 20, count 10 and 10 friends built give "30_true"; 12 friends
				// would give "32_false".
				r.put("nextCursor", cursor + (current_count >= users.size() ? "_true" : "_false"));
				r.put("list", users);
				return r;
			}
		}
		return null;
	}
	
	@Override
	protected HashMap<String, Object> getFollowers(int count, int cursor,
			String account) {
		// Followers and followings are not available and always return null.
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowings(int count, int offset,
			String account) {
		return null;
	}
	
	@Override
	public boolean hasShareCallback() {
		return true;
	}
}
