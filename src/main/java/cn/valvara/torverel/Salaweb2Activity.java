/*
 * Shows a fixed calculator web page in a WebView with JavaScript enabled. A private WebViewClient
 * hides the WebView while a page loads and shows it once the page finishes. On a load error it
 * switches to a local failure page. isfinish records whether the last finished page was a real
 * page rather than the local template. The back key walks web history first. A two-item options
 * menu asks for confirmation, then either starts a fresh copy of this screen or just finishes it.
 * onDestroy empties, clears and destroys the WebView.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Salaweb2Activity extends Activity {

	/**
	 * Menu.FIRST is 1, so these ids are 1 and 2, which the literal cases in onOptionsItemSelected
	 * match.
	 */
	private int MENU_RETURN = Menu.FIRST;
	private int MENU_Quit = Menu.FIRST + 1;
	Handler handler = new Handler();
	private String url;
	private boolean isfinish = false;
	private WebView webview;
	private ProgressBar sala_web_pb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_web);
		sala_web_pb = (ProgressBar) findViewById(R.id.sala_web_pb);

		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("万能贷款计算");
		Button title_back = (Button) findViewById(R.id.title_back);
		title_back.setBackgroundResource(R.drawable.sala_msg_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		webview = (WebView) findViewById(R.id.webview_weibo);
		WebSettings webSettings = webview.getSettings();
		// Enable JavaScript in WebView
		webSettings.setJavaScriptEnabled(true);
		url = "http://calc.example/cal/xmanu.htm";
		webview.loadUrl(url);
		// Registers a new WebViewClient object
		webview.setWebViewClient(new MyWebViewClient());
	}

	@Override
	protected void onStart() {
		System.gc();
		ActionDatas.isinbg(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 按键事件：返回键时网页后退
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, back returns to the previous page; on the first page the
		// default handling runs instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 内部类
	private class MyWebViewClient extends WebViewClient {
		private boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		/**
		 * WebViewClient 在网页加载时调用
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			webview.setVisibility(View.GONE);
		}

		/**
		 * 网页加载完毕时调用
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Only the local template page counts as unfinished; every other URL, including
			// fail.htm, sets isfinish to true.
			if (url.equals("file:///android_asset/moban.htm")) {
				isfinish = false;
			} else {
				isfinish = true;
			}
			sala_web_pb.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		}

		/**
		 * 当网页加载失败时调用
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			isfinish = false;
			sala_web_pb.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			// Loading fail.htm starts a new page cycle, so its own onPageFinished later sets
			// isfinish back to true.
			webview.loadUrl("file:///android_asset/fail.htm");
		}

	}

	/**
	 * 创建菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_RETURN, 0, "返回主页").setIcon(
				android.R.drawable.ic_menu_help);
		// The item is placed in group 10 rather than 0, but selection is handled by item id only.
		menu.add(10, MENU_Quit, 0, "结束页面").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	/**
	 * 菜单选项处理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 1:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setIcon(R.drawable.icon);
			builder1.setTitle("返回主页");
			builder1.setMessage("确定要返回主页么?");
			builder1.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialoginterface,
								int i) {
							// Starts a new instance of this same activity with the current url as
							// an extra, then finishes this one so only the new instance remains.
							Intent intent = new Intent(Salaweb2Activity.this,
									Salaweb2Activity.class);
							intent.putExtra("url", url);
							startActivity(intent);
							finish();
						}

					});
			builder1.setNegativeButton("取消", null);
			AlertDialog alert1 = builder1.create();
			if (!alert1.isShowing()) {
				alert1.show();
			}
			break;
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("确认离开");
			builder.setMessage("确定要返回结束页面么?");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialoginterface, int i) {
							finish();// 调用父类方法
						}
					});
			builder.setNegativeButton("取消", null);
			AlertDialog alert = builder.create();
			if (!alert.isShowing()) {
				alert.show();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 回收所有资源
	 */
	@Override
	protected void onDestroy() {
		// The page is blanked before the cache is cleared and the view destroyed; the two WebView
		// database files are then deleted through the application context, and super runs last.
		webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webview.clearCache(true);// 释放缓存资源
		webview.removeAllViews();
		webview.destroy();
		getApplicationContext().deleteDatabase(
				"webview.db");
		getApplicationContext().deleteDatabase(
				"webviewCache.db");
		super.onDestroy();
	}
}
