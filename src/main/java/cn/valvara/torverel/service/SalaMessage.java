/*
 * Runs a background service that, on Android O and later, creates a high-importance notification
 * channel and promotes itself to the foreground before launching two worker threads; clients can
 * start it but cannot bind to it.
 */
package cn.valvara.torverel.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.torverel.R;

public class SalaMessage extends Service {
    Handler handler;

    public SalaMessage() {
        // The no-argument Handler binds to the looper of the thread that runs this constructor.
        handler = new Handler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("sala", "service create");
        // Notification channels and this foreground call need API 26; below that the service
        // starts its threads with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("SalaMessage", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "SalaMessage").build();
            // The notification id must be nonzero for startForeground to accept it.
            startForeground(1, notification);
        }
        // Both loops run on their own endless threads, so onCreate returns at once. Every onCreate
        // starts a fresh pair of threads: the ten-minute message poll and the one-minute push check.
        new MessageSyncThread(this).start();
        new PushWatchdog(this).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bind requests get no interface, so the service is only usable by
        // starting it.
        return null;
    }
}
