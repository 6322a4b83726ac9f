/*
 * Registers Meipai as a share-only platform in the framework. The ClientID is read from the
 * configured dev info and stored in the shared MeipaiManager singleton. Before any action, the
 * client app is checked for being installed with a matching signature. doShare turns framework
 * share params into a video or image Meipai.ShareParams and hands it to MeipaiManager.share.
 * filterShareContent records the text and any non-video file path. The account, friendship and
 * custom-protocol operations do nothing or return null.
 */
package cn.sharesdk.meipai;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.b.b.f;

import java.util.HashMap;

/** 美拍平台 */
public class Meipai  extends Platform {

    public static final String NAME = "Meipai";
    private String clientId;
	public Meipai(){}
	
  
	
	@Override
	protected void initDevInfo(String platformName) {
		// getInstance creates the manager only on its first call, so the key set here lands on the
		// one shared manager.
		clientId=getDevinfo("ClientID");	
		MeipaiManager.getInstance(this).setAppKey(clientId);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected int getPlatformId() {
		return 54;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public boolean hasShareCallback() {
		return false;
	}

	@Override
    protected void setNetworkDevinfo() {
        
    }
	
	@Override
	protected void doAuthorize(String[] permissions) {
		
	}

	@Override
	protected void follow(String account) {
		
	}

	@Override
	protected void userInfor(String userId) {
		
	}

	@Override
	protected void timeline(int count, int page, String account) {
		
	}

	@Override
	protected void getFriendList(int count, int page, String account) {
		
	}

	@Override
	protected HashMap<String, Object> getFollowers(int count, int page,
			String account) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getFollowings(int count, int page,
			String account) {
		return null;
	}

	@Override
	protected HashMap<String, Object> getBilaterals(int count, int page,
			String account) {
		return null;
	}

	@Override
	protected HashMap<String, Object> filterFriendshipInfo(int action,
			HashMap<String, Object> friendsList) {
		return null;
	}

	@Override
	protected void doCustomerProtocol(String url, String method, int actionType, HashMap<String, Object> paramsToSign, HashMap<String, String> headers) {
		
	}
	
	@Override
	protected boolean checkAuthorize(int witch, Object action) {
		// The error goes to the listener only when one is set. The return value calls
		// isMeipaiInstalled again, so it reflects the state at that moment.
		MeipaiManager apiSC = MeipaiManager.getInstance(this);
		if (!apiSC.isMeipaiInstalled() && listener != null) {
			MeipaiClientNotExistException throwable = new MeipaiClientNotExistException();
			listener.onError(this, witch, throwable);
		}
		return apiSC.isMeipaiInstalled();
	}

	@Override
	protected void doShare(Platform.ShareParams sp) {
		MeipaiManager mpHelper = MeipaiManager.getInstance(this);
		ShareParams params = new ShareParams();
		String path = sp.getFilePath();
		// This is a plain, case-sensitive suffix match. For example, "clip.mp4" becomes type 0
		// (video), while "clip.MP4" or "pic.jpg" takes the image branch.
		if (!TextUtils.isEmpty(path) && (path.endsWith("mp4") || path.endsWith("mkv"))) {
			params.videoPath = path;
			params.type = 0;
		} else {
			String imgPath = sp.getImagePath();
			if (!TextUtils.isEmpty(imgPath)) {
				params.imagePath = imgPath;
			} else {
				// With no image path, the file path is used as the image, even when it is empty or
				// null.
				params.imagePath = path;
			}
			params.type = 1;
		}
		
		mpHelper.share(listener, params);
	}
	
	/** 将分享文本和非视频文件路径整理为分享内容 */
	@Override
	protected f.a filterShareContent(Platform.ShareParams params, HashMap<String, Object> customFlags) {
		f.a content=new f.a();
		content.b=params.getText();
		String path = params.getFilePath();
		// This mirrors the extension test in doShare, so video files are left out of the recorded
		// file list.
		if (!TextUtils.isEmpty(path) && (!path.endsWith("mp4") && !path.endsWith("mkv"))) {
			content.e.add(path);
		}
		content.g=customFlags;
		return content;
	}
	/**
	 * type 0 means video and type 1 means image. buildMediaObject reads it, and it is also sent as
	 * the command type in the share Bundle.
	 */
	public static class ShareParams extends Platform.ShareParams {
		public String imagePath;
		public String videoPath;
		public int type;
	}
}
