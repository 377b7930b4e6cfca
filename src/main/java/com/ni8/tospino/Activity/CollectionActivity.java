/*
 * Shows the signed-in user's collected products in a pull-to-refresh list, with delete and
 * open-detail actions on each row. onCreate reads the user id, key and language from
 * SharedPreferences, builds the adapter and three runnables, then calls getJson for the first
 * load. getJson, getRefreshJson and delCollection post to the server through NetworkUtil, and
 * their callbacks pass every list change to handler, so productBeanList changes only on the thread
 * where the adapter reads it. A successful delete reloads the list through getJson, and num,
 * shared by both fetches, is sent with every collection request.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

public class CollectionActivity extends BaseActivity {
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
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    /**
     * Rows shown by the adapter; each response clears and refills it in full rather than
     * appending, and this always happens on the main thread.
     */
    private List<ProductBean> productBeanList = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * runnable reloads through getJson. runnableUi attaches the adapter and ends the refresh after
     * a full load. runnableRefresh only redraws and ends a pull, and it checks plv for null first.
     */
    private Runnable runnableUi, runnable, runnableRefresh;
    /**
     * Created with the activity on the main thread, so everything posted through it runs there.
     */
    private Handler handler=new Handler();

    /**
     * Sent with every collection request. It starts at 10, goes back to 10 on pull-down and rises
     * by 10 on each pull-up, so two pull-ups in a row send 30.
     */
    private int num = 10;
    private MyApplication myApplication;
    private Context context;
    private int getuId;
    private String getukey;
    /**
     * Zero-based value stored under "language"; requests send language + 1, so 0 goes out as 1.
     */
    private int language;
    /**
     * Currency symbol put in front of each price. It is set from each successful response before
     * that response's rows are built.
     */
    private String moneyIcon;


    @Override

    protected void setView() {
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApplication = (MyApplication) getApplication();
        context=this;
        super.onCreate(savedInstanceState);
        // uid and ukey are read once here and sent unchanged with every request, so a change to
        // the stored user only takes effect in a new activity.
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        getuId = userinfo.getInt("uid", 0);
        getukey = userinfo.getString("ukey", "");
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);

        // BOTH allows pull-down and pull-up, which reach onPullDownToRefresh and onPullUpToRefresh
        // below.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        // Inflated without a parent. plv shows it whenever the adapter has no rows, for example
        // after a 1006 reply; its text comes from R.string.zanwushoucangjilu.
        View empty = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        plv.setEmptyView(empty);
        TextView tvText= empty.findViewById(R.id.tv_text);
        tvText.setText(context.getResources().getString(R.string.zanwushoucangjilu));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return productBeanList.size();
            }

            @Override
            public ProductBean getItem(int position) {
                return productBeanList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled: convertView is inflated only when null, and every field and
                // both listeners are set again on each call, so a reused row keeps nothing from
                // its previous product.
                if (convertView == null) {
                    convertView = LayoutInflater.from(CollectionActivity.this).inflate(R.layout.lv_productlist, null);
                }
                AutoUtils.auto(convertView);
                TextView tvName = convertView.findViewById(R.id.tv_name);
                TextView tvPir = convertView.findViewById(R.id.tv_pir);
                RatingBar ratingbar = convertView.findViewById(R.id.ratingb);
                ImageView imvPro = convertView.findViewById(R.id.imv_pro);
                tvName.setText(productBeanList.get(position).getTitle());
                tvPir.setText(moneyIcon + String.valueOf(productBeanList.get(position).getPrice()));
                ratingbar.setRating(productBeanList.get(position).getScore());
                // The image address is a fixed base plus the product's spic path, and Glide loads
                // it into imv_pro.
                String imageUrl = "http://api.shop.example/" + productBeanList.get(position).getSpic();
                Glide.with(CollectionActivity.this.context).load(imageUrl).into(imvPro);
                // Made visible on every row. A tap opens a confirmation dialog before any request
                // is sent.
                convertView.findViewById(R.id.rl_delect).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.rl_delect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            alertDialog = Sys.getAlertDialog(CollectionActivity.this,
                                    getS(R.string.tishi),
                                    getS(R.string.shifoushanchu),
                                    getS(R.string.queding), getS(R.string.quxiao),
                                    null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Deletes by the product's id, not by row position.
                                            // Nothing is removed locally; the list changes only
                                            // when the reload after a successful reply runs.
                                            delCollection(productBeanList.get(position).getId());
                                            alertDialog.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialog.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                            alertDialog.show();

                    }
                });
                // Tapping the row opens ProductInfoActivity with the product id under "pid".
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CollectionActivity.this, ProductInfoActivity.class);
                        intent.putExtra("pid", productBeanList.get(position).getId());
                        startActivity(intent);
                    }
                });
                return convertView;
            }
        };
        // Posted after a successful delete, so the whole list is fetched again with the current
        // num.
        runnable = new Runnable() {
            @Override
            public void run() {
                getJson();
            }
        };
        // Sets the adapter on plv each time it runs. The first load needs this because the adapter
        // is attached nowhere else; it then ends any running refresh.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                plv.setAdapter(adapter);
                plv.onRefreshComplete();
            }
        };
        runnableRefresh = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (plv != null) {
                    plv.onRefreshComplete();
                }
            }
        };
        // Both directions go through getRefreshJson. Unlike getJson, it shows a toast and stops
        // the spinner when the network call fails.
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                num = 10;
                getRefreshJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                num = num + 10;
                getRefreshJson();
            }
        });
        tvTit.setText(getS(R.string.collect));
        // First load; its result is attached through runnableUi.
        getJson();
    }

    /**
     * Resource string lookup, used for the title and the dialog texts.
     */
    @Override
    public String getS(int id) {
        return getResources().getString(id);
    }

    /**
     * Return finishes the activity; the search icon opens SearchActivity.
     */
    @OnClick({R.id.rl_retrun, R.id.imv_sousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this,SearchActivity.class);
                break;
        }
    }
    /**
     * Loads the collection and rebuilds the list on the main thread. Code 1006 clears the list, so
     * the empty view shows. Any other code goes to CheckCode, whose nextAction parses "data" into
     * rows and runs runnableUi. A network failure does nothing here.
     */
    public void getJson() {
        PostJsonModel model = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("collection", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("g", responseText);

                try {
                    final JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.getInt("code");
                    if (code == 1006) { handler.post(new Runnable() { @Override public void run() { productBeanList.clear(); runnableUi.run(); } }); } else
                    new CheckCode(code,context) {
                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() { // the adapter's list changes on the main thread only
                                @Override
                                public void run() {
                                    try {
                                        productBeanList.clear();
                                        String data = jsonObject.getString("data");
                                        // The server's currency is one-based: currency 1 selects
                                        // element 0 of huobifuhao, and 2 selects element 1.
                                        int currency = jsonObject.getInt("currency") - 1;
                                        moneyIcon = getResources().getStringArray(R.array.huobifuhao)[currency];
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final ProductBean productBean = new ProductBean();
                                            productBean.setId(jsonArray.getJSONObject(i).getInt("pid"));
                                            productBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            // price and score arrive as strings and are parsed to
                                            // floats, while pid is read directly as an int.
                                            productBean.setPrice(Float.parseFloat(jsonArray.getJSONObject(i).getString("price")));
                                            productBean.setSpic(jsonArray.getJSONObject(i).getString("spic"));
                                            productBean.setScore(Float.parseFloat(jsonArray.getJSONObject(i).getString("score")));
                                            productBeanList.add(productBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Runs after the catch, so a reply that fails partway through
                                    // parsing still redraws with the rows added before the error.
                                    runnableUi.run();
                                }
                            });
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, model.postToJsonCollection(myApplication.getToken(), language + 1, getuId, getukey, 1, num));
    }
    /**
     * Sends the same request and does the same parsing as getJson, but it is used by pulls and
     * redraws with runnableRefresh, so the adapter is not set again. Each path ends the spinner: a
     * network failure shows a toast and posts runnableRefresh, 1006 clears the list, and codes
     * other than 1000 post runnableRefresh at the end.
     */
    public void getRefreshJson() {
        PostJsonModel model = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("collection", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Sys.Tos(getS(R.string.wangluoyichang));
                handler.post(runnableRefresh);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("g", responseText);
                try {
                    final JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.getInt("code");
                    if (code == 1006) { handler.post(new Runnable() { @Override public void run() { productBeanList.clear(); runnableRefresh.run(); } }); } else
                    new CheckCode(code,context) {
                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() { // the adapter's list changes on the main thread only
                                @Override
                                public void run() {
                                    try {
                                        productBeanList.clear();
                                        String data = jsonObject.getString("data");
                                        int currency = jsonObject.getInt("currency") - 1;
                                        moneyIcon = getResources().getStringArray(R.array.huobifuhao)[currency];
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final ProductBean productBean = new ProductBean();
                                            productBean.setId(jsonArray.getJSONObject(i).getInt("pid"));
                                            productBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            productBean.setPrice(Float.parseFloat(jsonArray.getJSONObject(i).getString("price")));
                                            productBean.setSpic(jsonArray.getJSONObject(i).getString("spic"));
                                            productBean.setScore(Float.parseFloat(jsonArray.getJSONObject(i).getString("score")));
                                            productBeanList.add(productBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    runnableRefresh.run();
                                }
                            });
                        }
                    }.checkCode();
                    if (code != 1000 && code != 1006) handler.post(runnableRefresh); // the shop said no: the refresh ends
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, model.postToJsonCollection(myApplication.getToken(), language + 1, getuId, getukey, 1, num));
    }
    /**
     * Deletes one product by pid. When CheckCode runs nextAction, it shows a toast and posts
     * runnable, so the list reloads through getJson with the current num instead of dropping the
     * row locally.
     */
    public void delCollection(int pid) {
        PostJsonModel model = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("delcollection", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("g", responseText);

                try {
                    final JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.getInt("code");
                    new CheckCode(code,context) {
                        @Override
                        public void nextAction() {
                            // a Toast needs a Looper: shown on the main thread, so that this callback returns
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                            // Posted rather than called directly, so the reload starts after this
                            // runnable and the toast call have returned.
                            handler.post(runnable);
                            }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, model.postToJsonDelCollection(myApplication.getToken(), getuId, getukey, pid));
    }
}
