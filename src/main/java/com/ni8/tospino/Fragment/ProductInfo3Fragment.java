/*
 * Shows a product's reviews in a pull-to-refresh list, one row per review with star rating,
 * nickname, time, text, avatar and a horizontal strip of review pictures. The product id comes
 * from the hosting activity's intent and the language from shared preferences. onCreate fires the
 * first request before any view exists; onCreateView later builds the adapter and the runnables
 * that response callbacks post. On success getJson rebuilds commentBeanList inside a Runnable
 * posted to handler, then posts runnableUi to redraw the list and end the refresh gesture. The
 * adapter is attached to the list only once the fragment becomes visible.
 */
package com.ni8.tospino.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.CommentBean;
import com.ni8.tospino.Bean.ProDetailBean;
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

/**
 * 商品评论
 */
public class ProductInfo3Fragment extends BaseFragment {

    @Override
    public int getLayout() {
        return R.layout.activity_product_info3;
    }

    /**
     * No Volley tag is needed, since this fragment's requests go through NetworkUtil rather than
     * the Volley helpers.
     */
    @Override
    public String getVOlleyTag() {
        return null;
    }

    private Context context;
    private int pid;
    private ProDetailBean proDetailBean;
    private MyApplication myApplication;
    /**
     * Stored language index, sent to the server offset by one, so a stored 0 goes out as 1.
     */
    private int language;
    /**
     * Backing list that the adapter reads. It is cleared and refilled only inside a Runnable
     * posted to handler, so reads and writes happen on the handler's thread.
     */
    private List<CommentBean> commentBeanList = new ArrayList<>();
    private BaseAdapter baseAdapter;

