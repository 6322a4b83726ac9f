package cn.valvara.torverel.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.List;

/**
 * Starts SalaMessage if it is not already running, on boot, power connection, unlock or the
 * "arui.alarm.action" broadcast.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged for every received action, not only boot.
        Log.d("sala", "手机开机了....");
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            //开机完成
            checkservice2(context);
        }

        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            //电源连接
            checkservice2(context);
        }

        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            //用户解锁
            checkservice2(context);
        }

        if(intent.getAction().equals("arui.alarm.action")){
            checkservice2(context);
        }

    }

    private void checkservice2(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);//获取所有的服务
        boolean isrun = false;
        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            // The match uses the full class name, so renaming or moving SalaMessage breaks the
            // check.
            if ("cn.valvara.torverel.service.SalaMessage".equals(serviceInfo.service.getClassName())) {
                isrun = true;
            }
        }

        Log.d("sala", "isrun:" + isrun);
        // From Android O on, a background start needs startForegroundService, and the service must
        // then call startForeground soon or the system stops it.
        if (!isrun) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, SalaMessage.class));
            } else {
                context.startService(new Intent(context, SalaMessage.class));
            }
        }

    }

    /**
     * Starts a thread that repeats the same check once a minute and never ends. Each call adds
     * another such thread.
     */
    public static void checkservice(final Context context) {
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);//获取所有的服务
                    boolean isrun = false;
                    for (ActivityManager.RunningServiceInfo serviceInfo : services) {
                        if ("cn.valvara.torverel.service.SalaMessage".equals(serviceInfo.service.getClassName())) {
                            isrun = true;
                        }
                    }

                    Log.d("sala", "isrun:" + isrun);
                    if (!isrun) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(new Intent(context, SalaMessage.class));
                        } else {
                            context.startService(new Intent(context, SalaMessage.class));
                        }
                    }
                    try {
                        // An interrupt is swallowed, so the loop keeps running.
                        Thread.sleep(60 * 1000);
                    } catch (Exception e) {
                    }
                }
            }
        }.start();

    }
}
