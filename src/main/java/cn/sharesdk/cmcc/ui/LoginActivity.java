/*
 * Shows a LoginView in portrait with loading turned off; it registers no listeners and returns no
 * result.
 */
package cn.sharesdk.cmcc.ui;

import com.mob.tools.FakeActivity;

import cn.sharesdk.cmcc.ui2.LoginView;

public class LoginActivity extends FakeActivity {
    private LoginView loginView;

    @Override
    public void onCreate() {
        requestPortraitOrientation();

        loginView = new LoginView(activity);
        activity.setContentView(loginView.getLayout());

        loginView.setLoading(false);
    }

}
