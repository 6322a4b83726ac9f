/*
 * Temporary FakeActivity that launches the share intent from MeipaiManager and turns the client's
 * reply into listener callbacks. setParams must run before show. onCreate first reads any reply in
 * the hosting activity's intent. If that reply has a transaction and the client still passes
 * verification, its error code is mapped to onComplete, onError or onCancel. It then starts the
 * stored intent and finishes.
 */
package cn.sharesdk.meipai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.e;

import cn.sharesdk.meipai.entity.MeipaiResponse;
import cn.sharesdk.meipai.entity.MeipaiShareResponse;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

public class ShareActivity extends FakeActivity {

	private PlatformActionListener listener;
	private Platform platform;
	private Intent intent;
	public interface ErrorCode {
		int ERR_OK = 0;// if share success
		int ERR_USER_CANCEL = -2;
		int ERR_SENT_FAILED = -3;
		int ERR_AUTH_DENIED = -4;
		int ERR_UNSUPPORT = -5;
	}
	
	public ShareActivity(){}
	
	@Override
	public void onCreate(){
		super.onCreate();
		
		dispatchResponse(activity.getIntent(), new IMeipaiApiEventHandler() {
            
            @Override
            public void onResponse(MeipaiResponse response) {
                // ERR_OK calls onComplete with action 9 and the errCode and errStr. Sent-failed
                // and cancel use action 2 when the response type is 1, otherwise 6. Auth-denied
                // and unsupported use action 1. Any other code triggers no callback, but the
                // activity still finishes.
                switch (response.errCode) {
                    case ErrorCode.ERR_AUTH_DENIED:
                        String string = "onResponse ERR_AUTH_DENIED "+response.errStr;
                        listener.onError(platform, 1, new Throwable(string));
                        break;
                    case ErrorCode.ERR_OK:
                        HashMap<String, Object> hashMap=new HashMap<String, Object>();
                        hashMap.put("errCode", response.errCode);
                        hashMap.put("errStr", response.errStr);
                        listener.onComplete(platform, 9, hashMap);
                        break;
                    case ErrorCode.ERR_SENT_FAILED:
                        e.b().d("meipai","onResponse ERR_SENT_FAILED");
                        String string3 = "onResponse ERR_SENT_FAILED "+response.errStr;
                        listener.onError(platform, response.getType()==1?2:6, new Throwable(string3));
                        break;
                    case ErrorCode.ERR_UNSUPPORT:
                        String string4 = "onResponse ERR_UNSUPPORT "+response.errStr;
                        listener.onError(platform, 1, new Throwable(string4));
                        break;
                    case ErrorCode.ERR_USER_CANCEL:
                        listener.onCancel(platform, response.getType()==1?2:6);
                        break;
                }
                ShareActivity.this.finish();
            }
        });
		
		try {
			// A failure to start the intent is only logged, and the listener is not notified.
			activity.startActivity(intent);
		} catch (Throwable t) {
			e.b().d(t);
		}		
		finish();
	}
	
	public void setParams(PlatformActionListener listener, Platform platform, Intent intent) {
		this.listener = listener;
		this.platform = platform;
		this.intent = intent;
	}
	
	/**
	 * Returns true only when a response was built and dispatched. A missing intent, missing
	 * extras, empty transaction or failed client check each return false.
	 */
	private boolean dispatchResponse(Intent intent, IMeipaiApiEventHandler handler) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if( bundle != null){
				bundle.getInt("mp_command_type");
				String transaction = bundle.getString("mp_transaction");
				if(TextUtils.isEmpty(transaction)){
					return false;
				}
				
				// platform comes from setParams. Since the manager is a singleton, this returns
				// the existing instance when one has already been created.
				MeipaiManager helper = MeipaiManager.getInstance(platform);
				if(!helper.isMeipaiInstalled()){
					return false;
				}
				MeipaiShareResponse response = new MeipaiShareResponse();
				response.fromBundle(intent.getExtras());
				if(handler != null){
					handler.onResponse(response);
				}
				return true;
			}
		}
		return false;
	}
}
