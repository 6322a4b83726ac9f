/*
 * Screen that shows a WebView with JavaScript enabled, taking its title and address from the
 * "title" and "url" intent extras. onCreate loads an empty HTML document and installs a view
 * client, a chrome client and a JavaScript bridge named "apps", each built around this activity.
 * Back presses walk the WebView history first, two option-menu items each open a confirmation
 * dialog whose confirm button runs ReloadWebListener or FinishWebListener, and onDestroy tears the
 * WebView down and deletes its database files.
 */
package cn.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebActivity extends Activity {
	
	/**
	 * Menu item ids; onOptionsItemSelected matches them as the literals 1 and 2, so the values
	 * must stay in step.
	 */
	private int homeMenuId=0x1;
	private int closeMenuId=0x2;
	
	/**
	 * Created while the activity is constructed, so posted runnables run on that thread's looper.
	 */
	Handler handler = new Handler();
	
	WebView webView;
	ProgressBar progressBar;
	boolean pageLoaded = false;
	String url;
	String pageTitle;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_main);

		Intent intent = this.getIntent();
		String pageTitle = intent.getStringExtra("title");
		// url is only stored and logged here; the page loaded in onCreate is empty.
		url = intent.getStringExtra("url");
		Log.d("sala", "访问路径:"+url);
		
		this.progressBar = ((ProgressBar) findViewById(R.id.progressbar));

		((TextView) findViewById(R.id.textTitle)).setText(pageTitle);
		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setBackgroundResource(R.drawable.cancel);
		btnLeft.setOnClickListener(new WebCloseClickListener(this));

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// An empty document is loaded before the clients are installed, so no remote page loads at
		// this point.
		webView.loadData("", "text/html", "UTF-8");
		webView.setWebViewClient(new WebViewHandler(this, (byte) 0));
		webView.setWebChromeClient(new WebChromeHandler(this, (byte) 0));
		// Page script reaches this holder's exposed methods through the global name apps.
		webView.addJavascriptInterface(new WebActivityHolder(this), "apps");
		
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, homeMenuId, 0, "返回主页").setIcon(
				android.R.drawable.ic_menu_help);
		menu.add(10, closeMenuId, 0, "结束页面").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Blank content is loaded and the cache cleared before destroy, because a destroyed
		// WebView cannot be used again; the two WebView database files are then deleted.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.clearCache(true);
		webView.removeAllViews();
		webView.destroy();
		getApplicationContext().deleteDatabase("webview.db");
        getApplicationContext().deleteDatabase("webviewCache.db");
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history while any remains; only then does the default back
		// behaviour run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("返回主页");
			builder.setMessage("确定要返回主页么?");
			builder.setPositiveButton("确定", new ReloadWebListener(this));
			builder.setNegativeButton("取消", null);
			AlertDialog dialog = builder.create();
			// A dialog just created is not yet showing, so this check always passes.
			if (!dialog.isShowing()) {
				dialog.show();
			}
			break;
		case 2:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setIcon(R.drawable.icon);
			builder1.setTitle("确认离开");
			builder1.setMessage("确定要返回结束页面么?");
			
			builder1.setPositiveButton("确定", new FinishWebListener(this));
			builder1.setNegativeButton("取消", null);
			AlertDialog dialog1 = builder1.create();
			if (!dialog1.isShowing()) {
				dialog1.show();
			}
			break;
		}

		// The superclass result is returned even when an item was handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		System.gc();
		// SalaPrefs.handleLaunch runs on every start of this screen, before the superclass
		// onStart.
		SalaPrefs.handleLaunch(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
