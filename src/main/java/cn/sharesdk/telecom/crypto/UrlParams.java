/*
 * Turns a JSON object string into a key=value query joined by '&', raw or URL-encoded, after
 * replacing null and blank values with empty strings.
 */
package cn.sharesdk.telecom.crypto;

import com.mob.tools.utils.Hashon;

import java.net.URLEncoder;
import java.util.HashMap;

public class UrlParams {

    public static void blankNullValues(HashMap<String, Object> params) {
        if (params == null) {
            return;
        }
        try {
            for (String key : params.keySet()) {
                // Matches null values and values whose text is empty or whitespace.
                if (params.get(key) == null || StringUtils.isEmpty(String.valueOf(params.get(key)))) {
                    // Replacing the value of an existing key does not change the map's structure,
                    // so doing it during keySet iteration keeps the loop valid.
                    params.put(key, "");
                }
            }
        } catch (Exception e) {
            cn.sharesdk.framework.utils.e.b().d(e);

        }
    }


    public static String toQuery(String reqParam, boolean encoded, String encoding) {

        if (StringUtils.isEmpty(reqParam)) {
            return "";
        }
        try {
            StringBuffer sb = new StringBuffer();
            HashMap<String, Object> params = (new Hashon()).fromJson(reqParam);

            if (params == null) {
                return "";
            }
            blankNullValues(params);
            // Pairs come out in HashMap iteration order, not in the order of the JSON.
            for (String key : params.keySet()) {
                String val = "";

                val = String.valueOf(params.get(key));


                if (encoded) {
                    // Encoding defaults to UTF-8 when no charset is given; empty values are left
                    // unencoded.
                    val = StringUtils.isEmpty(val) ? ""
                            : URLEncoder.encode(val, StringUtils.isEmpty(encoding) ? "UTF-8" : encoding);
                }
                sb.append("&").append(key).append("=").append(val);
            }
            // Drops the leading '&'. For an empty map the buffer is empty, so substring(1, 0)
            // throws and the catch returns "".
            return sb.substring(1, sb.length());
        } catch (Exception e) {
            return "";
        }
    }
}
