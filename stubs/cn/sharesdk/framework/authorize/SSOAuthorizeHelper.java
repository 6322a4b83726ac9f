/*
 * Stand-in for the share/sign-in SDK's single-sign-on page
 * (cn.sharesdk.framework.authorize.SSOAuthorizeHelper), which no registry serves. It runs its
 * SSOProcessor and hands it the client app's answer; when the processor cannot start, the
 * listener's onFailed is told.
 */
package cn.sharesdk.framework.authorize;

import android.content.Intent;

import com.mob.tools.FakeActivity;

public class SSOAuthorizeHelper extends FakeActivity {

    private static final int REQUEST_SSO = 0x550;
    private final SSOListener listener;
    private SSOProcessor processor;

    public SSOAuthorizeHelper(SSOListener listener) {
        this.listener = listener;
    }

    public SSOListener getSSOListener() {
        return listener;
    }

    public void setProcessor(SSOProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onCreate() {
        try {
            processor.start(REQUEST_SSO);
        } catch (Throwable t) {
            finish();
            listener.onFailed(t);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        processor.onActivityResult(requestCode, resultCode, data);
    }
}
