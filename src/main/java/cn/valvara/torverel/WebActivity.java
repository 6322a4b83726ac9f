/*
 * Shows a web page in a WebView under a title bar, loading the URL from the launching Intent only
 * after an empty placeholder page finishes. The WebViewClient sends tel: links to the dialer and
 * .pdf links to an outside viewer. For success.asp and successb.asp URLs it parses the alldata
 * parameter into a name and department for ActionDatas, then loads the URL; any other URL loads in
 * place. Page script can also report name and department through the JavaScript object "apps", and
 * a load error swaps in the bundled fail page. The options menu restarts the activity on the same
 * URL or closes it after a confirmation, and onDestroy clears the WebView and its cache databases.
 */
package cn.valvara.torverel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class WebActivity extends Activity {
	private WebView webview;
	private String url;
	/**
	 * Comes from the Intent's "url" extra; it is loaded once the blank placeholder finishes, and
	 * passed on again when the menu restarts the activity.
	 */
	private String targeturl;
	/**
	 * onOptionsItemSelected matches the literal values 1 and 2, so changing these ids alone breaks
	 * the menu dispatch.
	 */
	private int MENU_RETURN = 1;
	private int MENU_Quit = 2;
	
	/**
	 * Hidden after the first page finishes or fails; nothing in this class shows it again.
	 */
	private ProgressBar sala_web_pb;
	Handler handler = new Handler();  
	
	/**
	 * True after any page other than the moban.htm asset finishes; false on that asset or after a
	 * load error.
	 */
	private boolean isfinish=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sala_web);

		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		targeturl = intent.getStringExtra("url");
		Log.d("sala", "访问路径:" + targeturl);
		sala_web_pb = (ProgressBar) findViewById(R.id.sala_web_pb);
		

		TextView tv = (TextView) findViewById(R.id.title_text);
		tv.setText(title);

		Button backbt = (Button) findViewById(R.id.title_back);
		backbt.setBackgroundResource(R.drawable.sala_msg_back);
		backbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebActivity.this.finish();
			}
		});
			
		// JavaScript is enabled for the "apps" bridge below. Loads are asynchronous, so the empty
		// data page loaded next still reports to the clients set on the following lines, and its
		// onPageFinished then starts the real target load.
		webview=(WebView) findViewById(R.id.webview_weibo);  
		webview.getSettings().setJavaScriptEnabled(true);		
		webview.loadData("", "text/html","UTF-8");
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new MyWebChromeClient()); //不加上下面控制台就不会有提示了
		// setinfo is callable from page script as apps.setinfo(name, depart) and stores both
		// values through the same ActionDatas setters used for parsed success URLs; such calls
		// arrive on a WebView background thread, not the UI thread.
		webview.addJavascriptInterface(new Object() {
	        @JavascriptInterface 
	        public void setinfo(String name,String depart) {
	        	ActionDatas.setwebname(name, getApplicationContext());
	        	ActionDatas.setwebdepart(depart, getApplicationContext());

	        }
	    }, "apps"); 
		
	}
	
	@Override
	protected void onStart() {
		// Runs on every start, including a return from the dialer or PDF viewer launched below.
		System.gc();
		ActionDatas.isinbg(this);
		super.onStart();
		
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		

	}
	
	/**
	 * Back first walks the WebView history, and only when there is no earlier page does the key
	 * fall through to the Activity's default back handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) { 
			webview.goBack(); //goBack()表示返回WebView的上一页面 
			return true;
		}
	return super.onKeyDown(keyCode, event); 	
	} 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item 1, "return to home page", sits in group 0, and item 2, "end page", in group 10.
		menu.add(0, MENU_RETURN, 0, "返回主页").setIcon(
				android.R.drawable.ic_menu_help);
		menu.add(10, MENU_Quit, 0, "结束页面").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both known ids open a confirmation dialog; the method always returns the superclass
		// result.
		switch (item.getItemId()) {
		case 1:

			AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		    builder.setIcon(R.drawable.icon);   
		    builder.setTitle("返回主页");    
		    builder.setMessage("确定要返回主页么?");   
		    
		    //点击事件的时候，所有的dialog都调用 DialogInterface.OnClickListener 参数的内部属性   
		    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {    
		        @Override   
		        public void onClick(DialogInterface dialog, int which) {   
		        	   // Confirming launches a fresh WebActivity with the same url and title
		        	   // extras and finishes this one, so the page reloads from scratch and its
		        	   // history is dropped.
		        	   Intent intent = new Intent(WebActivity.this, WebActivity.class);  
		        	   intent.putExtra("url", targeturl);  
		        	   intent.putExtra("title", WebActivity.this.getIntent().getStringExtra("title"));  
		        	   WebActivity.this.startActivity(intent); 
		        	   WebActivity.this.finish();
		     }   
		    });   
		    
		    builder.setNegativeButton("取消",null);   
		    //调用create，并show
		    AlertDialog ad = builder.create();   
		    if(!ad.isShowing())
		    {
		    	ad.show();
		    }
			break;			
		case 2:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);   
		    builder2.setIcon(R.drawable.icon);   
		    builder2.setTitle("确认离开");    
		    builder2.setMessage("确定要返回结束页面么?");   
		    
		    //点击事件的时候，所有的dialog都调用 DialogInterface.OnClickListener 参数的内部属性   
		    builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {    
		        @Override   
		        public void onClick(DialogInterface dialog, int which) {   
		        	// Only finishes the activity; onDestroy then tears down the WebView.
		        	WebActivity.this.finish();  
		        }   
		    });   
		    
		    builder2.setNegativeButton("取消",null);   
		    //调用create，并show
		    AlertDialog ad2 = builder2.create();   
		    if(!ad2.isShowing())
		    {
		    	ad2.show();
		    }
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Intercepts every link navigation and always returns true, so each page that should stay in
	 * the WebView has to be started explicitly with view.loadUrl.
	 */
	private class MyWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				Log.d("sala","url:"+url);
				// Each test is a substring search anywhere in the URL and the branches are checked
				// in this order, so a URL holding "tel:" takes the dialer branch even if it also
				// contains ".pdf".
				if(url.indexOf("tel:")!=-1){
					Uri uri = Uri.parse(url);      
					// ACTION_DIAL only opens the dialer with the number filled in; no call is
					// placed.
					Intent intent = new Intent(Intent.ACTION_DIAL,uri);     
					startActivity(intent); 
				}
				else if(url.indexOf(".pdf")!=-1){
					Uri uri = Uri.parse(url);      
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);     
					// Viewing needs another installed app; without one the link is logged and the
					// WebView stays on its current page.
					try {
						startActivity(intent); 
					} catch (ActivityNotFoundException e) {
						Log.d("sala","no activity for:"+url);
					}
				}
				else if(url.indexOf("success.asp")!=-1)//成功页面，hint设置访问士兵
				{ 
					// For ".../success.asp?alldata=X&name=Y", the text after "alldata=" is
					// "X&name=Y" and the text before "&name=" is "X". Without "&name=" the result
					// is "". After conversion it is split on "-", and fields 2 and 3 become name
					// and department, so "a-b-c-d" gives "c" and "d". Fewer than four fields
					// throws ArrayIndexOutOfBoundsException.
					String alldata=toolclass.getBetweenPart(url, "alldata=", "&name=");
					String alldata_unicode=UniEncDec.getUnicode(alldata);
					
					String DataArray[]=alldata_unicode.split("-");
					ActionDatas.setwebname(DataArray[2], getApplicationContext());
		        	ActionDatas.setwebdepart(DataArray[3], getApplicationContext());
					// After the values are stored, the success page still loads in the WebView.
					view.loadUrl(url); 
				}				
				else if(url.indexOf("successb.asp")!=-1)//成功页面，hint设置访问士兵
				{
					// Same handling as the success.asp branch.
					String alldata=toolclass.getBetweenPart(url, "alldata=", "&name=");
					
					String alldata_unicode=UniEncDec.getUnicode(alldata);
					
					String DataArray[]=alldata_unicode.split("-");
					ActionDatas.setwebname(DataArray[2], getApplicationContext());
		        	ActionDatas.setwebdepart(DataArray[3], getApplicationContext());
					view.loadUrl(url); 
					
				}
				else{
							view.loadUrl(url);   
					}
			return true;   
			}   
		  
			//页面开始加载的时候隐藏网页  
			@Override   
			public void onPageStarted(WebView view, String url, Bitmap favicon) {   
				super.onPageStarted(view, url, favicon);   
				// The WebView stays hidden until onPageFinished or onReceivedError makes it
				// visible again.
				webview.setVisibility(View.GONE);
		
			}   
		  
			//页面加载完成的时候取消进度条  
			@Override   
			public void onPageFinished(WebView view, String url) {   
				super.onPageFinished(view, url); 
				if(url.equals("file:///android_asset/moban.htm")){
					isfinish=false;
					}
					else
					{
						isfinish=true;
					}
				sala_web_pb.setVisibility(View.GONE);  
				webview.setVisibility(View.VISIBLE);
				//空白页加载完成后再打开目标地址
				if(url.indexOf("data:text/html")!=-1)
				{
					// Only a finished data:text/html page, such as the placeholder from onCreate,
					// starts the load of targeturl.
					webview.loadUrl(targeturl); 
					}
			} 
			
			//页面出错的时候显示错误页面  
			@Override   
			public void onReceivedError(WebView view, int errorCode,   
					String description, String failingUrl) {   
				super.onReceivedError(view, errorCode, description, failingUrl); 
				
				// The bundled fail.htm is loaded as a new page, so it passes through onPageStarted
				// and onPageFinished in turn.
				isfinish=false;
				
				sala_web_pb.setVisibility(View.GONE); 				
				
				webview.setVisibility(View.VISIBLE); 
				webview.loadUrl("file:///android_asset/fail.htm"); 
			}   
	}
			
	private class MyWebChromeClient extends WebChromeClient {

		// 解决alert弹出窗体不了的问题；
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			
			// Shows the alert text as a short toast and confirms the JsResult at once, so the
			// page's script continues; returning true marks the alert as handled.
			Log.d("sala","提示alert:"+message);
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			result.confirm();
			
			return true;
		}
		
		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			// Sends page console output to logcat; returning true marks the message as handled.
			Log.d("sala",cm.message() + " -- From line "
                    + cm.lineNumber() + " of " + cm.sourceId());
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		
		// The page is blanked, the cache and child views are cleared and the cache databases
		// deleted before destroy(), because the WebView must not be used after destroy().
		webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webview.clearCache(true);
		webview.removeAllViews();
		//删除WebView缓存数据库              
		getApplicationContext().deleteDatabase("webview.db");
		getApplicationContext().deleteDatabase("webviewCache.db");
		webview.destroy();
		super.onDestroy();
	}
	
	

}
