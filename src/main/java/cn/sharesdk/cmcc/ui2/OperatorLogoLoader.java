package cn.sharesdk.cmcc.ui2;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.utils.h;

import com.mob.tools.utils.ResHelper;

/**
 * The operator badge of a login page: the identify icon and the name of the SIM's operator, which
 * load() fills in.
 */
public class OperatorLogoLoader {
	private final LoginPageBase owner;
	private TextView nameView;

	public OperatorLogoLoader(LoginPageBase owner) {
		this.owner = owner;
	}

	public LinearLayout createView() {
		LinearLayout badge = new LinearLayout(owner.activity);
		badge.setOrientation(LinearLayout.HORIZONTAL);
		badge.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(owner.activity);
		icon.setBackgroundResource(ResHelper.getBitmapRes(owner.activity, "ssdk_identify_icon"));
		badge.addView(icon, new LinearLayout.LayoutParams(h.b(20), h.b(20)));
		nameView = new TextView(owner.activity);
		nameView.setTextColor(Color.WHITE);
		nameView.setPadding(h.b(5), 0, 0, 0);
		badge.addView(nameView);
		return badge;
	}

	public void load() {
		TelephonyManager tm = (TelephonyManager) owner.activity.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : tm.getSimOperatorName();
		nameView.setText(name == null ? "" : name);
	}
}
