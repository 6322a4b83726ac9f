/*
 * Stand-in for the com.mob SDK's JSON helper (com.mob.tools.utils.Hashon), which no registry serves; the
 * work is done by org.json. Objects become HashMaps, arrays ArrayLists, and numbers keep the type
 * org.json gives them (Integer where the value fits).
 */
package com.mob.tools.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Hashon {

    /** The JSON object in text as a map; null when text is empty or not a JSON object. */
    public HashMap<String, Object> fromJson(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return toMap(new JSONObject(text));
        } catch (Throwable t) {
            return null;
        }
    }

    /** The map as compact JSON text. */
    public String fromHashMap(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }

    private static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Iterator<String> keys = json.keys(); keys.hasNext();) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
