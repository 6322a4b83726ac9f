/*
 * Stand-in for Tencent XG push's notification (com.tencent.android.tpush.XGNotifaction), which no
 * registry serves. Holds a push that reached XGPushService; doNotify() shows it through the
 * NotificationManager, opening the app's launcher activity when tapped.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class XGNotifaction {

    private static int lastId;

    private final Context context;
    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(Context context, String title, String content, String customContent) {
        this.context = context.getApplicationContext();
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void doNotify() {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (XGNotifaction.class) {
            manager.notify(++lastId, builder.build());
        }
    }
}
