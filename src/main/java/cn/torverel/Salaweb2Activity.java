/*
 * Shows a fixed calculator web page in a WebView with JavaScript enabled, under a title bar whose
 * back button is handled by Salaweb2FinishClickListener. The back key steps through the page
 * history first. The options menu offers two confirmation dialogs, whose positive buttons go to
 * Salaweb2RestartListener or Salaweb2CancelListener. onDestroy blanks, clears and destroys the
 * WebView and deletes its database files.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Salaweb2Activity extends Activity {
	WebView webView;
	String url;

	ProgressBar progressBar;

	// 菜单ID
	private int homeMenuId = Menu.FIRST;
	/**
	 * Menu.FIRST is 1, so the ids are 1 and 2; onOptionsItemSelected switches on those literals,
	 * so the ids must not change.
	 */
	private int closeMenuId = Menu.FIRST + 1;

	Handler handler = new Handler();

	boolean pageFinished = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salaweb);
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar1);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		title.setText("\u4e07\u80fd\u8d37\u6b3e\u8ba1\u7b97");
		Button btnBack = ((Button) findViewById(R.id.back));
		btnBack.setBackgroundResource(R.drawable.item_bg02_selector);
		btnBack.setOnClickListener(new Salaweb2FinishClickListener(this));

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		url = "http://calc.example/cal/xmanu.htm";
		webView.loadUrl(url);
		// The client is installed after loadUrl has been called and receives this activity, so it
		// can reach progressBar, handler and pageFinished.
		webView.setWebViewClient(new Salaweb2WebViewClient(this, (byte) 0));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// setIcon设置菜单的图标
		menu.add(0, this.homeMenuId, 0, "\u8fd4\u56de\u4e3b\u9875").setIcon(
				android.R.drawable.ic_menu_help);
		// 10为GroupID，用来归类同一组菜单
		menu.add(10, this.closeMenuId, 0, "\u7ed3\u675f\u9875\u9762").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	protected void onDestroy() {

		// 清除WebView
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.clearCache(true);
		webView.removeAllViews();
		webView.destroy();
		// deleteDatabase returns false when the named file does not exist, so these calls are
		// harmless on a fresh install.
		this.getApplicationContext().deleteDatabase("webview.db");
		this.getApplicationContext().deleteDatabase("webviewCache.db");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed only while there is page history; otherwise default handling runs and
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 1: {
			AlertDialog.Builder alertrb = new AlertDialog.Builder(this);
			alertrb.setIcon(R.drawable.ic_launcher);
			alertrb.setTitle("\u8fd4\u56de\u4e3b\u9875");
			alertrb.setMessage("\u786e\u5b9a\u8981\u8fd4\u56de\u4e3b\u9875\u4e48?");
			alertrb.setPositiveButton("\u786e\u5b9a", new Salaweb2RestartListener(this));
			alertrb.setNegativeButton("\u53d6\u6d88", null);
			AlertDialog tempalertrb = alertrb.create();
			if (!tempalertrb.isShowing())
				tempalertrb.show();
			break;
		}
		case 2: {
			AlertDialog.Builder alertcb = new AlertDialog.Builder(this);
			alertcb.setIcon(R.drawable.ic_launcher);
			alertcb.setTitle("\u786e\u8ba4\u79bb\u5f00");
			alertcb.setMessage("\u786e\u5b9a\u8981\u8fd4\u56de\u7ed3\u675f\u9875\u9762\u4e48?");
			alertcb.setPositiveButton("\u786e\u5b9a", new Salaweb2CancelListener(this));
			alertcb.setNegativeButton("\u53d6\u6d88", null);
			AlertDialog tempalertcb = alertcb.create();
			if (!tempalertcb.isShowing())
				tempalertcb.show();

			break;
		}

		}

		// After a dialog is shown, the superclass result is still returned for every item.
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onStart() {

		// Asks the VM to collect garbage before the shared launch handling; the request is only a
		// hint.
		System.gc();

		SalaPrefs.handleLaunch(this);

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
