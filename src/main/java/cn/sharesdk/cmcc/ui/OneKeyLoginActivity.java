/*
 * Runs the one-key login page. After an operator check and a phone-state permission request, it
 * starts a CmccLoginHelper; a reply with a non-empty token goes to resultCallback, and the page
 * closes. Any other reply leaves the page showing the parsed phone number, with a switch control
 * and a retry button. An error whose message contains 103111, or a session with network type 2 and
 * operator type 1, takes the SMS permission route; any other error hands off to
 * VerifyCodeActivity. Each direct use of resultCallback here nulls it, so this page reports at
 * most one outcome itself.
 */
package cn.sharesdk.cmcc.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.cmcc.core.CmccLoginHelper;
import cn.sharesdk.cmcc.ui2.OneKeyView;
import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.cmcc.utils.DeviceInfo;
import cn.sharesdk.framework.utils.e;

import com.mob.MobSDK;
import com.mob.tools.FakeActivity;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginActivity extends FakeActivity implements View.OnClickListener {

    /**
     * The caller's outcome callback. The same object is also handed to OneKeyView and
     * VerifyCodeActivity, which may call it themselves.
     */
    private CmccCallback<String> resultCallback;
    private DeviceInfo helper;

    private OneKeyView loginPage;
    private RelativeLayout switchLayout;
    private CmccLoginHelper authorizer;
    private TextView phoneView;
    private Button retryButton;

    private LinearLayout smsLayout;

    /**
     * Filled by parseToken; phone is shown in phoneView when the reply carries no token.
     */
    private String token;
    private String phone;
    private String appId;
    private String appKey;

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCallback(CmccCallback<String> callback) {
        resultCallback = callback;
    }

    @Override
    public void onCreate() {
        requestPortraitOrientation();
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));

        helper = DeviceInfo.getInstance();
        loginPage = new OneKeyView(activity);
        loginPage.setCallback(resultCallback);

        activity.setContentView(loginPage.getLayout());
        loginPage.setLoading(true);
        loginPage.setBusy(true);

        // Operator type 0 fails at once with an error, before any permission is requested.
        if (helper.getOperatorType() == 0) {
            resultCallback.error(new Throwable("SIM card is not installed on the phone"));
            resultCallback = null;
            activity.finish();
            return;
        }

        // Request code 1 is the phone-state route, which leads to startAuth; code 2 is the SMS
        // route, which leads to requestSmsCode.
        requestPermission(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 starts auth whatever the user chose. For code 2, an empty grant array still sends
        // the request, and a denial opens the verify page in login-only mode and closes this page.
        if (requestCode == 1) {
            startAuth();
        } else if (requestCode == 2) {
            if (grantResults == null || grantResults.length <= 0) {
                requestSmsCode();
                return;
            }

            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showVerifyPage(true);
                activity.finish();
            } else {
                requestSmsCode();
            }
        }
    }

    private void requestPermission(int requestCode) {
        // Runtime permissions are checked only above API 22; at 22 and below, each code goes
        // straight to its next step.
        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                DeviceHelper helper = DeviceHelper.getInstance(getContext());
                if (requestCode == 1) {
                    //获取手机权限
                    if (!helper.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                        requestPermissions(new String[]{ Manifest.permission.READ_PHONE_STATE }, requestCode);
                        return;
                    }
                    startAuth();
                } else if (requestCode == 2) {
                    //获取发送短信的权限
                    if (!helper.checkPermission(Manifest.permission.SEND_SMS)) {
                        // When DeviceInfo.hasPermission reports true for SEND_SMS, a tip is shown
                        // before the system prompt.
                        if (DeviceInfo.hasPermission(Manifest.permission.SEND_SMS)) {
                            loginPage.showTip(ResHelper.getStringRes(getContext(), "ssdk_cmcc_send_sms_bar"));
                        }
                        requestPermissions(new String[]{ Manifest.permission.SEND_SMS }, requestCode);
                        return;
                    }
                    requestSmsCode();
                }
            } catch (Throwable t) {
                e.b().d(t);
            }
        } else {
            if (requestCode == 1) {
                startAuth();
            } else if (requestCode == 2) {
                requestSmsCode();
            }
        }
    }

    private void startAuth() {
        // One helper per start, kept in a field so requestSmsCode, onClick and the verify page all
        // reuse the same instance and credentials.
        authorizer = new CmccLoginHelper();
        authorizer.setCredentials(appId, appKey);
        authCallback = new CmccCallback<String>() {
            @Override
            public void complete(String data) {
               handleResult(data);
            }

            public void handleResult(String data) {
                OneKeyLoginActivity.this.handleResult(data);
            }

            @Override
            public void error(Throwable t) {
                e.b().i(t);
                String message = t.getMessage();
                // Only a message containing 103111 retries through the SMS route; an empty message
                // or any other text opens the verify page in login-only mode and closes this page.
                if (TextUtils.isEmpty(message) || !message.contains("103111")) {
                    showVerifyPage(true);
                    activity.finish();
                } else {
                    requestPermission(2);
                }
            }

            @Override
            public void cancel() {
                // Cancel is forwarded once; a later cancel finds resultCallback null and neither
                // finishes the page nor calls anything.
                if (resultCallback != null) {
                    activity.finish();
                    resultCallback.cancel();
                    resultCallback = null;
                }
            }
        };
        authorizer.setCallback(authCallback);
        if (helper.getNetworkType() == 2
                && helper.getOperatorType() == 1) {
            requestPermission(2);
        } else {
            authorizer.execute("3");
        }
    }

    private void requestSmsCode() {
        // The callback is set again before each execute because the verify page installs its own
        // callback on this same helper.
        authorizer.setCallback(authCallback);
        authorizer.execute("4");
    }

    private CmccCallback<String> authCallback;
    /**
     * A reply counts as success only when parseToken finds a non-empty token; the page closes
     * first, then the caller gets the raw JSON string. For example,
     * {"token":"","securityPhone":"x"} is not a success, so loading stops, the switch and retry
     * controls are wired, and x is shown.
     */
    private void handleResult(String result) {
        if (parseToken(result)) {
            activity.finish();
            if (resultCallback != null) {
                resultCallback.complete(result);
                resultCallback = null;
            }
            return;
        }

        loginPage.setLoading(false);
        loginPage.setBusy(false);

        switchLayout = loginPage.switchLayout;
        smsLayout = loginPage.smsLayout;
        switchLayout.setOnClickListener(this);

        retryButton = loginPage.retryButton;
        retryButton.setOnClickListener(this);

        phoneView = loginPage.phoneView;
        phoneView.setText(phone);
    }

    /**
     * Malformed JSON returns false and leaves phone and token as they were.
     */
    private boolean parseToken(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (object.has("securityPhone")) {
                phone = (String) object.get("securityPhone");
            }
            if (object.has("token")) {
                token = (String) object.get("token");
                if (!TextUtils.isEmpty(token)) {
                    return true;
                }
            }
        } catch (JSONException e) {

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The switch control shows the SMS layout and executes with "5" on the shared helper;
        // retry opens the verify page in full, not login-only, mode.
        if (v == switchLayout) {
            smsLayout.setVisibility(View.VISIBLE);
            authorizer.setCallback(authCallback);
            authorizer.execute("5");
        } else if (v == retryButton) {
            showVerifyPage(false);
        }
    }

    @Override
    public void onResult(HashMap<String, Object> data) {
        // Result from the verify page. Once this page is finishing, a still-held callback is
        // released with cancel, unless the verify page has reported the login itself.
        if (activity.isFinishing() && (data == null || !data.containsKey("isFinish"))) {
            if (resultCallback != null) {
                resultCallback.cancel();
                resultCallback = null;
            }
        } else if (data != null && data.containsKey("isFinish")) {
            boolean finish = false;
            try {
                // Boolean.valueOf accepts "true" in any case; a null or odd value is caught and
                // leaves finish false.
                finish = Boolean.valueOf(data.get("isFinish").toString());
            } catch (Throwable t) {}

            if (finish) {
                activity.finish();
                if (resultCallback != null) {
                    // The verify page sets isFinish only after it has completed or is forwarding
                    // an error, so the callback is dropped here without being called.
                    resultCallback = null;
                }
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back press cancels once, finishes the page and consumes the event; other keys pass
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (resultCallback != null) {
                resultCallback.cancel();
                resultCallback = null;
            }
            finish();
            return true;
        }
        return false;
    }

    /**
     * The verify page gets the same resultCallback and helper, and reports back through onResult
     * here.
     */
    private void showVerifyPage(boolean loginOnly) {
        VerifyCodeActivity act = new VerifyCodeActivity();
        act.setLoginOnly(loginOnly);
        act.setCallback(resultCallback);
        act.setAuthorizer(authorizer);
        act.showForResult(MobSDK.getContext(), null, this);
    }

}
