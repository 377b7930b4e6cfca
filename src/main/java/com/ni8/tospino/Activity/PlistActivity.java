/*
 * Shows a product list whose source is chosen by the launching Intent: a non-zero "bid" loads
 * brand products, "fid" loads floor products, and "rush" loads the rush list, which also carries a
 * countdown. Each loader posts a JSON request. On reply it reads the currency symbol and lets
 * CheckCode gate the next step, then parses the items on a worker thread into the shared products
 * list and posts runnableUi to handler. runnableUi shows or hides llTit based on the "sale" extra,
 * starts the countdown, and installs a new adapter and item-click listener over products. The same
 * handler drives the once-a-second countdown from sale_times, and onDestroy clears its queue.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多行商品列表
 */
public class PlistActivity extends BaseActivity {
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
    //列表
    @BindView(R.id.ptrl)
    PullToRefreshListView ptrl;
    //秒杀
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_fen)
    TextView tvFen;
    @BindView(R.id.tv_miao)
    TextView tvMiao;
    @BindView(R.id.ll_tit)
    LinearLayout llTit;


    private Context context;
    private MyApplication myApplication;
    private int language;
    /**
     * Read from the Intent with a default of 0, and 0 means that source is not requested.
     */
    private int bid, fid;//品牌，楼层
    /**
     * Stays 0 when the "userinfo" preferences hold no uid. Rows use that value to hide the price.
     */
    private int uid;
    private String ukey;
    /**
     * Set from the response's "currency" field before any rows are shown. Every price text is this
     * prefix followed by the number.
     */
    private String moneyIcon;
    /**
     * Milliseconds left in the countdown. Only getJsonRushPro sets it from the server, and each
     * handler tick takes 1000 off it.
     */
    private long sale_times = 0;
    private int rush;//秒杀
    private int type;

    /**
     * Every loader that runs appends to this one list, so if both "bid" and "fid" are set the rows
     * of both replies end up together.
     */
    private List<ProductBean> products = new ArrayList<>();
    private Handler handlerLoad = new Handler();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_plist);
    }

    /**
     * handler is created while the activity is constructed, so its messages and posted Runnables
     * run on the main thread. That is why the loaders hand runnableUi to it rather than touching
     * views from their worker threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the countdown tick. With 2500 ms left, the ticks show 1500, then 500,
            // then 0. At 0 nothing is rescheduled, so the countdown stops on its own.
            if (msg.what == 1) {
                if (sale_times > 1000) {
                    sale_times = sale_times - 1000;
                    sale_time();
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (sale_times <= 1000) {
                    sale_times = 0;
                    sale_time();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping every pending message and posted Runnable keeps the countdown and runnableUi
        // from touching views after the activity is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before super.onCreate because the base class may already call setView and
        // need it.
        context = this;
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        // The stored language index is 0-based. Each request sends language + 1.
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);
        bid = getIntent().getIntExtra("bid", 0);
        fid = getIntent().getIntExtra("fid", 0);
        rush = getIntent().getIntExtra("rush", 0);
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");

        // The empty view takes over whenever the adapter reports zero rows. That includes the time
        // before any reply arrives and the case where a request fails, since onFailure does
        // nothing.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        ptrl.setEmptyView(emptyView);
        TextView empty = emptyView.findViewById(R.id.tv_text);
        empty.setText(context.getResources().getString(R.string.zanwushangpin));

        if (TextUtils.isEmpty(getIntent().getStringExtra("tit"))) {
            tvTit.setText(getResources().getString(R.string.shangpinliebiao));
        } else {
            tvTit.setText(getIntent().getStringExtra("tit"));
        }

        // runnableUi is only built here and is run later, once per completed load. Every run
        // installs a new adapter over the current contents of products.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                // llTit is checked for null because the Runnable can run after the views have been
                // released.
                if (llTit != null) {

                    //这里根据秒杀判断秒杀头是否显示，非0显示
                    if (getIntent().getIntExtra("sale", 0) == 0) {
                        llTit.setVisibility(View.GONE);
                    } else {
                        llTit.setVisibility(View.VISIBLE);
                        sale_time();
                        // Each run of runnableUi with a non-zero "sale" queues another tick. Two
                        // completed loads would therefore make two tick chains run together.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }

                ptrl.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return products.size();
                    }

                    @Override
                    public ProductBean getItem(int position) {
                        return products.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Row views are reused. Only a newly inflated row goes through
                        // AutoUtils.auto, so each view is scaled once.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(PlistActivity.this).inflate(R.layout.lv_productlist, null);
                            AutoUtils.auto(convertView);
                        }
                        TextView tv_name = convertView.findViewById(R.id.tv_name);
                        TextView tv_pir = convertView.findViewById(R.id.tv_pir);
                        // The price is hidden for guests and never made visible again here, so it
                        // stays hidden for any row while uid is 0.
                        if (uid == 0) {//	未登录时隐藏
                            tv_pir.setVisibility(View.GONE);
                        }
                        TextView tv_score = convertView.findViewById(R.id.tv_score);
                        ImageView imv_pro = convertView.findViewById(R.id.imv_pro);
                        RatingBar ratingb = convertView.findViewById(R.id.ratingb);

                        tv_name.setText(products.get(position).getTitle());
                        // moneyIcon is prepended as is, so a price of 12.5 with a symbol "$" shows
                        // as "$12.5".
                        tv_pir.setText(moneyIcon + String.valueOf(products.get(position).getPrice()));
                        tv_score.setText(String.valueOf(products.get(position).getScore()));
                        ratingb.setRating(products.get(position).getScore());
                        // The image address is a fixed base path followed by the product's spic
                        // value, loaded into the row by Glide.
                        Glide.with(context).load("http://api.shop.example/" + products.get(position).getSpic()).into(imv_pro);
                        return convertView;
                    }
                });
                ptrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(context, ProductInfoActivity.class);
                        i.putExtra("pid", products.get(position - 1).getId());//-1因为头部占了一个
                        startActivity(i);
                    }
                });
            }
        };
        // Brand lists hide the llTit header at once. Once a reply is shown, runnableUi sets llTit
        // again from the "sale" extra.
        if (bid != 0) {
            getJsonBrand(bid);
            llTit.setVisibility(View.GONE);
        }
        if (fid != 0) {
            getJson(fid);
        }
        // The three checks are independent, so an Intent that sets several of them starts several
        // requests.
        if (rush != 0) {//秒杀，接口不同
            getJsonRushPro();
        }

    }

    /**
     * 秒杀用
     */
    private void sale_time() {
        // Sys.formatDuring must give four colon-separated parts. They go to tvDay, tvShi, tvFen
        // and tvMiao in that order.
        String s = Sys.formatDuring(sale_times);
        // An empty result is replaced by four zero parts, so the split below still yields four
        // entries.
        if (TextUtils.isEmpty(s)) {
            s = "00:00:00:00";
        }
        String[] sons = s.split(":");
        tvDay.setText(sons[0]);
        tvShi.setText(sons[1]);
        tvFen.setText(sons[2]);
        tvMiao.setText(sons[3]);
    }

    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language})
    public void onViewClicked(View view) {
        // The imv_language case is handled but does nothing.
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.imv_language:
                break;
        }
    }

    /**
     * Loads the products for floor fid. Each item's id is read from its "pid" key.
     */
    public void getJson(int fid) {
        PostJsonModel pjm = new PostJsonModel(context);
        JSONObject json = pjm.postToJsonFloorPro(myApplication.getToken(), language + 1, fid, uid, 1, 30);
        // Only onResponse does anything. A failed call leaves products unchanged and never posts
        // runnableUi.
        NetworkUtil.sendOkHttpRequest("frool_pro", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body can be read only once. The string is kept so that both the log line and
                // the JSON parse use it.
                final String responseData = response.body().string();
                Log.e("ss", responseData);
                try {
                    final JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");
                    // "currency" is 1-based against the huobifuhao array, so currency 1 picks
                    // entry 0. It is read before CheckCode runs, so a missing field throws
                    // JSONException and stops this reply here.
                    moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency") - 1];
                    // The parsing is placed in nextAction, so it runs only if checkCode calls it
                    // for this code.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // Parsing runs on its own thread and then returns to the main thread
                            // through handler.post.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        // Each row is added as soon as it is parsed. If a row is
                                        // malformed, the loop stops, the rows before it stay in
                                        // the list, and runnableUi is still posted.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ProductBean productBean = new ProductBean();
                                            productBean.setId(jsonArray.getJSONObject(i).getInt("pid"));
                                            // "price" and "score" come as strings and are parsed
                                            // to float. A non-numeric value throws
                                            // NumberFormatException, which the JSONException
                                            // handler does not catch.
                                            productBean.setPrice(Float.parseFloat(jsonArray.getJSONObject(i).getString("price")));
                                            productBean.setScore(Float.parseFloat(jsonArray.getJSONObject(i).getString("score")));
                                            productBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            productBean.setSpic(jsonArray.getJSONObject(i).getString("spic"));
                                            products.add(productBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    /**
     * This stays null until onCreate reaches the end, where it is assigned.
     */
    private Runnable runnableUi;

    /**
     * Same flow as getJson, but it sends bid to "brand_pro", and each item's id comes from the
     * "id" key instead of "pid".
     */
    public void getJsonBrand(int bid) {
        PostJsonModel pjm = new PostJsonModel(context);
        JSONObject json = pjm.postToJsonBrandPro(myApplication.getToken(), language + 1, bid, uid, 1, 30);
        NetworkUtil.sendOkHttpRequest("brand_pro", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseData = response.body().string();
                Log.e("ss", responseData);
                try {
                    final JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");
                    moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency") - 1];
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ProductBean productBean = new ProductBean();
                                            productBean.setId(jsonArray.getJSONObject(i).getInt("id"));
                                            productBean.setPrice(Float.parseFloat(jsonArray.getJSONObject(i).getString("price")));
                                            productBean.setScore(Float.parseFloat(jsonArray.getJSONObject(i).getString("score")));
                                            productBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            productBean.setSpic(jsonArray.getJSONObject(i).getString("spic"));
                                            products.add(productBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    /**
     * @des 秒杀列表专用
     */
    public void getJsonRushPro() {
        // This rush-list request sends no brand or floor id. Its reply wraps everything in a
        // "data" object.
        PostJsonModel pjm = new PostJsonModel(context);
        JSONObject json = pjm.rushPro(myApplication.getToken(), language + 1, uid, 1, 30);
        NetworkUtil.sendOkHttpRequest("rush_pro", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseData = response.body().string();
                Log.e("ss", responseData);
                try {
                    final JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jos = jsonObject.getJSONObject("data");
                                        // Here "currency" is read inside "data" and on the worker
                                        // thread, after CheckCode has let the reply through.
                                        moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jos.getInt("currency") - 1];
                                        // Overwrites the countdown with the server's "remaining"
                                        // value before runnableUi starts ticking from it.
                                        sale_times = jos.getLong("remaining");
                                        // Items are under "list" inside "data", not directly under
                                        // "data" as in the other two loaders.
                                        JSONArray jsonArray = jos.getJSONArray("list");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ProductBean productBean = new ProductBean();
                                            productBean.setId(jsonArray.getJSONObject(i).getInt("pid"));
                                            productBean.setPrice(Float.parseFloat(jsonArray.getJSONObject(i).getString("price")));
                                            productBean.setScore(Float.parseFloat(jsonArray.getJSONObject(i).getString("score")));
                                            productBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            productBean.setSpic(jsonArray.getJSONObject(i).getString("spic"));
                                            products.add(productBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }
}
