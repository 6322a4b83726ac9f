/*
 * Phone-number and code login page that shares the CmccLoginHelper and the result callback with
 * the one-key page. Tapping send checks the number, starts a 60-second resend countdown and
 * executes with the number as the account; tapping login executes with the typed code as the
 * password. A reply with a non-empty token completes the callback and finishes with an isFinish
 * result, and an error finishes the same way and forwards the error. setCallback, setAuthorizer
 * and setLoginOnly must all be called before onCreate, which reads loginOnly and installs its own
 * callback on the helper.
 */
package cn.sharesdk.cmcc.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.cmcc.core.CmccLoginHelper;
import cn.sharesdk.cmcc.ui2.PhoneLoginView;
import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.cmcc.utils.DeviceInfo;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.ResHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeActivity  extends FakeActivity implements View.OnClickListener {
    private CmccLoginHelper authorizer;
    /**
     * The caller's callback; it is nulled after its first use, so the outcome is reported once.
     */
    private CmccCallback<String> callback;
    private String phone;
    private String code;
    /**
     * Seconds left before resend is allowed; reset to 60 when the count reaches zero.
     */
    private int countdown = 60;
    private String token;
    private DeviceInfo helper;

    private PhoneLoginView verifyView;
    private TextView sendButton;
    private RelativeLayout switchLayout;
    private LinearLayout smsLayout;

    private boolean loginOnly = false;

    public void setCallback(CmccCallback<String> callback) {
        this.callback = callback;
    }

    public void setAuthorizer(CmccLoginHelper authorizer) {
        this.authorizer = authorizer;
    }

    public void setLoginOnly(boolean loginOnly) {
        this.loginOnly = loginOnly;
    }

    @Override
    public void onCreate() {
        requestPortraitOrientation();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        verifyView = new PhoneLoginView(activity, loginOnly);

        activity.setContentView(verifyView.getLayout());
        verifyView.setLoading(false);

        sendButton = verifyView.codeButton;
        sendButton.setOnClickListener(this);
        switchLayout = verifyView.loginButton;
        switchLayout.setOnClickListener(this);

        smsLayout = verifyView.operatorLogo;
        // Both values are read from the view again on each tap, so these first readings are
        // replaced before use.
        phone = verifyView.phoneNumber;
        code = verifyView.verifyCode;

        helper = DeviceInfo.getInstance();

        CmccCallback<String> callback = new CmccCallback<String>() {
            @Override
            public void complete(String data) {
                handleResult(data);
            }

            public void handleResult(String data) {
                // A reply without a non-empty token, or with malformed JSON, does nothing: the
                // page stays open and the callback is kept.
                if (parseToken(data)) {
                    if (VerifyCodeActivity.this.callback != null) {
                        VerifyCodeActivity.this.callback.complete(data);
                        VerifyCodeActivity.this.callback = null;
                    }
                    finishWithResult();
                }
            }

            @Override
            public void error(Throwable t) {
                // isFinish is set before the error is forwarded, so the one-key page drops its
                // callback rather than cancelling it.
                finishWithResult();
                if (VerifyCodeActivity.this.callback != null) {
                    VerifyCodeActivity.this.callback.error(t);
                    VerifyCodeActivity.this.callback = null;
                }
            }

            @Override
            public void cancel() {
                // Cancel forwards once but leaves this page open.
                if (VerifyCodeActivity.this.callback != null) {
                    VerifyCodeActivity.this.callback.cancel();
                    VerifyCodeActivity.this.callback = null;
                }
            }
        };
        // Kept so the login tap can put it back on the shared helper before executing.
        this.authCallback = callback;
        authorizer.setCallback(callback);
    }

    private boolean parseToken(String data){
        try {
            JSONObject object = new JSONObject(data);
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

    private CmccCallback<String> authCallback;
    /**
     * Ticks once a second on the UI thread. The first tick turns 60 into 59 and shows the resend
     * text with "(59)", and each tick reposts itself. The tick that reaches 0 resets the count to
     * 60, re-enables the button and stops. The text changes only when the resource id is positive,
     * but the button is re-enabled at 0 either way.
     */
    private void startCountdown() {
        runOnUIThread(new Runnable() {
            public void run() {
                int string = ResHelper.getStringRes(VerifyCodeActivity.this.getContext(), "ssdk_cmcc_get_vercode");
                countdown--;
                if (countdown == 0) {
                    countdown = 60;
                    sendButton.setEnabled(true);
                    if (string > 0) {
                        sendButton.setText(string);
                        sendButton.setTextColor(Color.parseColor("#0080cc"));
                    }
                } else {
                    if (string > 0) {
                        string = ResHelper.getStringRes(VerifyCodeActivity.this.getContext(), "ssdk_cmcc_send_again");
                        sendButton.setText(string);
                        sendButton.setTextColor(Color.GRAY);
                        sendButton.setEnabled(false);
                        sendButton.setText(sendButton.getText().toString() + "(" + countdown + ")");
                    }

                    runOnUIThread(this, 1000);
                }
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            phone = verifyView.phoneNumber;
            // An invalid number shows a toast and leaves the button enabled, with no countdown.
            if (!helper.isValidPhoneNumber(phone)) {
                Toast.makeText(getContext(), ResHelper.getStringRes(getContext(), "ssdk_sms_dialog_error_title"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabling first stops further taps from starting a second countdown until this one
            // ends.
            sendButton.setEnabled(false);
            startCountdown();
            authorizer.setAccount(phone);
            authorizer.execute("6");
        } else if (v == switchLayout) {
            // The login tap sends whatever code is in the view, with no format check.
            hideKeyboard();

            smsLayout.setVisibility(View.VISIBLE);
            code = verifyView.verifyCode;
            authorizer.setPassword(code);
            authorizer.setCallback(authCallback);
            authorizer.execute("7");
        }
    }

    /**
     * The isFinish flag tells OneKeyLoginActivity.onResult to finish itself and drop its callback
     * without calling cancel.
     */
    private void finishWithResult() {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("isFinish", true);
        setResult(result);
        activity.finish();
    }



    /**
     * Any failure while hiding the keyboard is swallowed.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager ims = ((InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE));
            if (ims != null) {
                ims.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
        } catch(Throwable t) {}
    }

}
