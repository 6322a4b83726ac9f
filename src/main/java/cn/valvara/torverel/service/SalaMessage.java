package cn.valvara.torverel.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

import cn.valvara.torverel.ActionDatas;
import cn.valvara.torverel.BackUpData;
import cn.valvara.torverel.HttpTools;
import cn.valvara.torverel.R;
import cn.valvara.torverel.SalaAcitvity;
import cn.valvara.torverel.UniEncDec;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

public class SalaMessage extends Service {
    Handler handler;

    public SalaMessage() {
        // A Handler built without a Looper binds to the constructing thread's Looper. The system
        // constructs services on the main thread, so posts from the worker threads run there.
        handler = new Handler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("sala", "service create");
        // On O and later the service is moved to the foreground at once, under its own
        // high-importance channel. This keeps background limits from stopping it. Id 1 is kept
        // apart from id 2, which the message notifications use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("SalaMessage", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "SalaMessage").build();
            startForeground(1, notification);
        }
        // Both loops run on their own endless threads, so onCreate returns at once. Every onCreate
        // starts a fresh pair of threads.
        work();
        check();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }

    /**
     * Every minute, re-registers with the push service if its service is not running.
     */
    private void check() {
        new Thread() {

            @Override
            public void run() {
                while (true) {
                    ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    List<RunningServiceInfo> runningService = myManager
                            .getRunningServices(Integer.MAX_VALUE);
                    boolean isWork = false;
                    for (int i = 0; i < runningService.size(); i++) {
                        if ("com.tencent.android.tpush.service.XGPushService".equals(runningService.get(i).service
                                .getClassName())) {
                            isWork = true;
                        }
                    }
                    if (!isWork) {
                        XGbind(getApplicationContext());
                    }
                    try {
                        Thread.sleep(1000 * 60);
                    } catch (Exception e) {
                    }
                }
            }

        }.start();
    }

    private void XGbind(Context con) {

        XGPushManager.registerPush(con);

        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("sala", "注册成功");
                // The token is stored before the report thread starts, so the request sends the
                // token from this callback.
                ActionDatas.wxtoken = data.toString();
                new Thread() {
                    @Override
                    public void run() {
                        // The network report runs on its own thread, not on the registration
                        // callback's thread.
                        try {
                            // Report the device token to the server
                            new HttpTools(SalaMessage.this) {

                                @Override
                                public void onSuccess(String str) {
                                    // The notification callback is installed only after a non-null
                                    // reply to the token report. Every re-registration installs it
                                    // again.
                                    if (str != null) {
                                        Log.d("sala", "tokenre:" + UniEncDec.getUnicode(str));
                                        XGPushManager
                                                .setNotifactionCallback(new XGPushNotifactionCallback() {
                                                    @Override
                                                    public void handleNotify(
                                                            XGNotifaction xGNotifaction) {
                                                        try {
                                                            String title = xGNotifaction.getTitle();
                                                            String content = xGNotifaction.getContent();
                                                            String customContent = xGNotifaction.getCustomContent();

                                                            Log.d("sala", "---------信鸽回调开始-----------");
                                                            Log.d("sala", "title:" + title);
                                                            Log.d("sala", "content:" + content);
                                                            Log.d("sala", "customContent:" + customContent);
                                                            Log.d("sala", "---------信鸽回调完毕-----------");
                                                            // This only logs the payload. doNotify still has to
                                                            // be called so the push notification is shown.
                                                            xGNotifaction.doNotify();

                                                        } catch (Exception e) {
                                                            Log.e("sala", "err", e);
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }.getSaMsgList("adtoken", ActionDatas.getPhone(getApplicationContext()),
                                    ActionDatas.wxtoken, getApplicationContext());
                        } catch (Exception e) {
                            Log.e("sala", "err", e);
                        }
                    }
                }.start();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("sala", "注册失败，错误码："
                        + errCode + ",错误信息：" + msg);
            }
        });

    }

    /**
     * Every ten minutes, fetches new messages from the server and updates stored state and notifications.
     */
    private void work() {
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // The sleep comes first, so the first fetch happens ten minutes after the
                        // service starts, not at once.
                        Thread.sleep(1000 * 60 * 10);
                    } catch (Exception e) {
                    }
                    // Polling happens only while the stored order value is "0". Otherwise the loop
                    // just sleeps again.
                    if (ActionDatas.getOrder(getApplicationContext()).equals("0")) {
                        try {
                            SharedPreferences sharedPreferences = SalaMessage.this.getSharedPreferences(
                                    ActionDatas.salamsg(getApplicationContext()),
                                    Context.MODE_PRIVATE);
                            // "id" is the cursor sent with the request. A value without ':' is
                            // converted by changeidtotime. A result of "-1" (nothing stored yet)
                            // skips this round, and continue goes straight back to the sleep.
                            String tman = sharedPreferences.getString("id",
                                    "-1");
                            if (tman.indexOf(":") == -1)
                                tman = ActionDatas.changeidtotime(tman, getApplicationContext());
                            if (tman.equals("-1"))
                                continue;
                            new HttpTools(SalaMessage.this) {

                                @Override
                                public void onSuccess(String str) {
                                    // This runs on every reply, including a null one, before the
                                    // reply is parsed.
                                    qjcount();
                                    if (str != null) {
                                        str = UniEncDec.getUnicode(str);
                                        if (str.startsWith("OK")) {
                                            int nointc = 0;
                                            final int nointc2;
                                            // A limit of -1 keeps trailing empty fields, so the
                                            // index checks below count them. For example, "OK|a||"
                                            // gives 4 elements, not 2.
                                            String[] arrStr = str.split("\\|", -1);
                                            if (arrStr.length > 3) {
                                                ActionDatas.setred(arrStr[3], getApplicationContext());
                                            }
                                            if (arrStr.length > 5) {
                                                // The old value must be compared before setredmore
                                                // overwrites it. resetrb runs only when field 5
                                                // changes.
                                                if (!ActionDatas.getredmore(getApplicationContext()).equals(arrStr[5]))
                                                    ActionDatas.resetrb(getApplicationContext());
                                                ActionDatas.setredmore(arrStr[5], getApplicationContext());
                                            }
                                            if (arrStr.length > 7) {
                                                ActionDatas.setfd(arrStr[7], getApplicationContext());
                                            }
                                            if (arrStr.length > 9) {
                                                ActionDatas.setuseracc(arrStr[9], getApplicationContext());
                                            }
                                            if (arrStr.length > 13 && arrStr[13].length() > 0) {
                                                try {
                                                    ActionDatas.setCReMsg(arrStr[13], true, true, getApplicationContext());
                                                } catch (Exception e) {
                                                    Log.e("sala_recall", "err", e);
                                                }
                                            }
                                            // The share URL is cleared when field 15 is missing or
                                            // empty, so a stale value never survives a reply.
                                            if (arrStr.length > 15) {
                                                if (arrStr[15].length() > 0) {
                                                    ActionDatas.setmyshareurl(arrStr[15], getApplicationContext());
                                                } else {
                                                    ActionDatas.setmyshareurl("", getApplicationContext());
                                                }
                                            } else {
                                                ActionDatas.setmyshareurl("", getApplicationContext());
                                            }
                                            // Field 1 holds messages separated by "~~". Inside
                                            // each message the fields are separated by "^^": [1]
                                            // is the text, [2] is an id, and [3] is "0" for a new
                                            // message.
                                            if (arrStr.length > 1 && arrStr[1].length() > 0) {
                                                String gzix = sharedPreferences.getString("gz", "");
                                                StringBuffer sb = new StringBuffer();
                                                sb.append(arrStr[1]);
                                                String[] msgOnes = arrStr[1].split("~~");
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                for (int tii = 0; tii < msgOnes.length; tii++) {
                                                    // Entries of length 0 or 1 are skipped, such as the
                                                    // empty piece left by a trailing "~~".
                                                    if (msgOnes[tii].length() > 1) {
                                                        String[] msgOneInfo = msgOnes[tii].split("\\^\\^");
                                                        // Only the first entry's id becomes the next cursor.
                                                        // Later entries never move it.
                                                        if (tii == 0 && msgOneInfo.length > 2) {
                                                            editor.putString("id", msgOneInfo[2]);
                                                        }
                                                        if (msgOneInfo.length > 3) {
                                                            if (msgOneInfo[3].equals("0")) {
                                                                nointc++;
                                                                BackUpData.msgin(UniEncDec.getUnicode(msgOneInfo[1]),
                                                                        getApplicationContext());
                                                            }
                                                        }
                                                    }
                                                }

                                                // The new batch is placed before the stored "gz"
                                                // text, so the newest messages come first.
                                                sb.append(gzix);
                                                // The count covers every "~~" piece, including
                                                // skipped short ones. It can therefore exceed
                                                // nointc, which counts only entries marked "0".
                                                nointc2 = msgOnes.length;
                                                ActionDatas.setmsgcount(nointc2, getApplicationContext());
                                                editor.putString("gz", sb.toString());
                                                // The SMS-style notification is posted only when at
                                                // least one entry was new. The general one below is
                                                // posted for every non-empty field 1.
                                                if (nointc > 0) {
                                                    final String txt = "您有" + nointc + "条新的短信";
                                                    // Notifications are built on the main thread through
                                                    // handler. They run in post order, so showNofity2
                                                    // follows showNofity.
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showNofity(txt);
                                                        }
                                                    });
                                                }
                                                final String txt2 = "您有" + nointc2 + "条新的信息";
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showNofity2(txt2);
                                                    }
                                                });
                                                // commit writes "id" and "gz" synchronously on this
                                                // worker thread, and only when field 1 was
                                                // non-empty. Otherwise the cursor stays as it was
                                                // and the same range is requested again.
                                                editor.commit();
                                            }
                                        } else {
                                            if (str.equals("timeout")) {
                                            }
                                        }
                                    }

                                }
                            }.getSaMsgList("newgetmsgex",
                                    ActionDatas.getPhone(getApplicationContext()), tman, getApplicationContext());
                        } catch (Exception e) {
                            Log.e("sala", "err", e);
                        }
                    }
                }
            }

            private void qjcount() {
                // A request is made only while the stored count is 0. Once a non-zero sum is
                // saved, the request stops.
                if (ActionDatas.getqjcount(getApplicationContext()) == 0)
                    try {
                        new HttpTools(SalaMessage.this) {

                            @Override
                            public void onSuccess(String str) {
                                if (str != null) {
                                    str = UniEncDec.getUnicode(str);
                                    if (str.startsWith("OK")) {
                                        // Unlike the parse in run(), this split drops trailing
                                        // empty fields. "OK|3-2|" gives ["OK","3-2"].
                                        String[] arrStr = str.split("\\|");
                                        if (arrStr.length > 1) {
                                            // Field 1 is "a-b", and the stored value is a+b; "3-2"
                                            // stores 5. A part that is not a number adds 0, and
                                            // anything after the second dash is ignored.
                                            String[] ztemp = arrStr[1].split("-");
                                            int ztemp2 = 0;
                                            if (ztemp.length > 0)
                                                try {
                                                    ztemp2 += Integer.parseInt(ztemp[0]);
                                                } catch (Exception e) {
                                                }
                                            if (ztemp.length > 1)
                                                try {
                                                    ztemp2 += Integer.parseInt(ztemp[1]);
                                                } catch (Exception e) {
                                                }
                                            ActionDatas.setqjcount(ztemp2, getApplicationContext());
                                        }
                                        if (arrStr.length > 2) {
                                            Log.d("sala_http_recall", "salaMessage:" + arrStr[2]);
                                            if (arrStr[2].length() > 0)
                                                try {
                                                    ActionDatas.setCReMsg(arrStr[2], true, true, getApplicationContext());
                                                } catch (Exception e) {
                                                    Log.e("sala_recall", "err", e);
                                                }
                                        }
                                    }
                                }

                            }
                        }.getSaqjcount(ActionDatas.getPhone(getApplicationContext()), getApplicationContext());
                    } catch (Exception e) {
                        Log.e("sala", "err", e);
                    }

            }
        }.start();
    }

    private void showNofity(String text) {
        Intent mmsIntent = new Intent(Intent.ACTION_MAIN);
        mmsIntent.setData(Uri.parse("content://mms-sms/"));
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(getApplicationContext())
                .setAutoCancel(true)
                .setContentTitle("掌上工资条")
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(this, 0, mmsIntent,
                        0))
                .setSmallIcon(R.drawable.icon)
                .setWhen(System.currentTimeMillis()).build();
        // This shares id 2 with showNofity2, so whichever notification is posted later replaces
        // the other.
        nm.notify(2, notification);
    }

    private void showNofity2(String text) {
        // A tap opens SalaAcitvity. Request code 0 is the same as in showNofity.
        Intent mmsIntent = new Intent(getApplicationContext(), SalaAcitvity.class);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(getApplicationContext())
                .setAutoCancel(true)
                .setContentTitle("掌上工资条")
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(this, 0, mmsIntent,
                        0))
                .setSmallIcon(R.drawable.icon)
                .setWhen(System.currentTimeMillis()).build();
        nm.notify(2, notification);
    }
}
