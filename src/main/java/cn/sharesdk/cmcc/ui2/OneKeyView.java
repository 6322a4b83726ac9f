package cn.sharesdk.cmcc.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.cmcc.utils.CmccCallback;
import cn.sharesdk.framework.utils.h;
import cn.sharesdk.framework.utils.j;

import com.mob.tools.utils.ResHelper;

/**
 * The one-key login page: a back control that cancels through the callback, the phone number the
 * operator reports, the one-key login button (switchLayout) with its progress row (smsLayout), the
 * button to sign on with an SMS code instead (retryButton) and a tip line.
 */
public class OneKeyView extends LoginPageBase {
	public RelativeLayout switchLayout;
	public LinearLayout smsLayout;
	public Button retryButton;
	public TextView phoneView;
	private TextView tipView;
	private CmccCallback<String> callback;

	public OneKeyView(Activity activity) {
		super(activity, false);
	}

	public void setCallback(CmccCallback<String> callback) {
		this.callback = callback;
	}

	@Override
	protected void buildLayout(LinearLayout parentLinearLayout) {
		parentLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView back = new TextView(activity);
		back.setText("<");
		back.setTextColor(Color.parseColor("#323232"));
		back.setPadding(h.b(15), h.b(15), h.b(15), h.b(15));
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (callback != null) {
					callback.cancel();
				}
				activity.finish();
			}
		});
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backParams.gravity = Gravity.LEFT;
		parentLinearLayout.addView(back, backParams);

		phoneView = new TextView(activity);
		phoneView.setTextColor(Color.parseColor("#323232"));
		phoneView.setPadding(0, h.b(30), 0, h.b(30));
		parentLinearLayout.addView(phoneView);

		switchLayout = new RelativeLayout(activity);
		switchLayout.setBackgroundDrawable(j.a(50.0f, Color.parseColor("#0080CC")));
		TextView label = new TextView(activity);
		label.setText(ResHelper.getStringRes(activity, "ssdk_cmcc_quick_login"));
		label.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		switchLayout.addView(label, center);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h.b(50));
		buttonParams.setMargins(h.b(45), 0, h.b(45), h.b(10));
		parentLinearLayout.addView(switchLayout, buttonParams);

		smsLayout = new LinearLayout(activity);
		smsLayout.setGravity(Gravity.CENTER);
		smsLayout.addView(new ProgressBar(activity));
		smsLayout.setVisibility(View.GONE);
		parentLinearLayout.addView(smsLayout);

		retryButton = new Button(activity);
		retryButton.setText(ResHelper.getStringRes(activity, "ssdk_cmcc_get_vercode"));
		parentLinearLayout.addView(retryButton);

		tipView = new TextView(activity);
		tipView.setTextColor(Color.GRAY);
		tipView.setVisibility(View.GONE);
		parentLinearLayout.addView(tipView);
	}

	/** Busy: the buttons take no clicks. */
	public void setBusy(boolean busy) {
		getLayout();
		switchLayout.setEnabled(!busy);
		retryButton.setEnabled(!busy);
	}

	public void showTip(int resId) {
		getLayout();
		tipView.setText(resId);
		tipView.setVisibility(View.VISIBLE);
	}
}
