/*
 * Stand-in for the com.mob SDK's page model (com.mob.tools.FakeActivity), which no registry serves. A page
 * is a plain object shown inside the one host Activity, MobUIShell (declared in the manifest),
 * which hands it its lifecycle, keys, permission answers and activity results. A page shown with
 * showForResult gives its setResult map to the opener's onResult when its host finishes.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.HashMap;

public class FakeActivity {

    protected Activity activity;
    private FakeActivity resultReceiver;
    private HashMap<String, Object> result;

    public void onCreate() {
    }

    void hostDestroyed() {
        if (resultReceiver != null) {
            resultReceiver.onResult(result);
            resultReceiver = null;
        }
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResult(HashMap<String, Object> data) {
    }

    public void setResult(HashMap<String, Object> data) {
        result = data;
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    public Context getContext() {
        return activity;
    }

    public void requestPortraitOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void runOnUIThread(Runnable work, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(work, delayMillis);
    }

    /** Opens this page in a new MobUIShell; the extras of intent, if any, go to the shell's intent. */
    public void show(Context context, Intent intent) {
        Intent shell = new Intent(context, MobUIShell.class);
        if (intent != null && intent.getExtras() != null) {
            shell.putExtras(intent.getExtras());
        }
        if (!(context instanceof Activity)) {
            shell.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        shell.putExtra(MobUIShell.PAGE, MobUIShell.register(this));
        context.startActivity(shell);
    }

    public void showForResult(Context context, Intent intent, FakeActivity receiver) {
        resultReceiver = receiver;
        show(context, intent);
    }
}
