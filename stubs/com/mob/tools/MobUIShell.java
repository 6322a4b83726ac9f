/*
 * Stand-in for the com.mob SDK's host Activity (com.mob.tools.MobUIShell), which no registry serves: the
 * one Activity in the manifest for the SDK's pages (FakeActivity). Each shell shows the page whose
 * number its intent carries and passes it the Activity's events.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.HashMap;

public class MobUIShell extends Activity {

    static final String PAGE = "com.mob.tools.page";
    private static final HashMap<Integer, FakeActivity> waiting = new HashMap<Integer, FakeActivity>();
    private static int lastId;

    private FakeActivity page;

    static synchronized int register(FakeActivity page) {
        waiting.put(++lastId, page);
        return lastId;
    }

    private static synchronized FakeActivity take(int id) {
        return waiting.remove(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = take(getIntent().getIntExtra(PAGE, 0));
        if (page == null) {
            finish();
            return;
        }
        page.activity = this;
        page.onCreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (page != null && page.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.hostDestroyed();
        }
        super.onDestroy();
    }
}
