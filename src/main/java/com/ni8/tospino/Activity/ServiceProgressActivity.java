/*
 * Shows the logistics progress of one order. On creation it reads stored credentials and requests
 * details for the order number passed in the intent. A worker thread parses the reply into the
 * shared WuliuBean, then posts runnableUi to the main thread to fill the product header and the
 * step list. The bean is the only channel between the parse side and the UI side, and runnableUi
 * reads it only after the parse has ended. A touch listener lets pull-to-refresh act only while
 * the content is scrolled to the top. Clicks either open search or close the screen.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.WuliuBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;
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

public class ServiceProgressActivity extends BaseActivity {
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
    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.tv_proname)
    TextView tvProname;
    @BindView(R.id.tv_pirc)
    TextView tvPirc;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.imv_jian)
    ImageView imvJian;
    @BindView(R.id.imv_jia)
    ImageView imvJia;
    @BindView(R.id.ll_input_numbers)
    LinearLayout llInputNumbers;
    @BindView(R.id.tv_dingdanbianhao)
    TextView tvDingdanbianhao;
    @BindView(R.id.tv_jiaoyibianhao)
    TextView tvJiaoyibianhao;
    @BindView(R.id.tv_chuangjianshijian)
    TextView tvChuangjianshijian;
    @BindView(R.id.tv_fukuanshijian)
    TextView tvFukuanshijian;
    @BindView(R.id.tv_jiaoyishijian)
    TextView tvJiaoyishijian;
    @BindView(R.id.ilist)
    IListView ilist;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.rl_addnew)
    LinearLayout rlAddnew;
    @BindView(R.id.root)
    SwipeRefreshLayout root;
    /**
     * Written by the parse thread and read later on the main thread, both by runnableUi and by the
     * adapter each time it draws a row.
     */
    private WuliuBean wuliuBean = new WuliuBean();
    /**
     * Created together with the activity on the main thread, so runnables posted to it run on that
     * thread, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Built once in onCreate and posted after each reply. It reads everything from the bean rather
     * than from parameters, which is why it can be posted as it is.
     */
    private Runnable runnableUi;
    private Context context;
    private MyApplication myApplication;
    /**
     * language holds the stored index. The request sends language + 1, so a stored 0 goes out as
     * 1.
     */
    private int uid, language;
    private String ukey;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_service_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below, such as tvTit, scv and root, must already be bound when
        // super.onCreate returns, so this call has to come first.
        super.onCreate(savedInstanceState);

        myApplication = (MyApplication) this.getApplication();
        context = this;

        //获取uid和ukey
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        // With nothing stored, uid falls back to 0 and ukey to an empty string, and the request is
        // still sent.
        uid = pref.getInt("uid", 0);
        ukey = pref.getString("ukey", "");
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);


        tvTit.setText(getResources().getString(R.string.chakanwuliu));

        // Runs on every touch. Once the content is scrolled down (getScrollY above 0), the
        // SwipeRefreshLayout is disabled, so a downward drag scrolls back up instead of starting a
        // refresh. At the top it is enabled again.
        scv .setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scv.getScrollY()>0){
                    root.setEnabled(false);
                }else {
                    root.setEnabled(true);
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
        runnableUi = new Runnable() {
            public void run() {
                if (isDestroyed()) return; // left before the reply: its views are unbound
                // The image path from the reply is appended to a fixed host to form the URL that
                // Glide loads into imvPro.
                String spic = "http://api.storefront.example/" + wuliuBean.getProSpic();
                String num = String.valueOf(wuliuBean.getNum());
                String title = wuliuBean.getProTitle();
                String price = String.valueOf(wuliuBean.getPrice());
                String proCode = String.valueOf(wuliuBean.getProCode());
                tvProname.setText(title);
                tvPirc.setText(price);
                // The count is shown with an x prefix; for example, num 2 appears as "x2".
                tvNums.setText("x" + num);
                tvNumber.setText(proCode);
                Glide.with(context).load(spic).into(imvPro);

                // A new adapter is set on every run, so each reply rebuilds the whole list from
                // the bean's current step list.
                ilist.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return wuliuBean.getStepList().size();
                    }

                    @Override
                    public WuliuBean.Step getItem(int position) {
                        return wuliuBean.getStepList().get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A fresh row is inflated on every call and convertView is not reused; the
                        // SuppressLint annotation silences the lint warning about this.
                        @SuppressLint("ViewHolder") View view = LayoutInflater.from(ServiceProgressActivity.this).inflate(R.layout.lv_service_progress, null);

                        AutoUtils.auto(view);
                        ImageView imvLeft = view.findViewById(R.id.imv_left);
                        View viewLine = view.findViewById(R.id.view_line);
                        TextView tvType = view.findViewById(R.id.tv_type);
                        TextView tvText = view.findViewById(R.id.tv_text);
                        TextView tvTime = view.findViewById(R.id.tv_time);

                        tvType.setText(getItem(position).getTitle());
                        tvText.setText(getItem(position).getContent());
                        tvTime.setText(getItem(position).getTime());

                        // Row style depends on position. With three steps, row 0 gets the
                        // proess_03 icon and bcolor text, and row 2, the last, gets the proess_1
                        // icon with its connecting line hidden. Row 1 gets the proess_06 icon with
                        // grey text. Position 0 is checked first, so a single step takes the
                        // first-row style and keeps its line.
                        if (position == 0) {
                            viewLine.setVisibility(View.VISIBLE);
                            imvLeft.setImageDrawable(getResources().getDrawable(R.drawable.proess_03));
                            tvType.setTextColor(getResources().getColor(R.color.bcolor));
                            tvText.setTextColor(getResources().getColor(R.color.bcolor));
                            tvTime.setTextColor(getResources().getColor(R.color.bcolor));
                        } else if (position == getCount() - 1) {
                            viewLine.setVisibility(View.GONE);
                            imvLeft.setImageDrawable(getResources().getDrawable(R.drawable.proess_1));
                            tvType.setTextColor(Color.rgb(102, 102, 102));
                            tvText.setTextColor(Color.rgb(157, 157, 157));
                            tvTime.setTextColor(Color.rgb(191, 191, 191));
                        } else {
                            tvType.setTextColor(Color.rgb(102, 102, 102));
                            tvText.setTextColor(Color.rgb(157, 157, 157));
                            tvTime.setTextColor(Color.rgb(191, 191, 191));
                            viewLine.setVisibility(View.VISIBLE);
                            imvLeft.setImageDrawable(getResources().getDrawable(R.drawable.proess_06));
                        }
                        return view;
                    }
                });
            }
        };
        // The order number comes from the intent extra "ddbh". If the extra is absent, null is
        // passed on.
        wuliuchakan(getIntent().getStringExtra("ddbh"));

    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.imv_sousuo, R.id.rl_retrun,R.id.tv_cancel, R.id.tv_jihui,R.id.tv_delect, R.id.imv_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.rl_retrun:
                this.finish();
                break;
        }
    }

    /**
     * Builds the request body from the token, uid, ukey, language + 1 and the order number, and
     * sends it as "wlinfo". On a reply it hands the code to CheckCode along with a nextAction that
     * parses the reply and then updates the screen. A failed request leaves the screen as the
     * layout drew it.
     */
    public void wuliuchakan(String orderNum) {
        PostJsonModel postJsonModel = new PostJsonModel(context);

        NetworkUtil.sendOkHttpRequest("wlinfo", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body can be read as a string only once, so the text is kept in this local
                // variable for the parse below.
                final String responseText = response.body().string();
                Log.e("hk", responseText);
                try {
                    final JSONObject jsonObject = new JSONObject(responseText);
                    // A missing or non-integer "code" throws JSONException, which is caught below,
                    // and nothing is shown.
                    int code = jsonObject.getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // Parsing runs on its own thread, and its results reach the views only
                            // through handler.post.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        JSONArray product = jsonObject1.getJSONArray("pro");
                                        // Only the first entry of "pro" is used. Its price arrives
                                        // as a string and is parsed to a float.
                                        wuliuBean.setNum(product.getJSONObject(0).getInt("num"));
                                        wuliuBean.setPrice(Float.parseFloat(product.getJSONObject(0).getString("price")));
                                        wuliuBean.setProTitle(product.getJSONObject(0).getString("title"));
                                        wuliuBean.setProCode(product.getJSONObject(0).getString("code"));
                                        wuliuBean.setProSpic(product.getJSONObject(0).getString("spic"));

                                        JSONArray flow = jsonObject1.getJSONArray("flow");
                                        List<WuliuBean.Step> stepList = new ArrayList<>();
                                        // Each element of "flow" becomes one Step, kept in reply
                                        // order, which is also the order the rows are drawn with
                                        // row 0 first.
                                        for (int i = 0; i < flow.length(); i++) {
                                            WuliuBean.Step step = new WuliuBean.Step();
                                            step.setTime(flow.getJSONObject(i).getString("time"));
                                            step.setTitle(flow.getJSONObject(i).getString("title"));
                                            step.setContent(flow.getJSONObject(i).getString("content"));
                                            stepList.add(step);
                                        }
                                        wuliuBean.setStepList(stepList);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted after the try block whether or not a JSONException
                                    // occurred, so the screen refreshes from whatever the bean
                                    // holds.
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.wlinfo(myApplication.getToken(), uid, ukey, language + 1, orderNum));

    }
}
