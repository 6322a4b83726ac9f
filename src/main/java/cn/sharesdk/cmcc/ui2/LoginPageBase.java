package cn.sharesdk.cmcc.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A login page built in code: a subclass fills the column in buildLayout, and a spinner over it
 * shows while the page is loading. The layout is built on the first getLayout().
 */
public abstract class LoginPageBase {
	protected final Activity activity;
	/** The page that owns the parts built for it. */
	protected final LoginPageBase owner = this;
	private RelativeLayout layout;
	private ProgressBar loading;

	public LoginPageBase(Activity activity, boolean loginOnly) {
		this.activity = activity;
	}

	protected abstract void buildLayout(LinearLayout parentLinearLayout);

	public View getLayout() {
		if (layout == null) {
			layout = new RelativeLayout(activity);
			layout.setBackgroundColor(Color.WHITE);
			LinearLayout column = new LinearLayout(activity);
			column.setOrientation(LinearLayout.VERTICAL);
			layout.addView(column, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			buildLayout(column);
			loading = new ProgressBar(activity);
			RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			center.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(loading, center);
		}
		return layout;
	}

	public void setLoading(boolean loading) {
		getLayout();
		this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
	}
}
