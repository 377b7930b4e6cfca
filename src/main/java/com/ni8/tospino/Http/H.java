/*
 * Wraps one shared Volley RequestQueue behind static helpers that build GET or POST requests, tag
 * them, and hand each response to the caller's listener as a string. The queue is created when the
 * class is first loaded, using MyApplication.getContext(), so that context must be available
 * before any helper is called. The Params-based helpers turn params.getParams() into a JSON body
 * and set their own retry policies; they differ in which server codes reach the listener. The tags
 * passed in let cancelRequest drop every request that shares a tag.
 */
package com.ni8.tospino.Http;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Utils.Sys;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H {
    /**
     * Eager singleton: the constructor is private, so this is the only instance and the only
     * queue.
     */
    private static H instance = new H();
    private RequestQueue requestQueue;

    private H() {
        Log.d("tag", "初始化请求队列！=============================");
        // Volley.newRequestQueue also starts the queue's dispatcher threads, so requests added
        // later run without any further setup.
        requestQueue = Volley.newRequestQueue(MyApplication.getContext());

    }


    /*
     * 获取字符串方式返回结果
     */
    public static void getStringRequest(String url, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Plain GET; the inner listeners log each result before passing it on unchanged.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAG", response);
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        errorListener.onErrorResponse(error);
                    }
                }
        );
        stringRequest.setTag(tag);
        instance.requestQueue.add(stringRequest);
    }

    /*
     * 获取JSONObject方式返回结果
     */
    public static void getJsonObjcetRequest(String url, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Volley parses the reply as a JSONObject, which is turned back into a string so every
        // helper hands listeners the same type.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());
                        listener.onResponse(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                errorListener.onErrorResponse(error);
            }
        });
        jsonObjectRequest.setTag(tag);
        instance.requestQueue.add(jsonObjectRequest);
    }

    /*
     * 获取JSONArray方式返回结果
     */
    public static void getJsonArrayRequest(String url, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Expects a top-level JSON array in the reply; the listener receives that array's string
        // form.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("TAG", response.toString());
                        listener.onResponse(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                errorListener.onErrorResponse(error);
            }
        });
        jsonArrayRequest.setTag(tag);
        instance.requestQueue.add(jsonArrayRequest);
    }

    /**
     * 使用post上传json方式返回，
     * @param params
     * @param tag
     * @param listener
     * @param errorListener
     */
    public static void postJsonObjcetRequest(Params params, final String tag, final Response.Listener<String> listener, final Response.ErrorListener errorListener) throws JSONException {
        Map map = params.getParams();
        Iterator<String> it=map.keySet().iterator();
        while(it.hasNext()) {
            String key=it.next();
            Log.d("tag", "key="+key+"value="+map.get(key));
        }
        Map<String, JSONArray> shuzu = params.getShuzu();
        // The body starts from the plain params, then each array from getShuzu is added under its
        // key. A key present in both ends up holding the array, since put replaces the earlier
        // value.
        JSONObject jsonNode = new JSONObject(params.getParams());
        Iterator<String> iterator1 = shuzu.keySet().iterator();
        while(iterator1.hasNext()) {
            String key = iterator1.next();
            jsonNode.put(key, shuzu.get(key));
        }
        final String body = jsonNode.toString();
        Log.d("TAG", params.url);
        Log.d("TAG", body);
        // jsonRequest is null, so the getBody override below supplies the prepared JSON bytes as
        // the POST body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                params.url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                try {
                    // Code 10 shows a re-login toast and blanks the stored username and token
                    // without calling the listener. Code 55 is dropped silently, and every other
                    // code is forwarded.
                    if (response.getInt("code") == 10) {
                        Sys.Tos("登录凭证已失效！请重新登录！");
                        SharedPreferences.Editor editor = Sys.getSP().edit();
                        editor.putString("username", "");
                        editor.putString("token", "");
                        // commit writes synchronously, so the cleared token is stored before this
                        // callback returns.
                        editor.commit();
                    }else if (response.getInt("code") == 55) {

                    }else {
                        listener.onResponse(response.toString());
                    }
                } catch (JSONException e) {
                    // Reached when the reply has no integer "code"; neither listener is called.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("tag", "error="+error.getMessage());
                Log.d("tag", "getLocalizedMessage="+error.getLocalizedMessage());
                errorListener.onErrorResponse(error);
            }
        }){
            @Override
            public byte[] getBody() {
                try {
                    // Java guarantees UTF-8 support, so the null fallback below is not reached.
                    return body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        Log.d("tag", tag);
        jsonObjectRequest.setTag(tag);
        // 20 000 ms per attempt with 0 retries, so a POST is tried once and fails after 20 s
        // without a reply.
        DefaultRetryPolicy policy=new DefaultRetryPolicy(20000, 0, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        instance.requestQueue.add(jsonObjectRequest);
    }

    /**
     * GET 方式请求，code 为 10 或 55 时不回调
     *
     * @throws JSONException
     */
    public static void getJsonObjcetRequest(Params params, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener) throws JSONException {
        // Params are packed into a JSON body here, while params.url is used exactly as given.
        JSONObject jsonNode = new JSONObject();
        Map map = params.getParams();
        Iterator<String> it=map.keySet().iterator();
        while(it.hasNext()) {
                String key=it.next();
                jsonNode.put(key, map.get(key));
                Log.d("TAG", key+"="+map.get(key));
        }
        final String body = jsonNode.toString();
        Log.d("TAG", params.url);
        Log.d("TAG", body);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                params.url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                try {
                    // Unlike the POST helper, code 10 here does not clear the stored login;
                    // replies with code 10 or 55 simply never reach the listener.
                    if (response.getInt("code") == 10 || response.getInt("code") == 55) {

                    }else {
                        listener.onResponse(response.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("tag", "error="+error.getMessage());
                Log.d("tag", "getLocalizedMessage="+error.getLocalizedMessage());
                errorListener.onErrorResponse(error);
            }
        }){
            @Override
            public byte[] getBody() {
                try {
                    return body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        jsonObjectRequest.setTag(tag);
        // 500 000 ms timeout, one retry and multiplier 1.0. The first attempt may wait 500 s and
        // the retry 1 000 s, because each retry adds timeout × multiplier to the timeout.
        DefaultRetryPolicy policy=new DefaultRetryPolicy(500000,1,1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        instance.requestQueue.add(jsonObjectRequest);
    }

    /**
     * GET 方式请求，所有结果都回调
     *
     * @throws JSONException
     */
    public static void getJsonObjcetRequest2(Params params, String tag, Response.Listener<String> listener, Response.ErrorListener errorListener) throws JSONException {
        JSONObject jsonNode = new JSONObject();
        Map map = params.getParams();
        Iterator<String> it=map.keySet().iterator();
        while(it.hasNext()) {
            String key=it.next();
            jsonNode.put(key, map.get(key));
            Log.d("TAG", key+"="+map.get(key));
        }
        final String body = jsonNode.toString();
        Log.d("TAG", params.url);
        Log.d("TAG", body);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                params.url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                    // Every reply, whatever its code, reaches the listener; this is the only
                    // difference from getJsonObjcetRequest(Params, ...).
                    listener.onResponse(response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("tag", "error="+error.getMessage());
                Log.d("tag", "getLocalizedMessage="+error.getLocalizedMessage());
                errorListener.onErrorResponse(error);
            }
        }){
            @Override
            public byte[] getBody() {
                try {
                    return body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        jsonObjectRequest.setTag(tag);
        DefaultRetryPolicy policy=new DefaultRetryPolicy(500000,1,1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        instance.requestQueue.add(jsonObjectRequest);
    }

    public static RequestQueue getRequestQueue() {
        return instance.requestQueue;
    }

    /**
     * 取消一次请求
     * @param tag
     */
    public static void cancelRequest(String tag) {
        // Cancels every request in the queue whose tag equals the given one; Volley delivers no
        // response to cancelled requests.
        instance.requestQueue.cancelAll(tag);
    }
}
