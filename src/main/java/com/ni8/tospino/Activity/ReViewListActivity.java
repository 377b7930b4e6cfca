/*
 * Shows two lists of the user's reviews in one pull-to-refresh list, switched by a radio group:
 * products still waiting for a review, and reviews already written. onCreate reads language, uid
 * and ukey from shared preferences, then builds two Runnables. Each Runnable creates a new
 * BaseAdapter over wfcBeans or commentBeanList and installs it. getWaitForCommentJson and
 * getMyComment send a request, parse the JSON reply on a new thread into the matching list, then
 * post the matching Runnable to the handler, so the adapter is set on the thread that created the
 * handler. The pending list loads at start; the written list is fetched again each time the second
 * button is chosen.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.CommentBean;
import com.ni8.tospino.Bean.WFCBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.RecycleViewAdapter.ProInfoReviewImageRecycleAdapter;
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

public class ReViewListActivity extends BaseActivity {
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.ptlv)
    PullToRefreshListView ptlv;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * Filled by getWaitForCommentJson and read by the adapter that runnableUi builds; entries are
     * added on a worker thread and read when rows are drawn.
     */
    private List<WFCBean> wfcBeans = new ArrayList<>();
    /**
     * Filled by getMyComment; each entry's picture list already holds full URLs, while its spic is
     * still a bare path.
     */
    private List<CommentBean> commentBeanList = new ArrayList<>();
    /**
     * Created along with the activity on the main thread; posting runnableUi or runnableUi2 to it
     * moves adapter installation off the worker threads.
     */
    private Handler handler = new Handler();
    /**
     * runnableUi installs the pending-review adapter and runnableUi2 the written-review adapter;
     * both are assigned in onCreate before any request is sent or the radio listener is set.
     */
    private Runnable runnableUi, runnableUi2;
    private int uid;
    private int language;
    private String ukey;
    private Context context;
    private MyApplication myApplication;
    /**
     * Each is replaced by a new instance every time its Runnable runs; baseAdapter stays null
     * until the first pending-review reply has been handled.
     */
    BaseAdapter baseAdapter,baseAdapter2;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_review_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate. With nothing stored, language is 0, uid is 0
        // and ukey is empty, and language is sent as language + 1 in both requests, so 0 goes out
        // as 1.
        myApplication = (MyApplication) getApplication();
        context = this;
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);
        SharedPreferences userInfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = userInfo.getInt("uid", 0);
        ukey = userInfo.getString("ukey", "");

        super.onCreate(savedInstanceState);
        // The bound views are first used after super.onCreate. The empty view is inflated without
        // a parent and handed to ptlv to show when the current adapter has no rows.
        View view= LayoutInflater.from(context).inflate(R.layout.item_orderc_empty,null);
        ptlv.setEmptyView(view);
        TextView tvText= view.findViewById(R.id.tv_text);
        tvText.setText(context.getResources().getString(R.string.zanwupingjiaxinxi));

        tvTit.setText("Comments");

        runnableUi = new Runnable() {
            @Override
            public void run() {
                // A new adapter is built on every run rather than telling the old one that its
                // data changed.
                baseAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return wfcBeans.size();
                    }

                    @Override
                    public WFCBean getItem(int i) {
                        return wfcBeans.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(final int i, View view, ViewGroup viewGroup) {
                        // A row view passed back for reuse is filled again in full, text, image
                        // and click listener, so it never keeps the previous item's content.
                        if (view==null){
                            view=LayoutInflater.from(ReViewListActivity.this).inflate(R.layout.lv_review,null);
                        }
                            TextView tvProname= view.findViewById(R.id.tv_proname);
                            TextView tvNumber= view.findViewById(R.id.tv_number);
                            RoundedImageView imv= view.findViewById(R.id.imv_pro);
                            tvProname.setText(wfcBeans.get(i).getTitle());
                            tvNumber.setText(wfcBeans.get(i).getpCode());
                            // spic holds a path that is appended to the fixed host, and Glide
                            // loads the result into the rounded image.
                            String url="http://api.shop.example/"+wfcBeans.get(i).getSpic();
                            Glide.with(context).load(url).into(imv);
                            // The listener captures position i and reads wfcBeans at tap time. It
                            // opens AssessActivity with that item's order code under ddbh and its
                            // product id under pid.
                            view.findViewById(R.id.rl_goto_review).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ReViewListActivity.this, AssessActivity.class);
                                    intent.putExtra("ddbh",wfcBeans.get(i).getOrderCode());
                                    intent.putExtra("pid",wfcBeans.get(i).getPid());
                                    startActivity(intent);
                                }
                            });
                        return view;
                    }
                };
                ptlv.setAdapter(baseAdapter);
            }
        };

        runnableUi2 = new Runnable() {
            @Override
            public void run() {
                baseAdapter2 = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return commentBeanList.size();
                    }

                    @Override
                    public CommentBean getItem(int i) {
                        return commentBeanList.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        if (view == null) {
                            view = LayoutInflater.from(ReViewListActivity.this).inflate(R.layout.lv_my_review, null);
                        }
                            RatingBar rb = view.findViewById(R.id.rb);
                            // star is an int from the reply and becomes the rating value; for
                            // example, a star of 4 sets a rating of 4.0.
                            rb.setRating(commentBeanList.get(i).getStar());
                            TextView tvProname = view.findViewById(R.id.tv_proname);
                            tvProname.setText(commentBeanList.get(i).getTitle());
                            TextView tvText = view.findViewById(R.id.tv_text);
                            tvText.setText(commentBeanList.get(i).getContent());
                            TextView tvTime = view.findViewById(R.id.tv_time);
                            tvTime.setText(commentBeanList.get(i).getAddTime());
                            RoundedImageView imvPro = view.findViewById(R.id.imv_pro);
                            String url2 = "http://api.shop.example/" + commentBeanList.get(i).getSpic();
                            Glide.with(context).load(url2).into(imvPro);

                            // Each row gets its own horizontal RecyclerView with a fresh adapter
                            // over that comment's picture URLs, so a reused row is rebound to the
                            // current comment's pictures.
                            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            LinearLayoutManager layoutManager=new LinearLayoutManager(ReViewListActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recyclerView.setLayoutManager(layoutManager);
                            ProInfoReviewImageRecycleAdapter proInfoReviewImageRecycleAdapter = new ProInfoReviewImageRecycleAdapter(ReViewListActivity.this, R.layout.lv_product_info_review_image, commentBeanList.get(i).getPictures());
                            recyclerView.setAdapter(proInfoReviewImageRecycleAdapter);

                            AutoUtils.auto(view);
                        return view;
                    }
                };
                ptlv.setAdapter(baseAdapter2);
            }
        };
        getWaitForCommentJson();
        // Choosing rb_1 reinstalls the adapter built from the last pending-review reply without a
        // new request. Choosing any other button calls getMyComment again, so the written list is
        // refreshed on every switch to it.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_1) {
                    ptlv.setAdapter(baseAdapter);
                } else {
                    getMyComment();
                }
            }
        });
    }

    /**
     * One handler serves the three bound views: imv_sousuo opens SearchActivity, rl_retrun closes
     * this screen, and imv_language does nothing here.
     */
    @OnClick({R.id.imv_sousuo, R.id.imv_language, R.id.rl_retrun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.imv_language:
                break;
            case R.id.rl_retrun:
                finish();
                break;
        }
    }

    public void getWaitForCommentJson() {
        // Cleared on the calling thread before the request is sent. A failed request, whose
        // callback is empty, therefore leaves the list empty.
        wfcBeans.clear();
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("wait_for_comment", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read once as a string; a reply that is not JSON, or has no integer
                // code, ends in the outer catch and nothing is posted.
                String str = response.body().string();
                Log.e("sp", str);

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    // Parsing is handed to CheckCode as nextAction, so it runs only if checkCode
                    // calls it for this code.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // The array is parsed on a separate thread, which uses jsonObject from
                            // the enclosing callback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray = new JSONArray(data);
                                        // Each entry must have ddbh, code, pid, spic and title. A
                                        // missing or mistyped field throws and stops the loop, but
                                        // entries already added stay; for example, if the third
                                        // entry lacks pid, two rows are shown.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            WFCBean wfcBean = new WFCBean();
                                            wfcBean.setOrderCode(jsonArray.getJSONObject(i).getString("ddbh"));
                                            wfcBean.setpCode(jsonArray.getJSONObject(i).getString("code"));
                                            wfcBean.setPid(jsonArray.getJSONObject(i).getInt("pid"));
                                            wfcBean.setSpic(jsonArray.getJSONObject(i).getString("spic"));
                                            wfcBean.setTitle(jsonArray.getJSONObject(i).getString("title"));

                                            wfcBeans.add(wfcBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted after the catch, so the adapter is installed even
                                    // when parsing stopped part way through.
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonWaitForComment(myApplication.getToken(), language + 1, uid, ukey, 1, 100));
    }

    public void getMyComment() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("mycomment", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String str = response.body().string();
                Log.e("sp", str);

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    // Code 1006 is handled before CheckCode: the list is emptied and runnableUi2
                    // posted, so the list shows its empty view.
                    if (code==1006){
                        commentBeanList.clear();
                        handler.post(runnableUi2);
                    }else {
                        new CheckCode(code, context) {
                            @Override
                            public void nextAction() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Cleared here rather than before the request, so
                                            // until this reply is parsed the list still holds the
                                            // previous comments.
                                            commentBeanList.clear();
                                            String data = jsonObject.getString("data");
                                            JSONArray jsonArray = new JSONArray(data);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                CommentBean commentBean = new CommentBean();
                                                commentBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                                // photo must be an array, which may be empty. Each
                                                // path gets the host here, unlike spic, which gets
                                                // it in getView; two photo paths give two URLs and
                                                // two images in the row's strip.
                                                JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("photo");
                                                List<String> stringList = new ArrayList<>();
                                                if (jsonArray1.length() > 0) {
                                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                                        String pic = "http://api.shop.example/" + jsonArray1.getString(j);
                                                        stringList.add(pic);
                                                    }
                                                }
                                                commentBean.setPictures(stringList);
                                                commentBean.setSpic(jsonArray.getJSONObject(i).getString("spic"));
                                                commentBean.setContent(jsonArray.getJSONObject(i).getString("content"));
                                                commentBean.setStar(jsonArray.getJSONObject(i).getInt("star"));
                                                commentBean.setAddTime(jsonArray.getJSONObject(i).getString("addtime"));

                                                commentBeanList.add(commentBean);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // As with the pending list, posted whether or not parsing
                                        // finished, so a partial list is shown after a bad entry.
                                        handler.post(runnableUi2);
                                    }
                                }).start();
                            }
                        }.checkCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.myComment(myApplication.getToken(), language + 1, uid, ukey, 1, 100));
    }
}
