/*
 * Loads every brand for the current language from the "brand" endpoint and shows them in a grid,
 * where tapping a brand opens PlistActivity. onCreate wires the scroll view's touch listener and
 * the swipe-refresh listener, builds runnableUi and starts getJson. getJson shows pgLoad, parses
 * the response on the main thread into brandBeanList and then runs runnableUi. runnableUi hides
 * pgLoad and installs a fresh adapter and item click listener. A swipe calls getJson again through
 * onRefresh.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.BrandBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.MyGridView;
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

public class HotSellingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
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
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.mgv)
    MyGridView mgv;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.root)
    SwipeRefreshLayout root;
    @BindView(R.id.pg_load)
    ProgressBar pgLoad;
    @BindView(R.id.scv)
    ScrollView scv;


    /**
     * Rebuilds the grid from brandBeanList and always runs on the main thread, either posted
     * through handler or called from inside a posted runnable.
     */
    private Runnable runnableUi;

    //品牌集合
    private List<BrandBean> brandBeanList = new ArrayList<>();
    /**
     * Created while the activity is built on the main thread, so posts to it reach the main
     * looper.
     */
    private Handler handler = new Handler();
    private MyApplication myApplication;
    private Context context;
    /**
     * Language index from the "BaoKuo" preferences. It is sent as language+1, so a stored 0 goes
     * out as 1.
     */
    private int language;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_hotselling);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        //获取现在的语言
        SharedPreferences getLanguage = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language = getLanguage.getInt("language", 0);


        tvTit.setText(getResources().getString(R.string.changxiaopinpai));

        // Swipe refresh is turned on only while the scroll view sits at the top. For example, a
        // scrollY of 120 disables it, so a downward drag scrolls the content instead of
        // refreshing.
        scv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int scrollY = scv.getScrollY(); //当前滚动的位置

                if(scrollY>0){
                    //关闭下拉刷新功能
                    root.setEnabled(false);
                }else{
                    //开启下拉刷新功能
                    root.setEnabled(true);
                }

                // Returning false leaves the event to the scroll view, so scrolling still works.
                return false;
            }
        });
        root.setOnRefreshListener(this);

        runnableUi = new Runnable() {
            @Override
            public void run() {
                // Hides the loading bar that getJson showed.
                pgLoad.setVisibility(View.GONE);
                // A new adapter is set on each load rather than notifying an old one, so the grid
                // always reflects the current brandBeanList.
                mgv.setAdapter(new BaseAdapter(){
                    @Override
                    public int getCount() {
                        return brandBeanList.size();
                    }

                    @Override
                    public BrandBean getItem(int position) {
                        return brandBeanList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Every cell is inflated fresh and convertView is not reused, so each call
                        // builds a complete new cell.
                        View inflate = LayoutInflater.from(HotSellingActivity.this).inflate(R.layout.item_hotselling,null);
                        TextView title = inflate.findViewById(R.id.tv_title);
                        title.setText(brandBeanList.get(position).getTitle());
                        RoundedImageView imv_item = inflate.findViewById(R.id.imv_pro);
                        // The image address is the fixed host plus the brand's spic path.
                        String imageUrl = "http://api.storefront.example/"+getItem(position).getSpic();

                        Glide.with(context).load(imageUrl).into(imv_item);
                        AutoUtils.auto(inflate);
                        return inflate;
                    }
                });

                // Tapping a brand opens PlistActivity with its id under the "bid" extra.
                mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(HotSellingActivity.this, PlistActivity.class);
                        intent.putExtra("bid", brandBeanList.get(position).getId());
                        HotSellingActivity.this.startActivity(intent);
                    }
                });
            }
        };
        getJson();


    }


    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language})
    public void onViewClicked(View view) {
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
     * Shows pgLoad, requests every brand with the token and language+1, and, when CheckCode
     * passes, replaces brandBeanList on the main thread.
     */
    public void getJson() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        pgLoad.setVisibility(View.VISIBLE);
        NetworkUtil.sendOkHttpRequest("brand", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // On a network error the message is shown and the loading bar is hidden on the
                // main thread. The grid keeps whatever it last showed.
                Sys.Tos(getS(R.string.wangluoyichang));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pgLoad.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {

                // The body is read on OkHttp's worker thread, and the list is changed only inside
                // the posted runnable.
                String json = response.body().string();
                Log.e("j", json);

                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    final int code = jsonObject.getInt("code");


                    new CheckCode(code, context) {

                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() { // the adapter's list changes on the main thread only
                                @Override
                                public void run() {
                                    try {
                                        JSONArray data=jsonObject.getJSONArray("data");
                                        // 刷新时替换旧数据，避免重复
                                        brandBeanList.clear();
                                        // Each entry needs title, id and spic. If a JSONException
                                        // stops the loop, the brands added so far stay and
                                        // runnableUi still runs.
                                        for (int i = 0; i < data.length(); i++) {
                                            BrandBean bean=new BrandBean();

                                            JSONObject jsonObject1=data.getJSONObject(i);
                                            Log.e("m",jsonObject1.getString("title"));
                                            bean.setTitle(jsonObject1.getString("title"));
                                            bean.setId(jsonObject1.getInt("id"));
                                            bean.setSpic(jsonObject1.getString("spic"));
                                            brandBeanList.add(bean);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    runnableUi.run();
                                }
                            });

                        }
                    }.checkCode();


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

        }, postJsonModel.postToJsonAllBrand(myApplication.getToken(), language+1));
    }

    @Override
    public void onRefresh() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getJson();
                root.setRefreshing(false);
            }
        });
    }

}
