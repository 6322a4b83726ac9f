package cn.torverel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/* 与服务器通信的HTTP请求方法 */

final public class ServerClient
{
    static final HostnameVerifier allowAllVerifier=new AllowAllHostnameVerifier();

    public static String getBaiduMapPage()
    {
        HttpGet httpGet = new HttpGet("http://map.baidu.com");
        int timeoutMillis = 1000 * 10;
        String rtstr="";
        ClientConnectionManager cm = null;

        try
        {
            HttpParams params1 = httpGet.getParams();
            HttpConnectionParams.setConnectionTimeout(params1, timeoutMillis);
            HttpConnectionParams.setSoTimeout(params1, timeoutMillis);
            rtstr="timeout";
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", org.apache.http.conn.scheme.PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", TrustAllSocketFactory.getInstance(), 443));
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            cm = new ThreadSafeClientConnManager(params, schemeRegistry);
            HttpClient httpclient = new DefaultHttpClient(cm, params);
            HttpResponse httpResp = httpclient.execute(httpGet);

            if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                rtstr= readResponseBody(httpResp);
            }
            else
            {
                rtstr="timeout";
            }
        }
        catch (Exception e)
        {
            Log.e("http", "httppost:", e);
            rtstr="timeout";
        }
        finally
        {
            if (cm != null)
            {
                cm.shutdown();
            }
        }
        return rtstr;
    }
    public static String fetchFromServer(int ind,Context context)
    {
        String rtstr="";
        try
        {
            String[] urls=SalaPrefs.getOpUrls(context);
            String url=urls[ind];

            rtstr=HttpClientHelper.request(url+"?con="+StringCodec.encodeCipher("AD-"+SalaPrefs.getPhone(context)+"-"), "GET", null);
        }
        catch (Exception e)
        {
            Log.e("sala", "err",e);
            rtstr="timeout";
        }
        return rtstr;
    }

    public static String requestQj(String phone,Context context)
    {
        try
        {
            String msgurl=SalaPrefs.getMsgUrl("getqj",context);
            String url="getqj-"+phone+"-";
            String rtstr="";
            Log.d("sala","getqj连接网址:"+msgurl+"?con="+StringCodec.encodeCipher(url));

            rtstr=HttpClientHelper.request(msgurl+"?con="+StringCodec.encodeCipher(url), "GET", null);
            return rtstr;

        }
        catch (Exception e)
        {
            SalaPrefs.pickServerIndex("getqj",context);
            return StringCodec.encodeCipher("timeout");
        }
    }

    public static String requestMessage(String newsurl,String param1,String param2, Context context)
    {
        try
        {
            String msgurl=SalaPrefs.getMsgUrl(newsurl,context);
            String msgorder=SalaPrefs.getOrder(context);
            if(newsurl.equals("newgetmsgex")&&
                    (msgorder!=null&&(!msgorder.equals("0")))
                    )
            {
                newsurl="dz"+newsurl;
            }
            String url="";
            if(newsurl.indexOf("getmsg")==-1)
            {
                url=newsurl+"-"+param1+"-"+param2;
            }
            else
            {
                url=newsurl+"|"+param1+"|"+param2;
            }
            String rtstr="";
            Log.d("sala","--------------------------------------------");
            Log.d("sala",newsurl+"连接网址:"+msgurl+"?con="+StringCodec.encodeCipher(url));

            rtstr=HttpClientHelper.request(msgurl+"?con="+StringCodec.encodeCipher(url), "GET", null);
            return rtstr;

        }
        catch (Exception e)
        {
            SalaPrefs.pickServerIndex(newsurl,context);
            Log.e("sala", "err",e);
            return StringCodec.encodeCipher("timeout");
        }
    }
    public static String checkOrderNumber(String order, Context context)
    {
        try
        {
            String msgurl=SalaPrefs.getMsgUrl("chkcomex",context);
            String url="chkcomex-"+order+"-"+SalaPrefs.getPhone(context);
            String rtstr="";
            Log.d("KFS","验证订制号:"+msgurl+"?con="+StringCodec.encodeCipher(url));

            rtstr=HttpClientHelper.request(msgurl+"?con="+StringCodec.encodeCipher(url), "GET", null);
            return rtstr;

        }
        catch (Exception e)
        {
            SalaPrefs.pickServerIndex("chkcom",context);
            return StringCodec.encodeCipher("timeout");
        }
    }
    public static String postMessage(String newsurl,String param1,String param2, Context context)
    {
        try
        {
            String msgurl=SalaPrefs.getMsgUrl(newsurl,context);
            String url=newsurl+"-"+param1+"-"+param2;
            String rtstr="";
            Log.d("sala","连接网址:"+msgurl+"?con="+StringCodec.encodeCipher(url));

            List <NameValuePair> nvps = new ArrayList <NameValuePair>();
            nvps.add(new BasicNameValuePair("con", StringCodec.encodeCipher(url)));

            rtstr=HttpClientHelper.request(msgurl, "POST", nvps);
            return rtstr;

        }
        catch (Exception e)
        {
            SalaPrefs.pickServerIndex(newsurl,context);
            return StringCodec.encodeCipher("timeout");
        }
    }

    public static String requestNewVerifyCode(String relation,Context context)
    {
        String result;
        try  {

            String myurl=SalaPrefs.getSysUrl(context)+"/geneyzm.asp";
            Log.d("KFS","获取新验证码:"+myurl+"?phone="+relation);

            result=HttpClientHelper.request(myurl+"?phone="+relation, "GET",null);

        }  catch (Exception e)  {
            result = StringCodec.encodeCipher("timeout");
        }
        return result;
    }

    public static String validateMember(String phone,Context context)
    {
        String result = "";
        try  {

            String myurl=SalaPrefs.getSysUrl(context)+"/validme.asp";

            result=HttpClientHelper.request(myurl+"?phone="+phone+"&tp=ad","GET",null);

        }  catch (Exception e)  {
            result = StringCodec.encodeCipher("timeout");
        }
        return result;
    }

    public static String requestSalaType(String orderType,Context context)
    {
        String result = "timeout";
        try  {

            String myurl=SalaPrefs.getSysUrl(context)+"/jzsq.asp";
            result=HttpClientHelper.request(myurl+"?type="+orderType, "GET", null);

        }  catch (Exception e)  {
        }
        return result;
    }
    public static Bitmap loadBitmap(String url,Context context)
    {
        Bitmap bitmap=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            if (!SalaPrefs.getHttpsFlag(context).equals("1"))
            {
                url = url.replaceAll("https:\\/\\/", "http:\\/\\/");
                url = url.replaceAll("HTTPS:\\/\\/", "http:\\/\\/");
                url = url.replaceAll(":" + SalaPrefs.getSysPort(context), ":" + "80");
            }
        }
        try
        {
            URL aURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Log.e("err","err", e);
        }
        return bitmap;
    }
    private static String readResponseBody(HttpResponse httpResp){
        String msg=null;
        try
        {
            StringBuffer temp = new StringBuffer();
            HttpEntity entity = httpResp.getEntity();
            InputStream is = entity.getContent();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "GB2312"));
            String line = "";
            while ((line = rd.readLine()) != null)
            {
                temp.append(line);
            }
            msg = temp.toString();

        }
        catch (Exception e)
        {
        }
        return msg;
    }

}
