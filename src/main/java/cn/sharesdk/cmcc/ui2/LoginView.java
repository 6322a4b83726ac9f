package cn.sharesdk.cmcc.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.utils.h;

import com.mob.tools.utils.ResHelper;

/**
 * The plain login page: the operator's authentication title and badge.
 */
public class LoginView extends LoginPageBase {

	public LoginView(Activity activity) {
		super(activity, false);
	}

	@Override
	protected void buildLayout(LinearLayout parentLinearLayout) {
		parentLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView title = new TextView(activity);
		title.setText(ResHelper.getStringRes(activity, "ssdk_cmcc_auth"));
		title.setTextColor(Color.parseColor("#323232"));
		title.setPadding(0, h.b(45), 0, h.b(20));
		parentLinearLayout.addView(title);
		OperatorLogoLoader loader = new OperatorLogoLoader(owner);
		LinearLayout badge = loader.createView();
		badge.setBackgroundColor(Color.parseColor("#0080CC"));
		parentLinearLayout.addView(badge);
		loader.load();
	}
}
