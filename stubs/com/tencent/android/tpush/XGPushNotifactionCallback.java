/*
 * Stand-in for Tencent XG push's notification callback
 * (com.tencent.android.tpush.XGPushNotifactionCallback), which no registry serves. The callback set
 * with XGPushManager.setNotifactionCallback gets each push that reaches XGPushService.
 */
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notification);
}
