package cn.valvara.torverel.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.valvara.torverel.APP;
import cn.valvara.torverel.ActionDatas;
import cn.valvara.torverel.R;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * Shows an update prompt from the Pgyer SDK's version info; the no-update case does nothing.
 */
public class PgyUpdateManagerListener extends UpdateManagerListener {

    final Activity activity;

    public PgyUpdateManagerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateAvailable(String s) {

        final AppBean bean = getAppBeanFromString(s);
        // Short-circuits so that a version code failing matchesNumber is never parsed and always
        // prompts. A numeric code prompts only when it is higher than the installed one.
        if (!StringUtil.matchesNumber(bean.getVersionCode()) ||
                Integer.valueOf(bean.getVersionCode()).intValue() > ActionDatas.getVersionCode(APP.me())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.drawable.icon);
            builder.setTitle("发现新版本：" + bean.getVersionName());
            builder.setMessage(bean.getReleaseNote());
            builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDownloadTask(
                            activity,
                            bean.getDownloadURL()
                    );
                }
            });
            builder.setNegativeButton("取消", null);
            // Only the buttons close the dialog; "更新" starts the download from the bean's URL.
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public void onNoUpdateAvailable() {
    }
}
