/*
 * Shows a web page in a WebView under a title bar, taking the title and an optional address from
 * the launching Intent, or else building a signed order address from values held by ActionDatas.
 * onCreate sets up the view and starts the first load. MyWebViewClient then hides the page while
 * it loads, shows it and hides the progress bar when a load ends, and swaps in a bundled failure
 * page on errors. The options menu can reopen the same address in a fresh instance or close the
 * screen, and onDestroy tears the WebView down and deletes its databases.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class SalawebActivity  extends Activity{
	private ProgressBar sala_web_pb;
	private WebView webview;
	private String url;
	/**
	 * Menu.FIRST is 1, so these ids are 1 and 2, the same literals that onOptionsItemSelected
	 * matches.
	 */
	private int MENU_RETURN = Menu.FIRST;
	private int MENU_Quit = Menu.FIRST + 1;
	Handler handler = new Handler();
	/**
	 * Set false while the bundled template page or an error is showing, and true after any other
	 * page finishes loading.
	 */
	private boolean isfinish = false;
	   /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInfoState) {
    	super.onCreate(savedInfoState);
    	setContentView(R.layout.sala_web);
        sala_web_pb = (ProgressBar) findViewById(R.id.sala_web_pb);
        TextView title = (TextView) findViewById(R.id.title_text);
        Intent i = this.getIntent();
        String t = i.getStringExtra("title");
        String url = i.getStringExtra("url");
        title.setText(t);
        final Button back = (Button) findViewById(R.id.title_back);
		back.setBackgroundResource(R.drawable.sala_msg_back);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
		webview = (WebView)findViewById(R.id.webview_weibo);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A url extra wins, and the reopen path in onOptionsItemSelected passes one, so the signed
		// address is built only when no address was handed in.
		if(url != null){
			this.url = url;
		}else{
			// For example, with phone P and order password W, this gives the order base address,
			// then ?phone=P&CODE=, then the upper-cased UniEncDec.Md5 of P followed by W.
			this.url = ActionDatas.getOrderUrl(getApplicationContext())+
			"?phone="+
			ActionDatas.getPhone(getApplicationContext())+
			"&CODE="+
			UniEncDec.Md5(ActionDatas.getPhone(getApplicationContext())+
					ActionDatas.getOrderPsw(getApplicationContext())).toUpperCase();
		}
		// 只记录地址，不记录带验证码的参数
		Log.d("sala", "工资网页:"+this.url.split("\\?")[0]);
		webview.loadUrl(this.url);
		webview.setWebViewClient(new MyWebViewClient());
		ActionDatas.clrmsgcount(getApplicationContext());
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
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back first steps through the WebView history; only when there is no earlier page
	        // does it fall through and close the activity.
	        if(keyCode==KeyEvent.KEYCODE_BACK && webview.canGoBack()){
	        	webview.goBack();
	        	return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	/**
	 * 菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_RETURN, 0, "返回主页").setIcon(android.R.drawable.ic_menu_help);
		menu.add(10, MENU_Quit, 0, "结束页面").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}
	/**
	 * 菜单选择
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Confirming starts a new instance with the current address as its url extra and finishes
		// this one, so the page reloads from scratch without rebuilding the signed address.
		case 1:{
			
        	AlertDialog.Builder bd = new AlertDialog.Builder(SalawebActivity.this);
    		bd.setIcon(R.drawable.icon);
    		bd.setTitle("返回主页");
    		bd.setMessage("确定要返回主页么?");
    		bd.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				Intent i = new Intent(SalawebActivity.this,SalawebActivity.class);
    				i.putExtra("url", SalawebActivity.this.url);
    				startActivity(i);
    				finish();
    			}
    		});
    		
    		bd.setNegativeButton("取消", null);
    		AlertDialog dialog = bd.create();
    		if (!dialog.isShowing())
    			dialog.show();
		}
			break;
		case 2:
			AlertDialog.Builder bd = new AlertDialog.Builder(SalawebActivity.this);
    		bd.setIcon(R.drawable.icon);
    		bd.setTitle("确认离开");
    		bd.setMessage("确定要返回结束页面么?");
    		bd.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				finish();
    			}
    		});
    		
    		bd.setNegativeButton("取消", null);
    		AlertDialog dialog = bd.create();
    		if (!dialog.isShowing())
    			dialog.show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	 @Override
	    protected void onDestroy() {
	        // Loading blank content first replaces the current page; then the cache is cleared,
	        // the view destroyed, and the two WebView database files deleted from the app's
	        // storage.
	        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null); 
	        webview.clearCache(true); 
	        webview.removeAllViews();
	        webview.destroy();
	        getApplicationContext().deleteDatabase("webview.db");
	        getApplicationContext().deleteDatabase("webviewCache.db");
	        super.onDestroy();
	    }
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the new address here and returning true keeps every navigation inside this
			// view instead of passing it to another app.
			view.loadUrl(url);
			return true;
		}
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			super.onPageStarted(view, url, favicon);
			webview.setVisibility(View.GONE);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(url.equals("file:///android_asset/moban.htm")){
				isfinish = false;
			}else{
				isfinish = true;
			}
			sala_web_pb.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
		}
		public void onReceivedError (WebView view, int errorCode, String description, String failingUrl){
			super.onReceivedError(view, errorCode, description, failingUrl);
			isfinish = false;
			sala_web_pb.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			// Loading the failure asset runs onPageStarted and onPageFinished again, and since its
			// address is not the template one, onPageFinished ends by setting isfinish to true.
			webview.loadUrl("file:///android_asset/fail.htm");
			//使用自己的WebView组件来显示一个加载错误的提示页面
		}
	}

}
