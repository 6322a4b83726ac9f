package cn.valvara.torverel.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

/**
 * Same spinner dialog as BitmapDialogCallback, for string responses. One dialog is built per
 * callback instance.
 */
public abstract class StringDialogCallback extends StringCallback {

    private ProgressDialog dialog;

    public StringDialogCallback(Activity activity) {
        this.dialog = new ProgressDialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.dialog.setMessage("请求网络中...");
    }

    @Override
    public void onBefore(BaseRequest request) {
        // The parent hook runs before the dialog is shown.
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        // Dismisses on both success and error, since onAfter also carries the exception.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
