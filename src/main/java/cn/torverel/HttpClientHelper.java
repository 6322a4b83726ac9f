/*
 * Performs one blocking HTTP or HTTPS request and returns the response body as a string. Each call
 * builds its own connection manager with 30-second connect and read timeouts. It registers plain
 * sockets on port 80 and TrustAllSocketFactory on port 443, then sends a GET or a form-encoded
 * POST and reads the body. The manager is shut down in the finally block, so no connection
 * outlives the call, and failures reach the caller unchanged through propagate.
 */
package cn.torverel;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpClientHelper {
	/**
	 * Any method string other than exactly "GET" is sent as a POST. paramsList is read only on the
	 * POST path, and a null method throws NullPointerException.
	 */
	public static String request(String url, String method, List paramsList){
		ThreadSafeClientConnManager mgr = null;
		try{
			
			HttpParams params = new BasicHttpParams();//创建网络参数类
			HttpConnectionParams.setConnectionTimeout(params, 30000);//设置连接超时时间
			HttpConnectionParams.setSoTimeout(params, 30000);//设置读取数据超时时间
			HttpConnectionParams.setTcpNoDelay(params, true);
			
	        SchemeRegistry schemeRegistry = new SchemeRegistry(); 
	        schemeRegistry.register(new Scheme("http",PlainSocketFactory.getSocketFactory(), 80));
	        schemeRegistry.register(new Scheme("https", TrustAllSocketFactory.getInstance(), 443));
	        mgr = new ThreadSafeClientConnManager(params, schemeRegistry);
			
			DefaultHttpClient httpClient= new DefaultHttpClient(mgr,params);//创建网络访问类
			
			HttpResponse httpResponse = null;
			
			if(method.equals("GET")){
				HttpGet httpGet = new HttpGet(url);
				httpResponse = httpClient.execute(httpGet);
			}else{
				HttpPost httpPost = new HttpPost(url);//创建网络访问方法
				// The form fields are encoded in gb2312, so the server must decode them with the
				// same charset.
				httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "gb2312"));			
				httpResponse = httpClient.execute(httpPost);
			}
			
			HttpEntity httpEntity;
			httpEntity = httpResponse.getEntity();
			
			// No charset is given, so the body is decoded with the platform's default charset.
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(httpEntity.getContent()));
			
			StringBuilder buffer = new StringBuilder(); 
			String content;
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
			while (null != (content = bufferedReader.readLine())) { 
			    buffer.append(content); 
			}
			bufferedReader.close();
			
			Log.e("HTTPS TEST",buffer.toString());

			return buffer.toString();
		}catch(Throwable e){
			// Checked exceptions such as IOException escape as themselves, not wrapped, even
			// though request declares none.
			throw propagate(e);
		}finally{
			// mgr is still null if setup fails before it is assigned, and shutdown is skipped in
			// that case.
			if(mgr != null){
				mgr.shutdown();
			}
		}
	}

	// Rethrows any checked exception without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException propagate(Throwable thrown) throws T {
		// The cast is unchecked and erased, so no cast happens at runtime and the original
		// throwable is thrown. The declared RuntimeException return type only lets callers write
		// "throw propagate(e)".
		throw (T) thrown;
	}
}
