/*
 * Shows text fetched from the server in two switchable tabs. On creation it reads the saved
 * language index, wires the radio group so that each tab shows its own scroll view and requests
 * its own content code, and requests "CAL_001" at once. getJson posts a "single_info" request.
 * When CheckCode lets the response through, a worker thread stores the "data.content" string in
 * info and posts runnableUi to the handler, which loads that string into the WebView as HTML.
 * onDestroy tears the WebView down and nulls it, and runnableUi checks for that null.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class FWXYActivity extends BaseActivity {

    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_yinsizhengce_content)
    TextView tvYinsizhengceContent;
    @BindView(R.id.ll_yinsizhengce)
    ScrollView llYinsizhengce;
    @BindView(R.id.ll_jifenshuoming)
    ScrollView llJifenshuoming;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg_jifen)
    RadioGroup rgJifen;
    private MyApplication myApplication;
    private Context context;
    /**
     * Language index read from preferences in onCreate; getJson sends it plus one, so a stored 0
     * goes out as 1.
     */
    private int language;
    /**
     * Latest fetched content, written by the worker thread in getJson and read by runnableUi and
     * onStart.
     */
    private String info;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the worker
     * thread run on the UI thread, where the WebView may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Built in onCreate before the first getJson call, so it exists before any response can post
     * it.
     */
    private Runnable runnableUi;


    @Override
    protected void setView() {
        setContentView(R.layout.activity_yszcxgtk);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        // A missing "language" key gives 0, which becomes 1 in the request.
        SharedPreferences sharedPreferences = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language = sharedPreferences.getInt("language", 0);
        // The bound views are used right after super.onCreate, so binding must be done by then.
        // Each check switch shows one scroll view, hides the other and fetches that tab's content
        // code.
        rgJifen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.rb_1) {
                    llYinsizhengce.setVisibility(View.VISIBLE);
                    llJifenshuoming.setVisibility(View.GONE);
                    getJson("CAL_001");
                } else if (i == R.id.rb_2) {
                    llJifenshuoming.setVisibility(View.VISIBLE);
                    llYinsizhengce.setVisibility(View.GONE);
                    getJson("CAL_002");
                }
            }
        });
        imvSousuo.setVisibility(View.GONE);
        // Loads info as HTML with no base URL. The null check skips the load once onDestroy has
        // released the WebView.
        runnableUi = new Runnable() {
            @Override
            public void run() {
//更新界面
                if (webview != null) {
                    webview.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
                }
            }

        };
        // Fetches the first tab's content without waiting for a radio change.
        getJson("CAL_001");
        tvTit.setText(getResources().getString(R.string.houhouhou));
    }

    @Override
    public void onStart() {
        // Copies whatever info holds at this point. On a first start that is normally still null,
        // because the request sent in onCreate has not answered yet.
        tvYinsizhengceContent.setText(info);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the page and history, detaches the WebView from its parent before destroy, then
        // nulls the field so a response that arrives late loads nothing.
        if (webview != null) {

            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
    }

    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language})
    public void onViewClicked(View view) {
        // Only the back and search views have cases; a click on the language icon falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(FWXYActivity.this, SearchActivity.class);
                break;

        }
    }


    /**
     * Builds the request body from the application token, language + 1 and the content code s, for
     * example ("CAL_002") from the second tab. It sends the body to the "single_info" endpoint. A
     * network failure is ignored, so the page keeps its last content.
     */
    public void getJson(String s) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("single_info", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body can be read only once, so it is kept in json for both the log and the
                // parse.
                String json = response.body().string();
                Log.e("sp", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // The returned "code" goes to CheckCode, and nextAction runs only when
                    // checkCode accepts it.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // The content is parsed off the callback thread, and the result
                            // reaches the UI only through handler.post.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Reset first, so a missing "data" or "content" key leaves
                                        // info null rather than holding the previous tab's text.
                                        info = null;
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObject2 = new JSONObject(data);
                                        info = jsonObject2.getString("content");


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted even after a parse error, so the WebView is then
                                    // loaded with null.
                                    handler.post(runnableUi);

                                }
                            }).start();
                        }
                    }.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postJsonModel.postToJsonSingleInfo(myApplication.getToken(), language + 1, s));
    }

}
