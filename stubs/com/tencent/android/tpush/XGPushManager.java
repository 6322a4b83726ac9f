/*
 * Stand-in for Tencent XG push's entry point (com.tencent.android.tpush.XGPushManager), which no
 * registry serves. There is no XG server: registering makes this device's token (a random one,
 * kept in the "tpush" preferences so that it stays the same), starts XGPushService and hands the
 * token to the callback. A push that reaches XGPushService goes to the callback set here, or is
 * shown as it is when none is set.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.android.tpush.service.XGPushService;

import java.util.UUID;

public final class XGPushManager {

    private static volatile XGPushNotifactionCallback notifactionCallback;

    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = token(context);
        try {
            context.startService(new Intent(context, XGPushService.class));
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFail(token, -1, String.valueOf(e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    /** Hands a push that reached XGPushService on. */
    public static void deliver(XGNotifaction notification) {
        XGPushNotifactionCallback callback = notifactionCallback;
        if (callback != null) {
            callback.handleNotify(notification);
        } else {
            notification.doNotify();
        }
    }

    private static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
