/*
 * Stand-in for the share SDK's WeChat callback page (cn.sharesdk.wechat.utils.WechatHandlerActivity),
 * which no registry serves. WeChat's own callback protocol is not rebuilt: the page reads a request
 * from its intent, the extra "command" ("show" to show a message, "get" to ask this app for one)
 * and the message's "extInfo", hands it to the matching method and closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
        finish();
    }

    private void handle(Intent intent) {
        WXMediaMessage message = new WXMediaMessage();
        String extInfo = intent.getStringExtra("extInfo");
        if (extInfo != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            message.mediaObject = object;
        }
        String command = intent.getStringExtra("command");
        if ("show".equals(command)) {
            onShowMessageFromWXReq(message);
        } else if ("get".equals(command)) {
            onGetMessageFromWXReq(message);
        }
    }

    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }

    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }
}
