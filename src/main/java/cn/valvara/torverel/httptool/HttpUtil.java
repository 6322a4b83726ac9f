package cn.valvara.torverel.httptool;

import android.content.Context;
import android.util.Log;

import cn.valvara.torverel.callback.ToastCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base for simple requests; subclasses override onSuccess to receive the body. Each request is
 * tagged with the Context, so OkGo can cancel requests by that tag.
 */
public abstract class HttpUtil {

    protected Context c;

    public HttpUtil(Context context) {
        this.c = context;
    }

    /**
     * 发送请求
     *
     * @param method 0为GET，1为POST
     * @param url    请求地址
     * @param params 依次成对的参数名和参数值
     */
    public void send(int method, String url, final String... params) {
        // 0表示GET请求
        if (method == 0) {
            get(url, params);
        }
        // 1表示POST请求
        else if (method == 1) {
            // Any method value other than 0 or 1 sends nothing.
            post(url, params);
        }
    }

    /**
     * params come in key/value pairs: ("a","1","b","2") sends a=1 and b=2 and logs url?a=1&b=2. An
     * odd count throws IllegalArgumentException before anything is sent.
     */
    public final void get(String url, final String... params) {
        GetRequest request = OkGo.get(url)
                .tag(this.c)
                .headers("header1", "headerValue1");
        StringBuilder str = null;
        if (params != null && params.length != 0) {
            if (params.length % 2 != 0) {
                throw new IllegalArgumentException();
            }
            str = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                String key = params[i];
                String values = params[i + 1];
                request.params(key, values);
                // A pair with a null key or value is still handed to the request but left out of
                // the log line.
                if (key == null || values == null) {
                    continue;
                }
                if (str.length() > 0) {
                    str.append("&");
                }
                str.append(key);
                str.append("=");
                str.append(values);
            }
        }
        if (str != null && str.length() > 0) {
            // The logged query is not encoded and is for reading only; OkGo builds the real
            // request.
            Log.d("sala", String.format("send：%s?%s", url, str));
        } else {
            Log.d("sala", String.format("send：%s", url));
        }
        // Success bodies go through onSuccessed; errors get only ToastCallback's handling.
        request.execute(new ToastCallback(c) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpUtil.this.onSuccessed(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Same pairing and logging rules as get(). The pairs go out as POST params, although the log
     * shows them as a query string.
     */
    public final void post(String url, final String... params) {
        PostRequest request = OkGo.post(url)
                .tag(this.c)
                .headers("header1", "headerValue1");
        StringBuilder str = null;
        if (params != null && params.length != 0) {
            if (params.length % 2 != 0) {
                throw new IllegalArgumentException();
            }
            str = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                String key = params[i];
                String values = params[i + 1];
                request.params(key, values);
                if (key == null || values == null) {
                    continue;
                }
                if (str.length() > 0) {
                    str.append("&");
                }
                str.append(key);
                str.append("=");
                str.append(values);
            }
        }
        if (str != null && str.length() > 0) {
            Log.d("sala", String.format("send：%s?%s", url, str));
        } else {
            Log.d("sala", String.format("send：%s", url));
        }
        request.execute(new ToastCallback(c) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HttpUtil.this.onSuccessed(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 请求成功后回调，记录结果后交给{@link #onSuccess}处理
     *
     * @param json 返回的字符串
     */
    public void onSuccessed(String json) {
        // Every successful body is logged in full before subclass handling.
        Log.d("uxue_http", json);
        onSuccess(json);
    }

    /**
     * 请求成功后回调
     *
     * @param json 返回的字符串
     */
    public void onSuccess(String json) {
    }


}
