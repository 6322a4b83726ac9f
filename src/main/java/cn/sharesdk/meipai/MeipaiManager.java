/*
 * Shared helper that verifies the Meipai client and starts its share action. share checks
 * installation and params, then builds a video or image object from params.type. It parcels that
 * object into a Bundle with the text, a transaction id, this app's package name, app name, app
 * key, SDK version and signature hash. The Bundle goes into an Intent aimed at the client's share
 * action. A ShareActivity receives that Intent, starts it and reports the reply to the listener.
 * setAppKey, called from Meipai.initDevInfo, must run before share, otherwise a null key is sent.
 * The authorize URL, client and redirect methods all return null.
 */
package cn.sharesdk.meipai;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.g;
import cn.sharesdk.framework.utils.e;
import cn.sharesdk.meipai.entity.MeipaiBaseObject;
import cn.sharesdk.meipai.entity.MeipaiImageObject;
import cn.sharesdk.meipai.entity.MeipaiVideoObject;

import com.mob.MobSDK;
import com.mob.tools.utils.DeviceHelper;

/**
 * 美拍分享功能
 */
public class MeipaiManager extends cn.sharesdk.framework.c {

    /**
     * volatile makes the instance written inside the synchronized block visible to every thread.
     */
    private volatile static MeipaiManager instance;

    private String appKey;
    /**
     * Never changed here, so every installation check compares the client's signature digest.
     */
    private boolean signatureCheck = true;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private MeipaiManager(Platform pl) {
        super(pl);
    }

    /**
     * The Platform argument is used only when the instance is first created. Later calls return
     * the same manager whatever platform they pass.
     */
    public static synchronized MeipaiManager getInstance(Platform pl) {
        if (instance == null) {
            synchronized (MeipaiManager.class) {
                if (instance == null) {
                    instance = new MeipaiManager(pl);
                }
            }
        }
        return instance;
    }

    public boolean isMeipaiInstalled() {
        final int typeSignature = PackageManager.GET_SIGNATURES;
        try {

            // When the package is absent, getPackageInfo throws NameNotFoundException and the
            // method returns false.
            PackageInfo pi = MobSDK.getContext().getPackageManager().getPackageInfo("com.meitu.meipaimv", typeSignature);
            if (pi != null) {
                boolean isSameSignature = SignatureHelper.checkSignatures(pi.signatures, signatureCheck);
                if (!isSameSignature) {
                    e.b().e("isMeipaiAppInstalled -- checkSignature is invalid");
                }
                return isSameSignature;
            }
            e.b().e("isMeipaiAppInstalled install false");
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return false;
    }

    public boolean share(PlatformActionListener listener, Meipai.ShareParams params) {
    	
        if(!isMeipaiInstalled()) {
        	// Both early failures report action code 9, the same code ShareActivity uses for a
        	// successful share.
        	listener.onError(a_3,9, new Throwable("isMeipaiAppInstalled install"));
            return false;
        }
		
        if(params == null) {
        	listener.onError(a_3,9, new Throwable("isMeipaiAppInstalled install"));
            return false;
        }

        Bundle bundle = new Bundle();
        MeipaiBaseObject object = buildMediaObject(params);
        // params.type goes into the Bundle as the command type, and buildMediaObject uses it to
        // choose the media object.
        fillBundle(bundle, object, params.type, params.getText());

        Intent intent = new Intent();

        DeviceHelper helper = DeviceHelper.getInstance(MobSDK.getContext());

        bundle.putString("3trd_package_name", helper.getPackageName());
        bundle.putString("3trd_app_name", helper.getAppName());
        bundle.putString("3trd_app_key", appKey);
        bundle.putString("meipai_sdk_version_name", "1.5.0");
        bundle.putInt("meipai_sdk_version_code", 150);
        // This is null if this app's own package info cannot be read.
        bundle.putString("3trd_keystore_signature", SignatureHelper.getSignatureHash());
        intent.setAction("com.meitu.mp.sdk.action.ACTION_SHARE");
        intent.setPackage("com.meitu.meipaimv");
        intent.putExtras(bundle);
       
        ShareActivity activity = new ShareActivity();
        // The listener, platform and intent must be set before show, because
        // ShareActivity.onCreate uses them.
        activity.setParams(listener, a_3, intent);
        try {
			activity.show(MobSDK.getContext(), intent);
		} catch (ActivityNotFoundException ex) {
			e.b().e(ex.getMessage());
			// false is returned only for ActivityNotFoundException. Any other exception from show
			// propagates to the caller.
			return false;
		}
        
        return true;
    }

    private MeipaiBaseObject buildMediaObject(Meipai.ShareParams params) {
        MeipaiBaseObject object = null;
        // Any type other than 0 or 1 yields null, and putMediaContent then sends only the text.
        if (params.type == 0) {
            MeipaiVideoObject videoObj = new MeipaiVideoObject();
            videoObj.videoPath = params.videoPath;
            object = videoObj;
        } else if (params.type == 1) {
            MeipaiImageObject imgObj = new MeipaiImageObject();
            imgObj.imagePath = params.imagePath;
            object = imgObj;
        }
        return object;
    }

    private Bundle fillBundle(Bundle bundle, MeipaiBaseObject object,
            int commandtype, String text) {
        bundle.putInt("mp_command_type", commandtype);
        // The transaction is the current time in milliseconds as a string.
        // ShareActivity.dispatchResponse ignores replies whose transaction is empty.
        bundle.putString("mp_transaction", String.valueOf(System.currentTimeMillis()));
        putMediaContent(bundle, object, text);
        bundle.putInt("req_scene", 0);
        return bundle;
    }

    private void putMediaContent(Bundle bundle, MeipaiBaseObject object,
            String text) {
    	bundle.putString("mp_message_text_plus",text);
        if(object != null) {
            // The media object is sent as marshalled Parcel bytes, together with its object type
            // so the receiver can rebuild it.
            byte[] buffer = SignatureHelper.parcelToBytes(object);
            bundle.putInt("constatnt_media_type", object.getObjectType());
            bundle.putByteArray("mp_message_media", buffer);
        }        
    }

	@Override
	public String getAuthorizeUrl() {
		return null;
	}

	@Override
	public cn.sharesdk.framework.authorize.c getAuthorizeWebviewClient(
			g listener) {
		return null;
	}

	@Override
	public String getRedirectUri() {
		return null;
	}
}
