/*
 * Presenter base that runs a request and reports to a PreView. Each method first calls
 * preView.beforeRequest(), then sends the Params through an H request method. The response string
 * is either parsed with Gson into the given class and passed to onSuccess, or, in getBaseNoJSON,
 * handed raw to a callback. Errors go to onerror. clearPreView() drops the view, so responses that
 * arrive afterwards are ignored. No request method may be called after clearPreView(), because
 * beforeRequest is called without a null check.
 */
package com.ni8.tospino.P.Imp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ni8.tospino.Http.H;
import com.ni8.tospino.Http.Params;
import com.ni8.tospino.P.Infacter.BasePre;
import com.ni8.tospino.P.View.PreView;
import com.ni8.tospino.Utils.GsonUtils;

import org.json.JSONException;

/**
 * 基础P层实现类
 */
public class BaseImp implements BasePre {

    /**
     * Set in the constructor; cleared by clearPreView. Callbacks check it for null because they
     * can run after it is cleared.
     */
    private PreView preView;

    /**
     * 构造函数
     *
     * @param preView
     */
    public BaseImp(PreView preView) {
        this.preView = preView;
    }

    /**
     * 清除当前View
     */
    public void clearPreView() {
        this.preView = null;
    }

    /**
     * POST variant, sent through H.postJsonObjcetRequest. The get methods below differ only in
     * which H method they call.
     */
    @Override
    public void doBase(Params params, String url, final Class clss) {


        preView.beforeRequest();
        // If the H call throws JSONException, it is only printed. The view then got beforeRequest
        // but never gets onSuccess or onerror.
        try {
            H.postJsonObjcetRequest(params, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("TAG", "onResponse=========");
                    //解析数据
                    Object baseContent = GsonUtils.getInstance().fromJson(response, clss);
                    Log.d("TAG", "解析成功=========");

                    // The view may have been cleared while the request was in flight; the result
                    // is then dropped.
                    if (preView != null) {
                        preView.onSuccess(baseContent);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (preView != null) {
                        preView.onerror(error);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * GET variant that uses H.getJsonObjcetRequest and handles results the same way as doBase.
     */
    public void getBase(Params params, String url, final Class clss) {

        preView.beforeRequest();
        try {
            H.getJsonObjcetRequest(params, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("TAG", "onResponse=========");

                    //解析数据
                    Object baseContent = GsonUtils.getInstance().fromJson(response, clss);
                    Log.d("TAG", "解析成功=========");
                    if (preView != null) {
                        preView.onSuccess(baseContent);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (preView != null) {
                        preView.onerror(error);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as getBase, but sent through H.getJsonObjcetRequest2.
     */
    public void getBase2(Params params, String url, final Class clss) {

        preView.beforeRequest();
        try {
            H.getJsonObjcetRequest2(params, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("TAG", "onResponse=========");
                    //解析数据
                    Object baseContent = GsonUtils.getInstance().fromJson(response, clss);
                    Log.d("TAG", "解析成功=========");
                    if (preView != null) {
                        preView.onSuccess(baseContent);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (preView != null) {
                        preView.onerror(error);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes "" as the url argument. The response is not parsed, and success goes to the callback
     * instead of the view.
     */
    public void getBaseNoJSON(Params params, final GetStringNoJson getStringNoJson) {

        preView.beforeRequest();
        try {
            H.getJsonObjcetRequest2(params, "", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("TAG", "onResponse=========");
                    // Unlike the view callbacks, this runs even after clearPreView.
                    getStringNoJson.getStringNoJson(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (preView != null) {
                        preView.onerror(error);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the unparsed response body from getBaseNoJSON.
     */
    public interface GetStringNoJson {
        void getStringNoJson(String json);
    }

}
