/*
 * Shows a points explanation page whose HTML is fetched from the server and rendered in a WebView.
 * onCreate sets the title, reads the language setting, configures the WebView, prepares a runnable
 * that loads the HTML held in info, and requests the page with the key "CAL_005". The reply goes
 * through CheckCode, is parsed on a new thread into info, and the runnable is posted to the
 * main-thread handler to display it. The return button closes the screen.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class JiFenShuoMingActivity extends BaseActivity {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.btn_load)
    Button btnLoad;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.ptlv)
    PullToRefreshScrollView ptlv;
    /**
     * Written by the parsing thread and read by runnableUi after the handler post; still null
     * until a response has been parsed.
     */
    private String info;
    private int language;
    private Context context;
    private MyApplication myApplication;
    private Handler handler = new Handler();
    private Runnable runnableUi;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_jifenshuoming);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTit.setText(getResources().getString(R.string.jifenshuoming));
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences sp = getSharedPreferences("BaoKuo", MODE_PRIVATE);
        // Defaults to 0 when unset; getJson sends language + 1, so a stored 0 is sent as 1.
        language = sp.getInt("language", 0);


        WebSettings webSettings = webview.getSettings();

        //如果访问的页面中有Javascript，则webview必须设置支持Javascript。

        webSettings.setJavaScriptEnabled(true);

        //同时设置WebSettings.setCacheMode()方法，使用LOAD_NO_CACHE可以不从缓存中加载页面

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置适应于Dom5

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        runnableUi = new Runnable() {
            @Override
            public void run() {

                // With a null base URL, relative links and resources in the HTML have no origin to
                // resolve against; the content is treated as UTF-8 HTML.
                webview.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
            }
        };
        // Called after runnableUi is assigned, since the response posts it.
        getJson("CAL_005");
    }

    @OnClick({R.id.rl_retrun, R.id.imv_language})
    public void onViewClicked(View view) {
        // Only the return view has a case; language clicks arrive here and do nothing.
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
        }
    }

    public void getJson(String code) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The parameter code goes only into the request body built at the end of this call; inside
        // onResponse, code is the status read from the reply and hides the parameter.
        NetworkUtil.sendOkHttpRequest("single_info", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Logged in full under the tag "sp"; the response body can be read only once.
                String json = response.body().string();
                Log.e("sp", json);
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");

                    new CheckCode(code, context) {

                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // getString turns data into text whether the server sends
                                        // an object or a JSON string, and the second parse handles
                                        // both; a missing content key leaves info unchanged.
                                        String data = jsonObject.getString("data");
                                        JSONObject object = new JSONObject(data);
                                        info = object.getString("content");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted even after a parse error, so the WebView reloads
                                    // whatever info already held.
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonSingleInfo(myApplication.getToken(), language + 1, code));
    }
}
