/*
 * Stand-in for Tencent XG push's service (com.tencent.android.tpush.service.XGPushService), which
 * no registry serves. XGPushManager.registerPush starts it, and the app checks by its name that it
 * runs. There is no XG server: a push reaches the app as an intent to this service with the extras
 * "title", "content" and "custom_content", and goes on through XGPushManager.deliver.
 */
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;

public class XGPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            XGPushManager.deliver(new XGNotifaction(this, intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
