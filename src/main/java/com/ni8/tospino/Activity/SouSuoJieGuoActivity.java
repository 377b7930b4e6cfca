/*
 * Shows the products matching a search keyword in a pull-to-refresh list and opens a product's
 * detail page when a row is tapped. onCreate reads the language, user id and key from preferences
 * and the keyword from the launching intent. It then builds an adapter over productBeanList and
 * starts the first fetch; pulling down fetches again. getJson posts the search and gets its reply
 * on OkHttp's callback thread. The failure and error-code paths post runnable to the main-thread
 * handler, and the success path runs it after rebuilding the list; runnable refreshes the adapter
 * and stops the refresh indicator. productBeanList and moneyIcon are rewritten only inside a
 * runnable posted to that handler, so the adapter reads them on the same thread.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.P.Imp.BaseImp;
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
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SouSuoJieGuoActivity  extends BaseActivity {

    /**
     * Backing list for the adapter. It is cleared and refilled in place on each parsed response
     * and never replaced, so the adapter's reference to it stays valid.
     */
    private List<ProductBean> productBeanList = new ArrayList<>();
    private Context context;
    private BaseImp imp;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    private BaseAdapter baseAdapter;
    private String keyword;

    @BindView(R.id.btn_return)
    TextView btnReturn;
    @BindView(R.id.ll_sousuo)
    LinearLayout llSousuo;
    private MyApplication myApplication;
    /**
     * Index saved under "language" in the BaoKuo preferences, 0 when unset; the request sends
     * language + 1, so the default sends 1.
     */
    private int language;
    private String ukey;
    /**
     * 0 when no user is stored, which is the value the adapter treats as logged out when it hides
     * prices.
     */
    private int uid;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * Currency symbol put in front of each price. It keeps its previous value, null at first,
     * until a response carries a currency other than the text "null".
     */
    private String moneyIcon;
    @Override
    protected void setView() {
        setContentView(R.layout.activity_sousuojieguo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApplication = ((MyApplication) getApplication());
        context = this;
        language = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE).getInt("language", 0);
        //sharedPreferences get UserInfo
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        //keyword
        keyword = getIntent().getStringExtra("sousuo");


        // The preferences and the keyword are read before super.onCreate, and the bound view
        // fields such as tvSearch are first used after it.
        super.onCreate(savedInstanceState);

        tvSearch.setText(keyword);
        baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return productBeanList.size();
            }

            @Override
            public ProductBean getItem(int i) {
                return productBeanList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Each call inflates a new row, then fills its image, title, price and score from
                // the item at position i.
                view = LayoutInflater.from(SouSuoJieGuoActivity.this).inflate(R.layout.lv_productlist, null);
                ImageView imvPro = view.findViewById(R.id.imv_pro);
                // The image URL is the server's base address followed by the item's spic path;
                // Glide loads it into the row's image view.
                String imgPath = "http://api.tospinoapp.com/" + productBeanList.get(i).getSpic();
                Glide.with(context).load(imgPath).into(imvPro);

                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(productBeanList.get(i).getTitle());

                TextView tvPri = view.findViewById(R.id.tv_pir);
                //hide the price when no user is logged in
                if (uid == 0) {
                    tvPri.setVisibility(View.GONE);
                }

                // The price text is set even when the price is hidden. With moneyIcon "$" and
                // price 12.5 the text reads "$12.5".
                tvPri.setText(moneyIcon + String.valueOf(productBeanList.get(i).getPrice()));

                TextView tvScore =view.findViewById(R.id.tv_score);
                tvScore.setText(String.valueOf(productBeanList.get(i).getScore()));
				RatingBar ratingBar=  view.findViewById(R.id.ratingb);
				// The same float score feeds both the text and the rating bar, so 3.5 shows as
				// "3.5" and as a rating of 3.5.
				ratingBar.setRating(productBeanList.get(i).getScore());
                AutoUtils.auto(view);
                return view;
            }
        };

        plv.setAdapter(baseAdapter);
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = Sys.newInent(SouSuoJieGuoActivity.this, ProductInfoActivity.class);
                // The click position is one higher than the list index, which matches the header
                // row the pull-to-refresh list puts above the items. Tapping the first product
                // gives position 1 and reads index 0.
                intent.putExtra("pid", productBeanList.get(position - 1).getId());
                startActivity(intent);
            }
        });

        // runnable tells the adapter the list may have changed and closes the pull-to-refresh
        // indicator. It is assigned before the first getJson, so no callback can post it while it
        // is still null.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (productBeanList != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                plv.onRefreshComplete();
            }
        };
        getJson(keyword);

        // The list shows this view whenever the adapter has no rows, including before the first
        // response arrives.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_orderc_empty, null);
        ImageView imvEmpty=emptyView.findViewById(R.id.imv_empty);
        imvEmpty.setImageDrawable(getResources().getDrawable(R.drawable.nodata));
        TextView tvEmpty=emptyView.findViewById(R.id.tv_text);
        tvEmpty.setText(getResources().getString(R.string.zanwuxiangguanchanpin));
        plv.setEmptyView(emptyView);

        // Only pull-from-start is enabled, so a refresh reloads the whole result set for the same
        // keyword; there is no paging.
        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getJson(keyword);
            }
        });

    }


    @OnClick({R.id.ll_sousuo})
    public void onViewClicked(View view) {
        // Tapping the search bar opens SearchActivity and finishes this screen, so leaving the
        // search screen does not return to these results.
        switch (view.getId()) {
            case R.id.ll_sousuo:
                startActivity(Sys.newInent(this, SearchActivity.class));
                finish();
                break;
        }
    }


    /**
     * The handler is created while the activity is constructed on the main thread, so runnables
     * posted from OkHttp's callbacks run on the main thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable;


    /**
     * sou is sent with the token, language + 1 and uid in the body built by
     * PostJsonModel.postToJsonSearch, under the endpoint name passed to NetworkUtil.
     */
    public void getJson(String sou) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("serach", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A network failure shows the error text and posts runnable, so the indicator
                // stops and the list keeps its previous rows.
                Sys.Tos(getS(R.string.wangluoyichang));
                handler.post(runnable);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                // The body is read in full once here, since an OkHttp response body can be
                // consumed only once.
                final String responseText = response.body().string();
                Log.e("ss",responseText);
                try {

                    final JSONObject jsonObject = new JSONObject(responseText);
                    final int code = jsonObject.getInt("code");
                    // Code 1006 ends the refresh without changing the list and without passing
                    // through CheckCode.
                    if (code==1006){
                        handler.post(runnable);
                        return;
                    }
                    new CheckCode(code,context){
                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() { // the adapter's list changes on the main thread only
                                @Override
                                public void run() {
                                    try {
                                        if (!"null".equals(jsonObject.getString("currency"))){
                                            // currency selects an entry of the huobifuhao array
                                            // counting from 1: currency 1 reads index 0, and
                                            // currency 2 reads index 1.
                                            moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency") - 1];
                                        }
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        // Clearing before the loop makes each response replace
                                        // earlier results rather than append to them. If a field
                                        // is missing, the catch below keeps the rows parsed so
                                        // far.
                                        productBeanList.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ProductBean productBean = new ProductBean();
                                            JSONObject serializeObject = jsonArray.getJSONObject(i);

                                            productBean.setId(serializeObject.getInt("id"));
                                            productBean.setTitle(serializeObject.getString("title"));
                                            productBean.setPrice(Float.parseFloat(serializeObject.getString("price")));
                                            productBean.setScore(Float.parseFloat(serializeObject.getString("score")));
                                            productBean.setSpic(serializeObject.getString("spic"));
                                            productBeanList.add(productBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Called directly because this code already runs on the main
                                    // thread; the adapter refresh and indicator stop happen even
                                    // when parsing threw.
                                    runnable.run();
                                }
                            });
                        }
                    }.checkCode();
                    if (code != 1000) handler.post(runnable); // the shop said no: the refresh ends
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonSearch(myApplication.getToken(), language + 1, sou, uid));
    }



}
