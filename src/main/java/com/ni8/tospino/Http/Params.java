/*
 * Holds a request url with its string parameters and, in a separate map, its JSONArray parameters;
 * both getters return the live maps.
 */
package com.ni8.tospino.Http;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Params {
    public String url;
    private Map<String, String> params = new HashMap<>();

    /**
     * 数组参数的地址全部放到这里
     */
    private Map<String, JSONArray> shuzu = new HashMap<>();

    public Params(String url) {
        this.url = url;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    /**
     * Array values go to their own map, so one key may hold both a string and an array value.
     */
    public void add(String key, JSONArray value) {
        shuzu.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, JSONArray> getShuzu() {
        return shuzu;
    }
}
