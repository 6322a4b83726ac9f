/*
 * Application subclass that turns off Pgy debug output, records itself for getInstance, and
 * registers the Pgy crash manager at process start.
 */
package cn.torverel;

import android.app.Application;

import com.pgyersdk.Pgy;
import com.pgyersdk.crash.PgyCrashManager;

public class APP extends Application {

    private static APP instance;

    public static APP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Pgy.setDebug(false);
        instance = this;

        PgyCrashManager.register(this);
    }
}