    @BindView(R.id.plv)
    PullToRefreshListView plv;
    /**
     * Posted on failure, on code 1006 and after a successful parse, to redraw the list and close
     * the pull-to-refresh indicator.
     */
    private Runnable runnableUi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "pid" extra falls back to 0, which is still sent in the request.
        pid = getActivity().getIntent().getIntExtra("pid", 0);
        context = getActivity();
        myApplication = (MyApplication) getActivity().getApplication();
        SharedPreferences preferences = getActivity().getSharedPreferences("BaoKuo", Activity.MODE_PRIVATE);
        // Defaults to 0 when the key was never written.
        language = preferences.getInt("language", 0);
        // Fires the first load ahead of the view; the reply is applied through handler.
        getJson();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment inflates the layout here, and plv is used on the next line, so it must
        // already be bound when this call returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // BOTH enables the pull-down gesture (reload) and the pull-up gesture (load more).
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        // Shown by the list in place of rows while the adapter reports no items.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_orderc_empty, null);
        plv.setEmptyView(emptyView);
        ((TextView) (emptyView.findViewById(R.id.tv_text))).setText(context.getResources().getString(R.string.zanwupingjiaxinxi));
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads with the current num and page; the reply replaces the list rather than
                // appending to it.
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads more by asking for 10 more items from page 1 in one request: 10 at first,
                // 20 after one pull-up, 30 after two. The reply replaces the whole list, and num
                // never shrinks, so later pull-downs keep the larger count.
                num = num + 10;
                getJson();
            }
        });
        // getCount reads commentBeanList's size directly, so notifyDataSetChanged has to follow
        // every change to the list.
        baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return commentBeanList.size();
            }

            @Override
            public CommentBean getItem(int position) {
                return commentBeanList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Row views are recycled, so AutoUtils scaling runs only when a row is first
                // inflated, once per view.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_product_review, null);
                    //自动缩放View内部的所有组件
                    AutoUtils.auto(convertView);
                }
                if (position >= 0 && position < getCount() && getItem(position) != null) {// 属于数据集内的View才设置数据
                    TextView tv_name = convertView.findViewById(R.id.tv_name);
                    TextView tv_time = convertView.findViewById(R.id.tv_time);
                    TextView tv_text = convertView.findViewById(R.id.tv_text);
                    RoundedImageView imv_pro = convertView.findViewById(R.id.imv_pro);
                    RatingBar rb = convertView.findViewById(R.id.rb);
                    // The rating is always set. A null nickname, time, content or avatar leaves
                    // that view as it was, which on a recycled row is the earlier row's value.
                    rb.setRating(commentBeanList.get(position).getStar());
                    if (getItem(position).getNickName() != null) {
                        tv_name.setText(commentBeanList.get(position).getNickName());
                    }
                    if (getItem(position).getAddTime() != null) {
                        tv_time.setText(commentBeanList.get(position).getAddTime());
                    }
                    if (getItem(position).getContent() != null) {
                        tv_text.setText(commentBeanList.get(position).getContent());
                    }
                    if (getItem(position).getHeadImgUrl() != null) {
                        // The server gives the avatar as a relative path, which is joined to the
                        // API host here.
                        String url = "http://api.shop.example/" + commentBeanList.get(position).getHeadImgUrl();
                        Glide.with(context).load(url).into(imv_pro);
                    }
                    // The nested picture strip is rebuilt on every bind with a new layout manager
                    // and a new adapter over this review's picture URLs, which already carry the
                    // host prefix added in getJson.
                    RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);
                    // 设置固定大小
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // 设置水平方向的布局管理器
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    //实例化适配器
                    ProInfoReviewImageRecycleAdapter PIRIAdapter;
                    PIRIAdapter = new ProInfoReviewImageRecycleAdapter(getActivity(), R.layout.lv_product_info_review_image, commentBeanList.get(position).getPictures());
                    //设置Adapter
                    recyclerView.setAdapter(PIRIAdapter);
                }

                return convertView;
            }
        };
        runnableUi = new Runnable() {
            @Override
            public void run() {
                //更新界面
                baseAdapter.notifyDataSetChanged();
                if (plv != null) plv.onRefreshComplete(); // null: the reply came after the view was gone
            }
        };
        runnable = new Runnable() {
            @Override
            public void run() {
                //更新界面
                baseAdapter.notifyDataSetChanged();
            }
        };
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is attached only when the fragment becomes visible to the user.
        if (isVisibleToUser) {
            plv.setAdapter(baseAdapter);
        }
    }

    /**
     * Count requested per load. It starts at 10 and grows by 10 on each pull-up.
     */
    private int num = 10;
    /**
     * Page sent with every request; nothing here changes it from 1.
     */
    private int page = 1;

    /**
     * 请求数据
     * num           获取数量
     * page          页码
     */
    private void getJson() {
        // Builds the request body from the token, language+1, pid, page and num that are passed at
        // the end of the call below.
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The reply may arrive off the main thread, so list and view changes go through handler.
        NetworkUtil.sendOkHttpRequest("pro_comment", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                //网络请求失败
                Sys.Tos(context.getResources().getString(R.string.wangluoyichang));
                // Ends the refresh gesture even though nothing was loaded; the list keeps its old
                // rows.
                handler.post(runnableUi);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                //服务器请求成功response返回服务器给的数据
                String json = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // Code 1006 ends the refresh without touching the list or running CheckCode.
                    if (code == 1006) {
                        handler.post(runnableUi);
                        return;
                    }

                    // CheckCode receives the code and context. The success path lives in its
                    // nextAction override, which is reached through checkCode().
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // the list the adapter reads changes on the main thread
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing first means an empty data array, or a missing
                                    // "data" key, leaves the list empty, so the empty view shows.
                                    commentBeanList.clear();
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONArray dataArr = new JSONArray(data);
                                        for (int i = 0; i < dataArr.length(); i++) {
                                            CommentBean bean = new CommentBean();
                                            bean.setStar(dataArr.getJSONObject(i).getInt("star"));
                                            // getString throws when a field is missing, which
                                            // stops the loop at that review. For example, if the
                                            // third of five reviews lacks "nickname", the list
                                            // keeps only the first two.
                                            bean.setNickName(dataArr.getJSONObject(i).getString("nickname"));
                                            bean.setAddTime(dataArr.getJSONObject(i).getString("addtime"));
                                            bean.setHeadImgUrl(dataArr.getJSONObject(i).getString("headimgurl"));
                                            bean.setContent(dataArr.getJSONObject(i).getString("content"));
                                            //评价图片
                                            JSONArray picArr = dataArr.getJSONObject(i).getJSONArray("spic");
                                            List<String> pic = new ArrayList<>();
                                            for (int j = 0; j < picArr.length(); j++) {
                                                pic.add("http://api.shop.example/" + picArr.getString(j));
                                            }
                                            bean.setPictures(pic);
                                            commentBeanList.add(bean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableUi);
                                }
                            });
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    // A reply that is not JSON, or that has no integer "code", is only logged;
                    // nothing is posted to handler.
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonProComment(myApplication.getToken(), language + 1, pid, page, num));
    }

    private Runnable runnable;
    /**
     * Created together with the fragment, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler();
}
