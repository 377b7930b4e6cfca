/*
 * Sends JSON as asynchronous POST requests through one shared OkHttp client, and the callback runs
 * on an OkHttp worker thread. The path is appended to Config.DOMAIN, or Config.DITUIDOMAIN for
 * ditui calls. When the tospino.server system property is set, it replaces either base.
 */
package com.ni8.tospino.Utils;

import com.ni8.tospino.Config;

import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST json到接口；系统属性tospino.server可改服务器地址
 */
public class NetworkUtil {

    private static final OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void sendOkHttpRequest(String path, Callback callback, JSONObject json) {
        String server = System.getProperty("tospino.server");
        post((server == null ? Config.DOMAIN : server) + path, callback, json);
    }

    public static void sendOkHttpRequestDiTui(String path, Callback callback, JSONObject json) {
        String server = System.getProperty("tospino.server");
        // The property is joined by plain concatenation, so it needs a trailing slash; e.g. base
        // "h/" with path "login" gives "h/index/ditui/login".
        post((server == null ? Config.DITUIDOMAIN : server + "index/ditui/") + path, callback, json);
    }

    private static void post(String url, Callback callback, JSONObject json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json.toString())).build();
        client.newCall(request).enqueue(callback);
    }
}
